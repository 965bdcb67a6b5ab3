package app.io;

/**
 * A resource of type T that must be closed after use.
 */
public interface ResourceHandle<T> extends AutoCloseable {
    @Override
    void close();
}
