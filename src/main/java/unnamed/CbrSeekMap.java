package unnamed;

import java.math.RoundingMode;

/**
 * Seek map for constant bitrate data stored in fixed-size blocks.
 */
public final class CbrSeekMap implements xx0 {
  public final long blockCount;
  public final int bitrate;
  public final long dataStart;
  public final long durationUs;
  public final ie1 source;

  public CbrSeekMap(ie1 source, int bitrate, long firstFrameStartPosition, long firstFrameEndPosition) {
    this.source = source;
    this.bitrate = bitrate;
    this.dataStart = firstFrameStartPosition;
    // Only whole blocks count, so a trailing partial block is dropped, e.g. 10000 bytes with
    // source.d 4 give 2500 blocks.
    long j = (firstFrameEndPosition - firstFrameStartPosition) / source.d;
    this.blockCount = j;
    this.durationUs = timeToPosition(j);
  }

  @Override
  public final boolean e() {
    return true;
  }

  @Override
  public final wx0 i(long timeUs) {
    ie1 src = this.source;
    long scaledTime = src.c * timeUs;
    int rate = this.bitrate;
    // Block index equals timeUs times source.c divided by bitrate times 1e6, clamped to the first
    // and last block.
    long durationOfFrame = scaledTime / (rate * 1000000L);
    long clampedDurationOfFrame = Ranges.clamp(durationOfFrame, 0L, this.blockCount - 1);
    int blockSize = this.source.d;
    long firstFrameStartPosition = this.dataStart;
    long nextPositionUs = timeToPosition(clampedDurationOfFrame);
    zx0 seekPoint0 = new zx0(nextPositionUs, (clampedDurationOfFrame * blockSize) + firstFrameStartPosition);
    // An exact hit or the last block gives a single seek point; otherwise the result brackets
    // timeUs with the following block.
    if (nextPositionUs >= timeUs || clampedDurationOfFrame == this.blockCount - 1) {
        return new wx0(seekPoint0, seekPoint0);
    }
    long nextDurationOfFrame = clampedDurationOfFrame + 1;
    long nextPositionUs2 = timeToPosition(nextDurationOfFrame);
    zx0 seekPoint1 = new zx0(nextPositionUs2, (blockSize * nextDurationOfFrame) + firstFrameStartPosition);
    return new wx0(seekPoint0, seekPoint1);
  }

  @Override
  public final long k() {
    return this.durationUs;
  }

  public final long timeToPosition(long blockIndex) {
    long j = blockIndex * ((long) this.bitrate);
    ie1 src = this.source;
    long divisor = (long) src.c;
    int sdk = CommonUtil.SDK_INT;
    // Gives blockIndex times bitrate times 1e6 divided by source.c, rounded down, e.g. bitrate 1
    // and c 8000 turn block 8000 into 1000000.
    return gc1.Q(j, 1000000L, divisor, RoundingMode.FLOOR);
  }
}
