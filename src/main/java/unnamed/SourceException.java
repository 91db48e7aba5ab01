package unnamed;

import java.io.IOException;

public class SourceException extends IOException {
}
