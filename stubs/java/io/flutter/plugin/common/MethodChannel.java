/*
 * Stand-in for Flutter's MethodChannel (the Flutter host is not rebuilt here): decodes each call
 * that arrives on the channel, hands it to the handler and encodes the handler's answer.
 */
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.CallHandler;
import unnamed.CallResult;
import unnamed.MethodInvocation;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMessageCodec codec = new StandardMessageCodec();

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(CallHandler handler) {
        messenger.setMessageHandler(name, (message, reply) -> {
            List call = (List) codec.decodeMessage(message);
            handler.onMethodCall(new MethodInvocation((String) call.get(0), call.get(1)), new CallResult() {
                @Override
                public void success(Object value) {
                    reply.reply(codec.encodeMessage(Collections.singletonList(value)));
                }

                @Override
                public void error(String code, String message, Object details) {
                    reply.reply(codec.encodeMessage(Arrays.asList(code, message, details)));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            });
        });
    }
}
