package unnamed;

import java.io.IOException;

public interface SampleSink {
    void writeAudioSamples(Object buffer, Integer size, Integer sampleRate, Integer channels) throws IOException;
}
