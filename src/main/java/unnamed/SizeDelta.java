package unnamed;

public final class SizeDelta {
    public final int deltaX;
    public final int deltaY;

    public SizeDelta(int deltaX, int deltaY) {
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }
}
