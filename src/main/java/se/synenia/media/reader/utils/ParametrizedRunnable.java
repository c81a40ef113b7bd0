package se.synenia.media.reader.utils;

/** A callback that may be handed an argument before it runs, e.g. an error message. */
public abstract class ParametrizedRunnable<T> implements Runnable {
    private T args;

    public void setArgs(T args) {
        this.args = args;
    }

    public T getArgs() {
        return args;
    }

    public boolean hasArgs() {
        return args != null;
    }
}
