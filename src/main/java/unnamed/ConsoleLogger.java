/*
 * Prints one log line to standard output and, if a throwable is given, its stack trace after it.
 * The line holds the severity's string form, a colon, the tag in parentheses when the tag is
 * non-empty, and the message.
 */
package unnamed;

public final class ConsoleLogger extends Logger {
    @Override
    public final void log(LogSeverity severity, String message, String tag, Throwable throwable) {
        Intrinsics.checkNotNullParameter(severity, "severity");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(tag, "tag");
        StringBuilder sb = new StringBuilder();
        sb.append(severity + ":");
        sb.append(" ");
        // Example: a severity printing as W, tag "net" and message "done" give "W: (net) done";
        // with an empty tag the line is "W: done".
        if (tag.length() > 0) {
            sb.append("(" + tag + ")");
            sb.append(" ");
        }
        sb.append(message);
        String line = sb.toString();
        Intrinsics.checkNotNullExpressionValue(line, "toString(...)");
        System.out.println(line);
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }
}
