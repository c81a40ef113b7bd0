/*
 * ParserException whose message can carry a line number or wrap a cause.
 */
package unnamed;

public final class LineParseException extends ParserException {
    public LineParseException(String message, int lineNumber) {
        super(message + " @ line " + lineNumber);
    }

    public LineParseException(String message) {
        super(message);
    }

    public LineParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
