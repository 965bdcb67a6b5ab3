package app.io;

final class ResourceCloser {
    /**
     * Closes the resource. When th, the failure that ended its use, is given, a failure to close
     * is added to th as suppressed instead of replacing it.
     */
    static void close(ResourceHandle<?> resource, Throwable th) {
        if (resource == null) {
            return;
        }
        if (th == null) {
            resource.close();
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeFailure) {
            th.addSuppressed(closeFailure);
        }
    }
}
