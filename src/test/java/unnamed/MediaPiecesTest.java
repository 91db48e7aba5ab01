/*
 * Exercises media helpers under Robolectric by building small real objects and reading their
 * fields. It covers the seek points and duration of a constant-bitrate map, and ChannelDispatcher
 * in its sample-index, decoder-matching, renderer-creation, accept and get kinds. It also covers
 * DrmTrackOutput turning supported subtitle samples into cues, SwitchReceiver routing broadcasts
 * to different targets by kind, network-type mapping from ConnectivityManager and
 * TelephonyManager, and queue updates forwarded through DispatchTask. Several SwitchReceiver forms
 * share the static ScreenStateReceiver.instance, so its state carries over between tests.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class MediaPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cbrSeekMapPointsAndDuration() {
        // The data runs from byte 100 to 10102, which is 10002 bytes. At 4 bytes per block that
        // gives 2500 whole blocks (the 2 extra bytes are dropped), and 2500 / 8000 s = 312500 µs.
        CbrSeekMap map = new CbrSeekMap(new WavFormat(8000, 4), 1, 100, 10102);
        assertTrue(map.isSeekable());
        assertEquals(2500, map.blockCount);
        assertEquals(312500, map.getDurationUs());
        // 100000 µs is block 800, at position 100 + 800·4 = 3300. It lands exactly on a block, so
        // both seek points are the same object.
        SeekPoints exact = map.getSeekPoints(100000);
        assertSame(exact.first, exact.second);
        assertEquals(3300, exact.first.position);
        // 100100 µs lies between block 800 at 100000 µs and block 801 at 801/8000 s = 100125 µs,
        // whose position is 3304.
        SeekPoints between = map.getSeekPoints(100100);
        assertEquals(100000, between.first.timeUs);
        assertEquals(100125, between.second.timeUs);
        assertEquals(3304, between.second.position);
        // A time past the end is clamped to the last block, 2499, at 2499·4 + 100.
        assertEquals(9996 + 100, map.getSeekPoints(10_000_000).first.position);
    }

    @Test
    public void dispatcherMapsIndexesFormatsAndRenderers() {
        ChannelDispatcher mapper = new ChannelDispatcher(0, new SampleTiming(44100, 100000));
        // 1.5 s × 44100 = 66150. Larger times are clamped to the last index, count − 1 = 99999,
        // and negative times to 0.
        assertEquals(66150, mapper.toClampedIndex(1_500_000));
        assertEquals(99999, mapper.toClampedIndex(5_000_000));
        assertEquals(0, mapper.toClampedIndex(-1));
        ChannelDispatcher vision = new ChannelDispatcher(0, new TrackFormat("video/dolby-vision", "dvhe.05"));
        // An HEVC decoder with no listed profiles matches this Dolby Vision format, while an AVC
        // decoder and an HEVC decoder that lists only hvc1 do not.
        assertEquals(1, vision.matches(new DecoderEntry("video/hevc", null)));
        assertEquals(0, vision.matches(new DecoderEntry("video/avc", null)));
        assertEquals(0, vision.matches(new DecoderEntry("video/hevc", Set.of("hvc1"))));
        PlayerHost host = new PlayerHost(context);
        EventSource source = new EventSource(host);
        // Creation yields five renderers: index 3 keeps the passed source, and index 4 is an
        // ExtraRenderer bound to the host.
        MediaRenderer[] renderers = new ChannelDispatcher(0, host).createRenderers(null, source, source, source, source);
        assertEquals(5, renderers.length);
        assertSame(source, renderers[3].source);
        assertSame(host, ((ExtraRenderer) renderers[4]).host);
    }

    @Test
    public void acceptAndGetByKind() {
        ListenerState state = new ListenerState();
        ChannelDispatcher grow = new ChannelDispatcher(3, new SizeDelta(2, 3));
        grow.accept(state);
        grow.accept(state);
        assertEquals(6, state.y);
        // The five-argument form, with no kind, copies the MediaData value into state.lastValue.
        new ChannelDispatcher(null, null, new MediaData("v"), null, false).accept(state);
        assertEquals("v", state.lastValue);
        List<Object> seen = new ArrayList<>();
        PlayerListener listener = new PlayerListener() {
            public void onMediaInfo(MediaInfo info) { seen.add(info); }
            public void onAttributes(SoundAttributes attributes) { seen.add(attributes); }
            public void onTextUpdate(TextBundle text) { seen.add(text); }
            public void onParameters(PlaybackSettings settings) { seen.add(settings); }
            public void onListUpdate(List list) { seen.add(list); }
        };
        PlayerHost host = new PlayerHost(context);
        host.mediaInfo = new MediaInfo();
        TextBundle text = new TextBundle();
        List<Object> list = Arrays.asList(1, 2);
        // Kind 12 sends the text to onTextUpdate, kind 13 sends host.mediaInfo from the
        // EventSource to onMediaInfo, and kind 99 sends the list to onListUpdate. The exact order
        // of seen shows that no other callback fired.
        new ChannelDispatcher(12, text).accept(listener);
        new ChannelDispatcher(13, new EventSource(host)).accept(listener);
        new ChannelDispatcher(99, list).accept(listener);
        assertEquals(Arrays.asList(text, host.mediaInfo, list), seen);
        ValueHolder holder = new ValueHolder();
        // Kind 8 get returns the held object itself.
        assertSame(holder, new ChannelDispatcher(8, holder).get());
    }

    @Test
    public void drmTrackOutputParsesSupportedText() throws Exception {
        List<String> out = new ArrayList<>();
        TrackOutput sink = new TrackOutput() {
            public void format(Format format) { out.add(format.mimeType + "/" + format.codecs); }
            public void sampleData(ParsableByteArray input, int size, int flags) {
                byte[] bytes = new byte[size];
                input.readBytes(bytes, 0, size);
                out.add(new String(bytes));
            }
            public int readFromExtractor(InputReader input, int size, boolean allow) { return 0; }
            public void sampleMetadata(long timeUs, int flags, int size, int remaining, CryptoData crypto) { out.add(timeUs + ":" + flags + ":" + size); }
        };
        // The session manager supports only text/vtt, and its session uppercases the bytes it is
        // given before handing them to the callback.
        DrmTrackOutput output = new DrmTrackOutput(sink, new DrmSessionManager() {
            public boolean supportsFormat(Format format) { return format.mimeType.equals("text/vtt"); }
            public DrmSession create(Format format) {
                return (data, offset, length, options, callback) -> callback.accept(new String(data, offset, length).toUpperCase().getBytes());
            }
            public int replacementBehavior(Format format) { return 1; }
        });
        FormatBuilder vtt = new FormatBuilder();
        vtt.mimeType = "text/vtt";
        // A supported format reaches the sink as application/x-media3-cues, with the original MIME
        // type moved into codecs.
        output.format(new Format(vtt));
        ParsableByteArray data = new ParsableByteArray();
        data.reset("xxcue".getBytes());
        // Five bytes are buffered. The metadata then asks for a sample of size 3 with 0 bytes
        // after it, which is "cue", so the sink gets "CUE" followed by the metadata line, and
        // writeIndex returns to 0.
        output.sampleData(data, 5, 0);
        output.sampleMetadata(7, 1, 3, 0, null);
        assertEquals(Arrays.asList("application/x-media3-cues/text/vtt", "CUE", "7:1:3"), out);
        assertEquals(0, output.writeIndex);
        // The end of input (-1) from the reader is passed straight through.
        assertEquals(-1, output.readFromExtractor((b, o, l) -> -1, 4, true));
        FormatBuilder srt = new FormatBuilder();
        srt.mimeType = "application/x-subrip";
        // SubRip is not supported by the manager, so later metadata reaches the sink unchanged as
        // "9:0:2".
        output.format(new Format(srt));
        output.sampleMetadata(9, 0, 2, 0, null);
        assertEquals("9:0:2", out.get(out.size() - 1));
    }

    @Test
    public void switchReceiverReachesEachTarget() {
        CapabilitiesReceiver capabilities = new CapabilitiesReceiver();
        Intent hdmi = new Intent("android.media.action.HDMI_AUDIO_PLUG").putExtra("android.media.extra.AUDIO_PLUG_STATE", 1)
                .putExtra("android.media.extra.ENCODINGS", new int[]{2, 5}).putExtra("android.media.extra.MAX_CHANNEL_COUNT", 6);
        // Kind 0 copies the encodings from an HDMI plug intent, and kind 8 reads its maximum
        // channel count of 6.
        new SwitchReceiver(0, capabilities).onReceive(context, hdmi);
        assertArrayEquals(new int[]{2, 5}, capabilities.capabilities.encodings);
        AudioRouteHandler route = new AudioRouteHandler();
        new SwitchReceiver(8, route).onReceive(context, hdmi);
        assertEquals(6, route.currentState().maxChannelCount);
        int[] state = new int[1];
        // Kind 3 reports 3 to the StateTracker for an intent with no action.
        new SwitchReceiver(3, (StateTracker) s -> state[0] = s).onReceive(context, new Intent());
        assertEquals(3, state[0]);
        // The BecomingNoisyManager form passes an event of type 2 to the listener for
        // AUDIO_BECOMING_NOISY.
        new SwitchReceiver(new BecomingNoisyManager(), event -> state[0] = event.type).onReceive(context, new Intent("android.media.AUDIO_BECOMING_NOISY"));
        assertEquals(2, state[0]);
        ReceiverRegistry registry = new ReceiverRegistry();
        SwitchReceiver counter = new SwitchReceiver(2, (BroadcastHandler) () -> state[0]++);
        registry.receivers.put(counter, new IntentFilter("a"));
        registry.receivers.put(new SwitchReceiver(2, (BroadcastHandler) () -> state[0] += 100), new IntentFilter("b"));
        // Kind 5 delivers intent "a" only to receivers whose filter matches, so the counter goes
        // from 2 to 3 and the +100 receiver registered for "b" never runs.
        new SwitchReceiver(5, registry).onReceive(context, new Intent("a"));
        assertEquals(3, state[0]);
        TaskDispatcher tasks = new TaskDispatcher(Runnable::run);
        // With a direct executor, kind 6 records the context at once.
        new SwitchReceiver(6, tasks).onReceive(context, new Intent());
        assertEquals(Arrays.asList(context), tasks.handled);
        boolean[] off = new boolean[1];
        ScreenStateReceiver.instance.listener = value -> off[0] = value;
        // The no-argument form sends SCREEN_OFF to the shared ScreenStateReceiver.instance, which
        // sets screenOff and calls the listener with true.
        new SwitchReceiver().onReceive(context, new Intent("android.intent.action.SCREEN_OFF"));
        assertTrue(off[0] && ScreenStateReceiver.instance.screenOff);
        UserPresenceHandler presence = new UserPresenceHandler();
        // Kind 42 sets userPresent on USER_PRESENT and clears it on SCREEN_OFF.
        new SwitchReceiver(42, presence).onReceive(context, new Intent("android.intent.action.USER_PRESENT"));
        assertTrue(presence.userPresent);
        new SwitchReceiver(42, presence).onReceive(context, new Intent("android.intent.action.SCREEN_OFF"));
        assertFalse(presence.userPresent);
    }

    @Test
    public void networkTypeMapping() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkTypeMonitor monitor = new NetworkTypeMonitor();
        // Each row holds the connection type, the subtype and the networkType expected from them.
        int[][] cases = {{1, 0, 2}, {9, 0, 7}, {0, 1, 3}, {0, 3, 4}, {0, 18, 2}, {0, 20, 9}, {0, 99, 6}, {17, 0, 8}};
        for (int[] c : cases) {
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, c[0], c[1], true, true));
            new SwitchReceiver(1, monitor).onReceive(context, new Intent());
            assertEquals(c[2], monitor.networkType);
        }
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new SwitchReceiver(1, monitor).onReceive(context, new Intent());
        // When there is no active network at all, the monitor reports 1.
        assertEquals(1, monitor.networkType);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService("phone");
        shadowOf(telephony).setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(13, 3));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 0, 13, true, true));
        new SwitchReceiver(1, monitor).onReceive(context, new Intent());
        // With display info (13, 3) on subtype 13, the result is checked only after idling the
        // main looper, so the update that yields 10 can arrive on that looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, monitor.networkType);
    }

    @Test
    public void queueUpdateAndForwarding() {
        Timeline timeline = new Timeline();
        PeriodQueueTracker events = new PeriodQueueTracker();
        PeriodQueue owner = new PeriodQueue(new AnalyticsCollector(events, () -> timeline));
        PlaybackQueue queue = new PlaybackQueue();
        PeriodId first = new PeriodId("a");
        PeriodId second = new PeriodId("b");
        queue.addAll(Arrays.asList(first, second));
        timeline.currentUid = "b";
        PeriodId reading = new PeriodId("r");
        // Kind 2 copies the queue into the tracker, reports its first id as playing and the given
        // id as reading, and picks as current the id whose uid matches timeline.currentUid, here
        // "b", so second.
        new DispatchTask(2, owner, new QueueSource(queue), reading).run();
        assertEquals(Arrays.asList(first, second), events.queue);
        assertSame(first, events.playing);
        assertSame(reading, events.reading);
        assertSame(second, events.current);
        assertSame(timeline, events.timeline);
        timeline.currentUid = "a";
        // With an empty queue, the previous current and reading ids are kept.
        new DispatchTask(2, owner, new QueueSource(new PlaybackQueue()), new PeriodId("z")).run();
        assertSame(second, events.current);
        assertSame(reading, events.reading);
        Object[] forwarded = new Object[3];
        ReceiveCallback callback = new ReceiveCallback();
        // Kind 3 passes the pair's two values and then the callback to the PairReceiver, in that
        // order.
        new DispatchTask(3, new Pair<>("x", "y"), (PairReceiver) (a, b, c) -> {
            forwarded[0] = a;
            forwarded[1] = b;
            forwarded[2] = c;
        }, callback).run();
        assertArrayEquals(new Object[]{"x", "y", callback}, forwarded);
    }
}
