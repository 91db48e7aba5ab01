package unnamed;

public interface ServiceProvider {
    Object get();
}
