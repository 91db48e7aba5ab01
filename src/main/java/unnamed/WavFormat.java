package unnamed;

/**
 * Stream parameters of constant bitrate data: frames per second and bytes per block.
 */
public final class WavFormat {
    public final int frameRateHz;
    public final int blockSize;

    public WavFormat(int frameRateHz, int blockSize) {
        this.frameRateHz = frameRateHz;
        this.blockSize = blockSize;
    }
}
