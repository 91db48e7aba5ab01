/*
 * Stand-in for Flutter's JNI bridge (the Flutter host is not rebuilt here): it keeps whether it is
 * attached and which textures are registered.
 */
package io.flutter.embedding.engine;

import java.util.HashSet;
import java.util.Set;

public class FlutterJNI {
    public final Set<Long> textures = new HashSet<>();
    private boolean attached;

    public boolean isAttached() {
        return attached;
    }

    public void attachToNative() {
        attached = true;
    }

    public void registerTexture(long textureId) {
        textures.add(textureId);
    }

    public void unregisterTexture(long textureId) {
        textures.remove(textureId);
    }
}
