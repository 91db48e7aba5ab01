package unnamed;

/**
 * A conversion task run by DispatchTask selector 1.
 */
public interface i20 {
    void a(g holder) throws Exception;
}
