package app.io;

public final class ResourceClosers {
    /**
     * Delegates to ResourceCloser.close, passing the resource together with the throwable th.
     */
    public static final void closeSuppressed(ResourceHandle<?> resource, Throwable th) {
        ResourceCloser.close(resource, th);
    }
}
