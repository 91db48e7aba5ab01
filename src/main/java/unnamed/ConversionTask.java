package unnamed;

/**
 * A conversion task run by DispatchTask selector 1.
 */
public interface ConversionTask {
    void convert(ConversionContext context) throws Exception;
}
