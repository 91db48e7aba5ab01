/*
 * Device stand-in for the phone's MediaExtractor under Robolectric (the phone's media stack is not
 * rebuilt here): the file it is given is one audio track, 44.1 kHz stereo, whose samples are the
 * file's own bytes in blocks of 4 KB. Its MIME type follows the file's extension.
 */
package com.designer1974.devoo_radio;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaExtractor.class)
public class DeviceExtractor {
    static final int SAMPLE_SIZE = 4096;
    private String path;
    private byte[] data;
    private int position;

    @Implementation
    protected void setDataSource(String path) throws IOException {
        this.path = path;
        this.data = Files.readAllBytes(Paths.get(path));
    }

    @Implementation
    protected int getTrackCount() {
        return data == null ? 0 : 1;
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        String name = path.toLowerCase();
        String mime = name.endsWith(".wav") ? "audio/raw" : name.endsWith(".aac") || name.endsWith(".m4a") ? "audio/mp4a-latm"
                : name.endsWith(".ogg") ? "audio/vorbis" : "audio/mpeg";
        return MediaFormat.createAudioFormat(mime, 44100, 2);
    }

    @Implementation
    protected void selectTrack(int index) {
    }

    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        if (position >= data.length) {
            return -1;
        }
        int size = Math.min(SAMPLE_SIZE, data.length - position);
        buffer.position(offset);
        buffer.put(data, position, size);
        return size;
    }

    @Implementation
    protected long getSampleTime() {
        return position / 4 * 1_000_000L / 44100;
    }

    @Implementation
    protected boolean advance() {
        position += SAMPLE_SIZE;
        return position < data.length;
    }

    @Implementation
    protected void release() {
        data = null;
    }
}
