package app.io;

public final class ResourceClosers {
    /**
     * Delegates to ResourceCloser.close, passing the resource together with the throwable cause.
     */
    public static final void closeSuppressed(ResourceHandle<?> resource, Throwable cause) {
        ResourceCloser.close(resource, cause);
    }
}
