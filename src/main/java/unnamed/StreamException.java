package unnamed;

import java.io.IOException;

public class StreamException extends IOException {
}
