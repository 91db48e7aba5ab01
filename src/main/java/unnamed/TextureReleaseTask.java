/*
 * Deferred texture cleanup run as a Runnable, with two modes picked by the constructor. Mode 0
 * unregisters the id from FlutterJNI, and only while it is still attached. Mode 1 calls onTexture
 * on the holder's owner.
 */
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

public final class TextureReleaseTask implements Runnable {
  public final long textureId;
  public final Object target;
  /**
   * 0 means target is a FlutterJNI; any other value means target is a TextureHolder.
   */
  public final int mode;

  public TextureReleaseTask(long textureId, FlutterJNI flutterJNI) {
    this.mode = 0;
    this.textureId = textureId;
    this.target = flutterJNI;
  }

  public TextureReleaseTask(TextureHolder renderer, long textureId) {
    this.mode = 1;
    this.target = renderer;
    this.textureId = textureId;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0: {
        FlutterJNI flutterJNI = (FlutterJNI) this.target;
        if (flutterJNI.isAttached()) {
          flutterJNI.unregisterTexture(this.textureId);
        }
        break;
        }
      default: {
        ((TextureHolder)this.target).owner.onTexture(this.textureId, true);
      break;
      }
    }
  }
}
