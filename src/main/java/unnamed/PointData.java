package unnamed;

public final class PointData {
    public final long[] first;
    public final long[] second;
    public final long[] third;

    public PointData(long[] first, long[] second, long[] third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
