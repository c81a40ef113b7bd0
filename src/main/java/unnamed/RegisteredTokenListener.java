/*
 * Adapts TokenEvents to a TokenCallback. A qualifying REGISTERED event becomes a RegisteredToken
 * that carries the token and its start and end times. Errors are forwarded unchanged, and the
 * method always reports them as handled.
 */
package unnamed;

public final class RegisteredTokenListener implements TokenListener {
    public final TokenFilter filter;
    public final TokenCallback listener;

    public RegisteredTokenListener(TokenFilter filter, TokenCallback tokenCallback) {
        this.filter = filter;
        listener = tokenCallback;
    }

    @Override
    public final boolean onError(Exception error) {
        listener.onError(error);
        return true;
    }

    @Override
    public final boolean onToken(TokenEvent event) {
        // Returns false without calling the callback when the event is not REGISTERED or when
        // filter.accepts returns true.
        if (event.type != TokenType.REGISTERED || filter.accepts(event)) {
            return false;
        }
        String token = event.token;
        if (token != null) {
            long startTime = event.startTime;
            long endTime = event.endTime;
            RegisteredToken registeredToken = new RegisteredToken(token, startTime, endTime);
            listener.onToken(registeredToken);
            return true;
        } else {
            // A qualifying event with a null token throws here instead of reaching the callback.
            throw new NullPointerException("Null token");
        }
    }
}
