/*
 * Stand-in for Flutter's Dart executor and binary messenger (the Flutter host is not rebuilt
 * here). It also plays the Dart side: Dart handlers answer what the app sends, and dartInvoke sends
 * a method call from Dart on a method channel and hands back the decoded reply.
 */
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import unnamed.CallResult;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();
    private final StandardMessageCodec codec = new StandardMessageCodec();

    /** App to Dart: answered by the Dart handler of the channel, or null when there is none. */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = dartHandlers.get(channel);
        BinaryReply answer = reply != null ? reply : ignored -> { };
        if (handler == null) {
            answer.reply(null);
        } else {
            handler.onMessage(message, answer);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        platformHandlers.put(channel, handler);
    }

    public void setDartHandler(String channel, BinaryMessageHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /**
     * Dart to app: a method call on a method channel. The reply [value] is a success,
     * [code, message, details] an error, and no reply at all is not implemented.
     */
    public void dartInvoke(String channel, String method, Object arguments, CallResult result) {
        BinaryMessageHandler handler = platformHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onMessage(codec.encodeMessage(Arrays.asList(method, arguments)), reply -> {
            List answer = (List) codec.decodeMessage(reply);
            if (answer == null) {
                result.notImplemented();
            } else if (answer.size() == 1) {
                result.success(answer.get(0));
            } else {
                result.error((String) answer.get(0), (String) answer.get(1), answer.get(2));
            }
        });
    }
}
