package unnamed;

public interface nj0 {
    void g(Object a, Object b, ei0 callback);
}
