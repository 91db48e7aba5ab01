package unnamed;

import java.math.RoundingMode;

/**
 * Seek map for constant bitrate data stored in fixed-size blocks.
 */
public final class CbrSeekMap implements SeekMap {
  public final long blockCount;
  public final int framesPerBlock;
  public final long dataStart;
  public final long durationUs;
  public final WavFormat wavFormat;

  public CbrSeekMap(WavFormat wavFormat, int framesPerBlock, long firstFrameStartPosition, long firstFrameEndPosition) {
    this.wavFormat = wavFormat;
    this.framesPerBlock = framesPerBlock;
    this.dataStart = firstFrameStartPosition;
    // Only whole blocks count, so a trailing partial block is dropped, e.g. 10000 bytes with
    // a block size of 4 give 2500 blocks.
    this.blockCount = (firstFrameEndPosition - firstFrameStartPosition) / wavFormat.blockSize;
    this.durationUs = blockIndexToTimeUs(this.blockCount);
  }

  @Override
  public final boolean isSeekable() {
    return true;
  }

  @Override
  public final SeekPoints getSeekPoints(long timeUs) {
    // Block index equals timeUs times the frame rate divided by framesPerBlock times 1e6, clamped
    // to the first and last block.
    long blockIndex = this.wavFormat.frameRateHz * timeUs / (this.framesPerBlock * 1000000L);
    long clampedBlockIndex = Ranges.clamp(blockIndex, 0L, this.blockCount - 1);
    long seekTimeUs = blockIndexToTimeUs(clampedBlockIndex);
    SeekPoint seekPoint0 = new SeekPoint(seekTimeUs, (clampedBlockIndex * this.wavFormat.blockSize) + this.dataStart);
    // An exact hit or the last block gives a single seek point; otherwise the result brackets
    // timeUs with the following block.
    if (seekTimeUs >= timeUs || clampedBlockIndex == this.blockCount - 1) {
        return new SeekPoints(seekPoint0, seekPoint0);
    }
    long nextBlockIndex = clampedBlockIndex + 1;
    long nextSeekTimeUs = blockIndexToTimeUs(nextBlockIndex);
    SeekPoint seekPoint1 = new SeekPoint(nextSeekTimeUs, (this.wavFormat.blockSize * nextBlockIndex) + this.dataStart);
    return new SeekPoints(seekPoint0, seekPoint1);
  }

  @Override
  public final long getDurationUs() {
    return this.durationUs;
  }

  public final long blockIndexToTimeUs(long blockIndex) {
    // Gives blockIndex times framesPerBlock times 1e6 divided by the frame rate, rounded down,
    // e.g. framesPerBlock 1 and 8000 Hz turn block 8000 into 1000000.
    return CommonUtil.scaleLargeValue(blockIndex * this.framesPerBlock, 1000000L, this.wavFormat.frameRateHz, RoundingMode.FLOOR);
  }
}
