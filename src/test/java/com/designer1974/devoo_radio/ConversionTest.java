/*
 * Tests the toWav and toM4a channel calls on one second of generated input, the duration call on
 * good, missing and non-WAV files, and AacEncoder's stereo-to-mono path. In this environment the
 * written payloads hold the input bytes directly, so file sizes and byte offsets can be checked
 * exactly.
 */
package com.designer1974.devoo_radio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;

import unnamed.AacEncoder;

public class ConversionTest extends AppTestBase {
    private Path source() throws Exception {
        Path folder = Files.createTempDirectory("conv");
        // 44100 Hz × 2 channels × 2 bytes gives 176400 bytes, which is one second. That is why
        // duration later answers 1000 ms.
        byte[] oneSecond = new byte[176400];
        // The first two bytes are the FF FB pair that findFrameSync accepts as an MP3 frame start.
        oneSecond[0] = (byte) 0xFF;
        oneSecond[1] = (byte) 0xFB;
        return Files.write(folder.resolve("in.mp3"), oneSecond);
    }

    @Test
    public void toWavWritesHeaderAndPcm() throws Exception {
        Path src = source();
        Path wav = src.resolveSibling("out.wav");
        assertEquals("= null", call("toWav", "{\"src\": \"" + src + "\", \"dst\": \"" + wav + "\"}"));
        ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(wav)).order(ByteOrder.LITTLE_ENDIAN);
        // The standard 44-byte WAV header followed by the 176400 data bytes.
        assertEquals(44 + 176400, header.capacity());
        assertEquals("RIFF", new String(header.array(), 0, 4));
        // The RIFF size counts everything after its own 8 bytes: 36 more header bytes plus the
        // data.
        assertEquals(36 + 176400, header.getInt(4));
        assertEquals(2, header.getShort(22));
        assertEquals(44100, header.getInt(24));
        assertEquals(176400, header.getInt(28));
        assertEquals(4, header.getShort(32));
        assertEquals(176400, header.getInt(40));
        // Source byte 1 (FB) sits at offset 44 + 1, so the data was copied unchanged after the
        // header.
        assertEquals((byte) 0xFB, header.get(45));
        assertEquals("= 1000", call("duration", "{\"path\": \"" + wav + "\"}"));
    }

    @Test
    public void toM4aEncodesThroughAacEncoder() throws Exception {
        Path src = source();
        Path m4a = src.resolveSibling("out.m4a");
        assertEquals("= null", call("toM4a", "{\"src\": \"" + src + "\", \"dst\": \"" + m4a + "\", \"bitrate\": 96000, \"outCh\": 1, \"he\": false}"));
        // Mono output from stereo 16-bit input keeps 2 of every 4 bytes: 176400 / 2 = 88200.
        assertEquals(176400 / 2, Files.size(m4a));
    }

    @Test
    public void unreadableSourcesAnswerRec() throws Exception {
        Path src = source();
        Path wav = src.resolveSibling("none.wav");
        assertTrue(call("toWav", "{\"src\": \"" + src.resolveSibling("none.mp3") + "\", \"dst\": \"" + wav + "\"}").startsWith("! REC "));
        assertTrue(call("toWav", "{\"dst\": \"" + wav + "\"}").startsWith("! REC "));
        // A failed conversion leaves neither the destination nor its .part file behind.
        assertFalse(Files.exists(wav) || Files.exists(src.resolveSibling("none.wav.part")));
        assertEquals("= 0", call("duration", "{\"path\": \"" + wav + "\"}"));
        // A missing file and a file that is not a WAV both give 0 instead of an error.
        assertEquals("= 0", call("duration", "{\"path\": \"" + src + "\"}"));
    }

    @Test
    public void stereoIsDownmixedToMono() throws Exception {
        Path out = source().resolveSibling("mix.m4a");
        // Built straight from AacEncoder, without the channel, so its buffer and frame count can
        // be read.
        AacEncoder encoder = new AacEncoder(44100, 2, 1, 64000, out.toString(), false);
        // Left 1000 and right -2000 give -500; a trailing half frame is dropped.
        encoder.encodePcm(6, new byte[]{(byte) 0xE8, 0x03, 0x30, (byte) 0xF8, 1, 2});
        // -500 is 0xFE0C, which is stored little-endian as 0C FE.
        assertArrayEquals(new byte[]{0x0C, (byte) 0xFE}, Arrays.copyOf(encoder.monoBuffer, 2));
        // Only one whole 4-byte stereo frame fits in the 6 bytes.
        assertEquals(1, encoder.frameCount);
        encoder.finish();
        // After finish, the file holds exactly the one mono sample.
        assertArrayEquals(new byte[]{0x0C, (byte) 0xFE}, Files.readAllBytes(out));
    }
}
