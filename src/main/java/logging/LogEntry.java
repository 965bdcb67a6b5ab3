/*
 * Holds one immutable log record (time, process and thread ids, level, tag, source position,
 * message and stack trace) and formats it as text. A Builder captures the time, pid and tid when
 * newBuilder is called, not at build. setMessage is the only setter, so the file name, line number
 * and stack trace stay at their empty and zero defaults. toString joins the header, the message
 * and an optional trace, and ends with a newline.
 */
package logging;

import android.os.Process;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogEntry {
    public static Builder newBuilder(int level, String tag) {
        return new Builder(level, tag);
    }

    /**
     * Writes "[time level/tag pid:tid file:line]" with the time as yyyy-MM-dd HH:mm:ss.SSS. With
     * the builder defaults, Log.INFO, tag Ad, pid 1234 and tid 1250 end in "I/Ad 1234:1250 :0]".
     */
    public void appendHeader(StringBuilder sb) {
        sb.append("[").append(timeFormat.format(timestamp)).append(" ").append(levelChar(level)).append("/").append(tag);
        sb.append(" ").append(pid).append(":").append(tid);
        sb.append(" ").append(fileName).append(":").append(lineNumber);
        sb.append("]");
    }

    public void appendMessage(StringBuilder sb) {
        sb.append(message);
    }

    /**
     * Appends the trace on a new line only when it is non-null and non-empty, so the builder
     * default adds nothing.
     */
    public void appendStackTrace(StringBuilder sb) {
        if (stackTrace != null && !stackTrace.isEmpty()) {
            sb.append('\n').append(stackTrace);
        }
    }

    /**
     * A null message appears as the text null, since StringBuilder.append prints null that way.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendHeader(sb);
        sb.append(" ");
        appendMessage(sb);
        appendStackTrace(sb);
        sb.append("\n");
        return sb.toString();
    }

    private LogEntry(Builder builder) {
        this.timestamp = builder.timestamp;
        this.pid = builder.pid;
        this.tid = builder.tid;
        this.level = builder.level;
        this.tag = builder.tag;
        this.fileName = builder.fileName;
        this.lineNumber = builder.lineNumber;
        this.message = builder.message;
        this.stackTrace = builder.stackTrace;
    }

    private final long timestamp;
    private final long pid;
    private final long tid;
    private final int level;
    private final String tag;
    private final String fileName;
    private final int lineNumber;
    private final String message;
    private final String stackTrace;
    /**
     * Each entry gets its own formatter, so formatting never shares a SimpleDateFormat between
     * entries.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * Maps Android log levels to one letter; VERBOSE and any unrecognized value give 'V'.
     */
    private static char levelChar(int level) {
        switch (level) {
            case Log.DEBUG:
                return 'D';
            case Log.INFO:
                return 'I';
            case Log.WARN:
                return 'W';
            case Log.ERROR:
                return 'E';
            case Log.ASSERT:
                return 'A';
            default:
                return 'V';
        }
    }

    public static class Builder {
        private final long timestamp;
        private final long pid;
        private final long tid;
        private final int level;
        private final String tag;
        private String fileName;
        private int lineNumber;
        private String message;
        private String stackTrace;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LogEntry build() {
            return new LogEntry(this);
        }

        /**
         * Private, so newBuilder is the only entry point; the timestamp and ids are fixed here and
         * cannot be changed later.
         */
        private Builder(int level, String tag) {
            this.timestamp = System.currentTimeMillis();
            this.pid = Process.myPid();
            this.tid = Process.myTid();
            this.level = level;
            this.tag = tag;
            this.fileName = "";
            this.lineNumber = 0;
            this.stackTrace = "";
        }
    }
}
