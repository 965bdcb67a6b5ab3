package app.io;

final class ResourceCloser {
    /**
     * Closes the resource. When cause, the failure that ended its use, is given, a failure to close
     * is added to cause as suppressed instead of replacing it.
     */
    static void close(ResourceHandle<?> resource, Throwable cause) {
        if (resource == null) {
            return;
        }
        if (cause == null) {
            resource.close();
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
