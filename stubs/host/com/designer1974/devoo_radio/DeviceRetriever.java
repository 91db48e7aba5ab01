/*
 * Device stand-in for the phone's MediaMetadataRetriever under Robolectric (the phone's media
 * stack is not rebuilt here): it reads the duration of a WAV file from its header, and nothing of
 * any other file.
 */
package com.designer1974.devoo_radio;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaMetadataRetriever.class)
public class DeviceRetriever {
    private String duration;

    @Implementation
    protected void setDataSource(String path) {
        if (!new File(path).isFile()) {
            throw new IllegalArgumentException("No such file: " + path);
        }
        byte[] header = new byte[44];
        try (RandomAccessFile in = new RandomAccessFile(path, "r")) {
            in.readFully(header);
        } catch (IOException e) {
            return;
        }
        ByteBuffer wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        if (new String(header, 0, 4).equals("RIFF") && new String(header, 8, 4).equals("WAVE") && wav.getInt(28) > 0) {
            duration = String.valueOf(wav.getInt(40) * 1000L / wav.getInt(28));
        }
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        return keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION ? duration : null;
    }

    @Implementation
    protected void release() {
    }
}
