/*
 * Runs one of several jobs chosen by selector, taking its three arguments from the untyped fields
 * first, second and third, which each case casts to the types it needs. Case 0 reads a media
 * duration and case 1 runs a conversion; both post the result to the activity's UI thread. Case 2
 * refreshes a period queue tracker, and case 3 hands a pair to a receiver. Case 4 records a stream
 * into part files until StreamRecorder.recording goes false. Case 5 and the default branch forward
 * WebView client events over a Flutter message channel.
 */
package unnamed;

import android.util.Log;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.designer1974.devoo_radio.MainActivity;

import io.flutter.plugin.common.BasicMessageChannel;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

public final class DispatchTask implements Runnable {
    /**
     * Picks the job in run: values 0 to 5 each have a case, and any other value, negative ones
     * included, falls to the default branch.
     */
    public final int selector;
    /**
     * The type of first, second and third depends on selector; a value of the wrong type raises
     * ClassCastException, which the outer catch rethrows unchanged.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchTask(int selector, Object first, Object second, Object third) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Any Throwable from any case, checked or not, leaves run through sneakyThrow, so checked
        // exceptions escape a Runnable without being wrapped.
        try {
            switch (this.selector) {
                case 0:
                    String url = (String) this.first;
                    MainActivity activity = (MainActivity) this.second;
                    CallResult result = (CallResult) this.third;
                    android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
                    // Zero is reported when the source cannot be opened, has no duration entry, or
                    // holds an entry that does not parse as a long.
                    long durationMs = 0;
                    try {
                        retriever.setDataSource(url);
                        String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (duration != null) {
                            durationMs = Long.parseLong(duration);
                        }
                    } catch (Exception e2) {
                        // retriever non disponibile: durata sconosciuta
                    } finally {
                        // Release runs whether or not extraction worked, and a failure during
                        // release is ignored, so the reply on the next line is still posted.
                        try { retriever.release(); } catch (Exception e2) { }
                    }
                    // The duration, in milliseconds, is delivered on the activity's UI thread
                    // rather than on the thread running this task.
                    activity.runOnUiThread(new LongReply(result, durationMs));
                    return;
                case 1:
                    ConversionTask task = (ConversionTask) this.first;
                    MainActivity ctx = (MainActivity) this.second;
                    CallResult callback = (CallResult) this.third;
                    try {
                        // Success and failure are both reported to the callback on the UI thread:
                        // DoneReply on success, ErrorReply carrying the exception on failure.
                        task.convert(new ConversionContext(2, ctx));
                        ctx.runOnUiThread(new DoneReply(callback, 5));
                    } catch (Exception e) {
                        ctx.runOnUiThread(new ErrorReply(callback, e, 2));
                    }
                    return;
                case 2:
                    PeriodQueue periodQueue = (PeriodQueue) this.first;
                    QueueSource queueSource = (QueueSource) this.second;
                    PeriodId readingPeriod = (PeriodId) this.third;
                    AnalyticsCollector collector = periodQueue.analyticsCollector;
                    PlaybackQueue queue = queueSource.current();
                    PeriodQueueTracker tracker = collector.queueTracker;
                    Player player = collector.player;
                    // Calling getClass on null throws NullPointerException, so a null player or
                    // tracker stops this case before any tracker state changes.
                    player.getClass();
                    tracker.getClass();
                    // The tracker keeps its own copy of the queue as queueSource.current() returns
                    // it when this task runs.
                    tracker.queue = QueueSnapshot.copyOf(queue);
                    // With an empty queue, playing and reading keep their previous values and only
                    // the queue copy is replaced.
                    if (!queue.isEmpty()) {
                        // The head of the queue becomes the playing period, and reading comes from
                        // the third argument, which the next line requires to be non-null.
                        tracker.playing = (PeriodId) queue.get(0);
                        readingPeriod.getClass();
                        tracker.reading = readingPeriod;
                    }
                    // current is found once and then reused on later runs.
                    if (tracker.current == null) {
                        // findCurrent works on the copy stored above, together with the playing
                        // period and the tracker's period.
                        tracker.current = PeriodQueueTracker.findCurrent(player, tracker.queue, tracker.playing, tracker.period);
                    }
                    // The timeline is refreshed on every run, whether or not the queue was empty,
                    // after current has been settled.
                    tracker.updateTimeline(player.getCurrentTimeline());
                    return;
                // Splits the pair into its two values and passes them, with the callback held in
                // third, to the receiver held in second.
                case 3:
                    ((PairReceiver) this.second).receive(((Pair) this.first).getFirst(), ((Pair) this.first).getSecond(), (ReceiveCallback) this.third);
                    return;
                case 4:
                    String streamUrl = (String) this.first;
                    String outDir = (String) this.second;
                    String baseName = (String) this.third;
                    StreamRecorder streamRecorder = StreamRecorder.INSTANCE;
                    // The Ref holders let StreamRecorder helpers change the open part, playlist
                    // file, part counter, extension and window start in place; the extension stays
                    // mp3 until detectFormat replaces it.
                    Ref.ObjectRef outFile = new Ref.ObjectRef();
                    Ref.ObjectRef m3uFile = new Ref.ObjectRef();
                    Ref.IntRef counter = new Ref.IntRef();
                    Ref.ObjectRef ext = new Ref.ObjectRef();
                    ext.element = "mp3";
                    Ref.LongRef windowStart = new Ref.LongRef();
                    // Each read fills at most these 16384 bytes, and the frame search further down
                    // looks only inside the current buffer.
                    byte[] buf = new byte[16384];
                    // Counts consecutive failures; any successful read sets it back to zero.
                    int failures = 0;
                    try {
                        // Recording ends when the time limit passes, the format is refused, 16
                        // connections in a row fail, or StreamRecorder.recording is cleared
                        // elsewhere.
                        while (StreamRecorder.recording) {
                            // Nuova connessione a ogni giro, pubblicata in StreamRecorder.connection.
                            InputStream ins = null;
                            try {
                                HttpURLConnection c = StreamRecorder.openConnection(streamUrl);
                                StreamRecorder.connection = c;
                                // A missing content type becomes an empty string, so isHls and
                                // detectFormat never receive null.
                                String ctype = c.getContentType() != null ? c.getContentType() : "";
                                if (StreamRecorder.isHls(ctype, c.getURL().toString())) {
                                    // Playlist HLS: la si legge per intero e la si passa a recordHls,
                                    // poi si esce dal ciclo.
                                    String playlistUrl = c.getURL().toString();
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(c.getInputStream(), Charsets.UTF_8), 8192);
                                    String body;
                                    try {
                                        body = TextStreamsKt.readText(reader);
                                    } catch (Throwable t) {
                                        // On failure the reader and the throwable go to closeFinally
                                        // before rethrowing; on success the reader is closed after
                                        // the body is read.
                                        CloseableKt.closeFinally(reader, t);
                                        throw t;
                                    }
                                    reader.close();
                                    StreamRecorder.recordHls(ext, outFile, windowStart, m3uFile, outDir, baseName, counter, playlistUrl, body);
                                    // This break leaves the outer loop, so an HLS stream is
                                    // handled once by recordHls and never reconnected; the finally
                                    // blocks still close the stream, the connection and the last
                                    // part.
                                    break;
                                } else {
                                    // Detection and opening happen only when no part is open, so
                                    // after a reconnect the bytes go on into the same part with
                                    // the same extension.
                                    if (((FileOutputStream) outFile.element) == null) {
                                        String ct = c.getContentType() != null ? c.getContentType() : "";
                                        String cu = c.getURL().toString();
                                        String detected = StreamRecorder.detectFormat(ct, cu);
                                        if (detected == null) {
                                            // Formato non registrabile: la registrazione si ferma con questo messaggio
                                            throw new IllegalArgumentException("Questa radio usa un formato (HLS) che non si pu\u00f2 registrare");
                                        }
                                        ext.element = detected;
                                        StreamRecorder.openNewPart(m3uFile, outDir, baseName, counter, ext, outFile, windowStart);
                                    }
                                    ins = c.getInputStream();
                                    int read;
                                    while (StreamRecorder.recording && (read = ins.read(buf)) >= 0) {
                                        // The limit is checked before each write, so a buffer read
                                        // at or after stopTime is dropped; the listener is called
                                        // once, and the outer loop then ends because recording is
                                        // false.
                                        if (System.currentTimeMillis() >= StreamRecorder.stopTime) { StreamRecorder.recording = false; RecorderListener timerListener = StreamRecorder.listener; if (timerListener != null) { timerListener.onTimeLimitReached(); } break; }
                                        // The count includes every byte read, and when the buffer
                                        // is split the two writes add up to read.
                                        StreamRecorder.bytesWritten += read;
                                        failures = 0;
                                        // Ogg data is never split and stays in one part.
                                        if (!Intrinsics.areEqual((String) ext.element, "ogg")) {
                                            long now = System.currentTimeMillis();
                                            // After more than 30000 ms in the current window, the
                                            // part is cut at a frame boundary; for example, read
                                            // 16384 and cut 1000 put 1000 bytes in the old part
                                            // and 15384 in the new one.
                                            if (now - windowStart.element > 30000) {
                                                int cut = StreamRecorder.findFrameSync(buf, read, (String) ext.element);
                                                // With no frame sync found (cut below zero), the
                                                // whole buffer goes to the current part and the
                                                // search is tried again on the next read.
                                                if (cut >= 0) {
                                                    if (cut > 0) ((FileOutputStream) outFile.element).write(buf, 0, cut);
                                                    StreamRecorder.closeAndEnqueue(outFile, m3uFile);
                                                    StreamRecorder.openNewPart(m3uFile, outDir, baseName, counter, ext, outFile, windowStart);
                                                    ((FileOutputStream) outFile.element).write(buf, cut, read - cut);
                                                    continue;
                                                }
                                            }
                                        }
                                        ((FileOutputStream) outFile.element).write(buf, 0, read);
                                    }
                                }
                            } catch (IllegalArgumentException e) {
                                // Reached from the unrecordable-format branch or any callee that
                                // throws IllegalArgumentException; recording stops at once with no
                                // retry, and the message becomes errorMessage.
                                StreamRecorder.errorMessage = e.getMessage();
                                StreamRecorder.recording = false;
                            } catch (Exception e) {
                                // If recording was cleared elsewhere, the exception this causes
                                // ends the loop without a log entry or a retry.
                                if (!StreamRecorder.recording) {
                                    break;
                                }
                                Log.w("StreamRecorder", "connessione persa, riprovo", e);
                                // Failures 1 to 15 in a row each wait 2 seconds and reconnect; the
                                // 16th sets the error message and stops recording.
                                if (++failures > 15) {
                                    StreamRecorder.errorMessage = "Connessione alla radio persa";
                                    StreamRecorder.recording = false;
                                } else {
                                    // An InterruptedException from this sleep is not caught here;
                                    // it passes through the outer finally and out through
                                    // sneakyThrow.
                                    Thread.sleep(2000L);
                                }
                            } finally {
                                // Chiudi lo stream e disconnetti SEMPRE prima di riconnetterti
                                try { if (ins != null) { ins.close(); } } catch (Exception ignored) { }
                                // The connection disconnected here is the one read from
                                // StreamRecorder.connection, which was set when this pass opened
                                // its connection.
                                try { HttpURLConnection cc = StreamRecorder.connection; if (cc != null) cc.disconnect(); } catch (Exception ignored) { }
                            }
                        }
                    } finally {
                        // On every exit, normal or thrown, the last part is closed and enqueued,
                        // recording is forced false, and StreamRecorder.emptyFile is put on
                        // fileQueue after that part.
                        StreamRecorder.closeAndEnqueue(outFile, m3uFile);
                        StreamRecorder.recording = false;
                        StreamRecorder.fileQueue.put(StreamRecorder.emptyFile);
                    }
                    return;
                case 5:

                    final WebViewClientImpl client = (WebViewClientImpl) this.first;
                    final WebView webView = (WebView) this.second;
                    final ClientCertRequest request = (ClientCertRequest) this.third;

                    LastResultCallback reply = new LastResultCallback(6);
                    // These getClass calls throw NullPointerException for a null api, webView or
                    // request before anything is sent.
                    client.api.getClass();
                    webView.getClass();
                    request.getClass();
                    ProxyApiRegistrar registrar = client.api.registrar;
                    // An unregistered client is reported through createFailure as a missing-instance error
                    // and no message goes out on the channel.
                    if (!registrar.instanceManager.containsInstance(client)) {
                        ResultKt.createFailure(new ChannelError("missing-instance-error",
                                "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                                ""));
                    } else {
                        // The message is the list client, webView, request in that order, encoded
                        // with the registrar's codec; the answer reaches reply through
                        // WebViewClientReply.
                        new BasicMessageChannel(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", registrar.getCodec()).send(CollectionsKt.listOf(client, webView, request), new WebViewClientReply(24, reply));
                    }
                    return;
                default:
                    // Handles requestLoading the same way case 5 handles the certificate request,
                    // but with a WebResourceRequest; every selector outside 0 to 5 lands here.
                    final WebViewClientImpl client2 = (WebViewClientImpl) this.first;
                    final WebView webView2 = (WebView) this.second;
                    final WebResourceRequest request2 = (WebResourceRequest) this.third;

                    LastResultCallback reply2 = new LastResultCallback(6);
                    client2.api.getClass();
                    webView2.getClass();
                    request2.getClass();
                    ProxyApiRegistrar registrar2 = client2.api.registrar;
                    if (!registrar2.instanceManager.containsInstance(client2)) {
                        ResultKt.createFailure(new ChannelError("missing-instance-error",
                                "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                                ""));
                    } else {
                        new BasicMessageChannel(registrar2.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", registrar2.getCodec()).send(CollectionsKt.listOf(client2, webView2, request2), new WebViewClientReply(25, reply2));
                    }
                    return;
            }
        } catch (Throwable t) {
            // sneakyThrow always throws, so this throw never runs; it only ends the catch block.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions (such as InterruptedException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because generic types are erased, the cast to T is not checked at run time, so the
        // Throwable is thrown exactly as it was received, whatever its checked type.
        throw (T) thrown;
    }
}
