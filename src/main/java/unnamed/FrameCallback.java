/*
 * Callback that receives each Frame through onFrame.
 */
package unnamed;

public interface FrameCallback {

    void onFrame(Frame frame);
}
