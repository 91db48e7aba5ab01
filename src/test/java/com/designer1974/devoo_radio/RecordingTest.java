/*
 * Records from a local server through the channel and through StreamRecorder directly.
 * StreamRecorder keeps static state that the tests read: encodeThread, bytesWritten, recording and
 * listener. Tests wait until encodeThread becomes null and then read streamStatus. The served
 * files cover four cases: an MP3 stream, an HTML page that cannot be recorded, a stopped server,
 * and an HLS master playlist whose first variant lists two fixed segments. The last test checks
 * format detection, HLS detection and frame-sync search without any network.
 */
package com.designer1974.devoo_radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import unnamed.StreamRecorder;

public class RecordingTest extends AppTestBase {
    @Before
    public void serveRadio() throws Exception {
        serve();
        // A single frame starting with the MP3 sync bytes that findFrameSync accepts.
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        Files.write(folder.resolve("radio.mp3"), frame);
        Files.write(folder.resolve("page.html"), "<html></html>".getBytes());
        // The master lists one variant. The media playlist has two segments and ENDLIST, so
        // recording ends by itself after 3000 + 5000 bytes.
        Files.write(folder.resolve("master.m3u8"), "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\nmedia.m3u8\n".getBytes());
        Files.write(folder.resolve("media.m3u8"), "#EXTM3U\n#EXTINF:2,\nseg1.aac\n#EXTINF:2,\nseg2.aac\n#EXT-X-ENDLIST\n".getBytes());
        Files.write(folder.resolve("seg1.aac"), new byte[3000]);
        Files.write(folder.resolve("seg2.aac"), new byte[5000]);
    }

    private String start(String path) throws Exception {
        return call("streamStart", "{\"url\": \"http://127.0.0.1:" + radio.port() + "/" + path + "\", \"dir\": \"" + folder.resolve("parts")
                + "\", \"name\": \"rec\", \"dst\": \"" + folder.resolve("rec.m4a") + "\", \"bitrate\": 64000, \"outCh\": 1, \"he\": true}");
    }

    private String waitForEncode() throws Exception {
        // Waits at most 300 × 100 ms = 30 s of simulated time. It stops early once the encode
        // thread is gone.
        for (int i = 0; i < 300 && StreamRecorder.encodeThread != null; i++) {
            phone.run(100);
        }
        return call("streamStatus", null);
    }

    @Test
    public void recordsUntilStopped() throws Exception {
        assertEquals("= null", start("radio.mp3"));
        phone.run(1500);
        String status = call("streamStatus", null);
        // The status text is the assertion message, so a failure shows the whole status.
        assertTrue(status, status.contains("\"running\":true,\"busy\":true") && !status.contains("\"bytes\":0,"));
        assertEquals("= null", call("streamStop", null));
        assertTrue(waitForEncode().contains("\"running\":false,\"busy\":false"));
        // bytes / 4 * 2 keeps only whole 4-byte stereo frames. For example, 1001 bytes give 250
        // frames and a 500-byte file.
        long bytes = StreamRecorder.bytesWritten;
        // Stereo 16-bit in, mono out: half of the bytes land in the file.
        assertEquals(bytes / 4 * 2, new File(folder.resolve("rec.m4a").toString()).length());
        // The parts folder ends empty, so the intermediate files are removed once encoding ends.
        assertEquals(0, folder.resolve("parts").toFile().list().length);
    }

    @Test
    public void stopTimeEndsTheRecording() throws Exception {
        boolean[] told = new boolean[1];
        // The last argument is a wall-clock stop time 700 ms ahead; reaching it ends the recording
        // without streamStop.
        StreamRecorder.INSTANCE.start("http://127.0.0.1:" + radio.port() + "/radio.mp3", folder.toString(), "t", folder.resolve("t.m4a").toString(),
                64000, 2, false, System.currentTimeMillis() + 700);
        // Set right after start; waitForEncode then lets the recorder reach the stop time and call
        // it.
        StreamRecorder.listener = () -> told[0] = true;
        waitForEncode();
        assertTrue(told[0]);
        assertFalse(StreamRecorder.recording);
        assertTrue(folder.resolve("t.m4a").toFile().length() > 0);
    }

    @Test
    public void unrecordableFormatStopsAtOnce() throws Exception {
        start("page.html");
        String status = waitForEncode();
        // An HTML page is refused at once with the message checked here, and recording is left
        // off.
        assertTrue(status, status.contains("\"running\":false") && status.contains("formato (HLS) che non si pu\u00f2 registrare"));
    }

    @Test
    public void lostConnectionStopsAfterRetries() throws Exception {
        // The server is stopped before start, so every connection attempt fails and the recorder
        // reports a lost connection.
        radio.stop();
        start("radio.mp3");
        assertTrue(waitForEncode().contains("\"error\":\"Connessione alla radio persa\""));
    }

    @Test
    public void hlsFollowsTheFirstVariant() throws Exception {
        start("master.m3u8");
        // Both segments are counted (3000 + 5000), and the error stays null because ENDLIST ends
        // the stream normally.
        assertTrue(waitForEncode().contains("\"running\":false,\"busy\":false,\"bytes\":8000,\"error\":null"));
        assertEquals(8000 / 2, folder.resolve("rec.m4a").toFile().length());
    }

    @Test
    public void formatAndFrameSyncRules() {
        assertEquals("mp3", StreamRecorder.detectFormat("audio/mpeg", "http://x/live"));
        assertEquals("aac", StreamRecorder.detectFormat("audio/aacp", "http://x/live"));
        assertEquals("ogg", StreamRecorder.detectFormat("application/ogg", "http://x/live"));
        // With no content type, the URL path's extension decides, and the query string is ignored.
        assertEquals("aac", StreamRecorder.detectFormat("", "http://x/live.aac?token=1"));
        assertNull(StreamRecorder.detectFormat("text/html", "http://x/index.html"));
        assertTrue(StreamRecorder.isHls("application/vnd.apple.mpegurl", "http://x/live"));
        // A .m3u8 path counts as HLS even with a query string and no content type.
        assertTrue(StreamRecorder.isHls("", "http://x/live.m3u8?a=b"));
        assertFalse(StreamRecorder.isHls("audio/mpeg", "http://x/live.mp3"));
        byte[] mp3 = {0, 0x12, (byte) 0xFF, (byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64};
        // Index 2 is FF but is followed by another FF; the match starts at index 3, FF FB.
        assertEquals(3, StreamRecorder.findFrameSync(mp3, mp3.length, "mp3"));
        // With the length limited to 4, the FB at index 4 is out of range, so no sync is found.
        assertEquals(-1, StreamRecorder.findFrameSync(mp3, 4, "mp3"));
        byte[] adts = {1, (byte) 0xFF, (byte) 0xF1, 0x50};
        assertEquals(1, StreamRecorder.findFrameSync(adts, adts.length, "aac"));
        // FF E0 does not count as an MP3 sync here.
        assertEquals(-1, StreamRecorder.findFrameSync(new byte[]{(byte) 0xFF, (byte) 0xE0, 0x10}, 3, "mp3"));
    }
}
