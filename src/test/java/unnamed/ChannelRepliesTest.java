/*
 * Checks the glue between Java and Dart message channels. It covers how ChannelDispatcher turns
 * replies into Unit, kotlin Result failures or ChannelError, how handleCall registers callbacks,
 * how WebViewClient events reach Dart once their objects are known to an InstanceManager, and
 * texture release and preference-key loading. ChannelDispatcher takes an integer kind as its first
 * argument, and the same class shows different behaviour for kinds 0, 18 and 25.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelRepliesTest {
    @Test
    public void replyShapes() throws Exception {
        Object[] got = new Object[1];
        ChannelDispatcher kind0 = new ChannelDispatcher(0, (ResultCallback) r -> got[0] = r);
        // A one-element list holding null counts as success and is delivered as Unit.INSTANCE.
        kind0.onMessage(Arrays.asList((Object) null));
        assertSame(Unit.INSTANCE, got[0]);
        // A three-element list is a failure: its items become the code, message and details of a
        // ChannelError inside Result.Failure.
        kind0.onMessage(Arrays.asList("bad", "went wrong", "more"));
        ChannelError error = (ChannelError) ((Result.Failure) got[0]).exception;
        assertEquals("bad went wrong more", error.code + " " + error.message + " " + error.details);
        // For kind 25, a null reply becomes a "channel-error" whose message names the channel that
        // was called.
        new ChannelDispatcher(25, (InstanceCallback) r -> got[0] = r).onMessage(null);
        error = (ChannelError) ((Result.Failure) got[0]).exception;
        assertEquals("channel-error", error.code);
        assertTrue(error.message.contains("webview_flutter_android.CookieManager.pigeon_newInstance"));
        List<Boolean> handled = new ArrayList<>();
        // Kind 18 reads "handled" from a JSONObject and passes it to the inner kind-0 dispatcher.
        // A null message and an object without the key both give false, hence [true, false,
        // false].
        ChannelDispatcher keys = new ChannelDispatcher(18, new ChannelDispatcher(0, (KeyResponseHandler) handled::add));
        keys.onMessage(new JSONObject().put("handled", true));
        keys.onMessage(null);
        keys.onMessage(new JSONObject());
        assertEquals(Arrays.asList(true, false, false), handled);
    }

    @Test
    public void handleCallRegistersOnce() {
        CallbackRegistry registry = new CallbackRegistry();
        ChannelDispatcher handler = new ChannelDispatcher(0, new CallbackHost(registry));
        List<Object> replies = new ArrayList<>();
        // The first call with id 7 replies [null] and stores the callback under 7. The second call
        // with the same id is rejected with a failure list: the exception class name at index 0
        // and, at index 2, text that starts "Cause: null, Stacktrace: ".
        handler.handleCall(Arrays.asList(7L), replies::add);
        handler.handleCall(Arrays.asList(7L), replies::add);
        assertEquals(Arrays.asList((Object) null), replies.get(0));
        assertTrue(registry.callbacks.containsKey(7L));
        List<?> failure = (List<?>) replies.get(1);
        assertEquals("IllegalArgumentException", failure.get(0));
        assertTrue(((String) failure.get(2)).startsWith("Cause: null, Stacktrace: "));
    }

    @Test
    public void webViewClientCallbacksReachDart() {
        DartExecutor dart = new DartExecutor();
        InstanceManager instances = new InstanceManager();
        ProxyApiRegistrar registrar = new ProxyApiRegistrar(dart, instances);
        List<Object> received = new ArrayList<>();
        String channel = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";
        for (String name : new String[]{"onReceivedClientCertRequest", "requestLoading"}) {
            // Both channel names get a Dart-side handler that decodes the arguments with the
            // registrar's codec and replies with a success list, [null].
            dart.setDartHandler(channel + name, (message, reply) -> {
                received.add(registrar.getCodec().decodeMessage(message));
                reply.reply(registrar.getCodec().encodeMessage(Arrays.asList((Object) null)));
            });
        }
        WebViewClientImpl client = new WebViewClientImpl(registrar);
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        ClientCertRequest certRequest = Mockito.mock(ClientCertRequest.class);
        WebResourceRequest loadRequest = Mockito.mock(WebResourceRequest.class);
        // While client, webView and request are not in the InstanceManager, the task sends nothing
        // to Dart.
        new DispatchTask(5, client, webView, certRequest).run();
        assertTrue(received.isEmpty());
        instances.add(client);
        instances.add(webView);
        instances.add(certRequest);
        instances.add(loadRequest);
        // Kind 5 sends onReceivedClientCertRequest and kind 6 sends requestLoading, each with the
        // arguments [client, webView, request] in that order.
        new DispatchTask(5, client, webView, certRequest).run();
        new DispatchTask(6, client, webView, loadRequest).run();
        assertEquals(Arrays.asList(Arrays.asList(client, webView, certRequest), Arrays.asList(client, webView, loadRequest)), received);
        LastResultCallback ignoring = new LastResultCallback(6);
        // A reply that is not a list reaches the callback as a ChannelError that names the
        // requestLoading channel.
        new WebViewClientReply(25, ignoring).onMessage("not a list");
        assertTrue(((ChannelError) ((Result.Failure) ignoring.last).exception).message.contains("WebViewClient.requestLoading"));
    }

    @Test
    public void textureReleaseAndPreferenceKeys() {
        FlutterJNI jni = new FlutterJNI();
        jni.registerTexture(3);
        // Before attachToNative, the release task leaves the texture registered; after it, the
        // same task removes texture 3.
        new TextureReleaseTask(3, jni).run();
        assertTrue(jni.textures.contains(3L));
        jni.attachToNative();
        new TextureReleaseTask(3, jni).run();
        assertFalse(jni.textures.contains(3L));
        long[] told = new long[1];
        // In the holder form, the task reports its id with released=true, so told ends at 9 rather
        // than -1.
        new TextureReleaseTask(new TextureHolder((id, released) -> told[0] = released ? id : -1), 9).run();
        assertEquals(9, told[0]);
        // The key is committed with the "flutter." prefix before the registrar reads the
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0).edit().putString("flutter.a", "1").commit();
        Object[] completed = new Object[1];
        Continuation<Object> caller = new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { completed[0] = result; }
        };
        RegistrarContinuation continuation = new RegistrarContinuation(new SharedPreferencesAsyncApiRegistrar(RuntimeEnvironment.getApplication()), caller);
        // Resuming with Unit completes the caller with the list of stored keys, and the state
        // field becomes negative.
        continuation.resumeWith(Unit.INSTANCE);
        assertEquals(Arrays.asList("flutter.a"), completed[0]);
        assertTrue(continuation.state < 0);
        assertEquals("android.support.customtabs.ICustomTabsCallback", CustomTabsCallback.DESCRIPTOR);
    }
}
