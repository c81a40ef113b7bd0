package unnamed;

import se.synenia.media.reader.activity.TemplateReadingModeActivity;

/**
 * A scheduled retry of a reading-mode activity's set-up. The kind says which set-up step to run
 * again; kind 2 is TemplateReadingModeActivity's init, carrying the attempt number it was made at.
 */
public final class InitRetryTask implements Runnable {
    private final Object target;
    private final int retryCount;
    private final int kind;

    public InitRetryTask(Object target, int retryCount, int kind) {
        this.target = target;
        this.retryCount = retryCount;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            TemplateReadingModeActivity.retryDoInit((TemplateReadingModeActivity) target, retryCount);
        } else {
            throw new IllegalStateException("Unknown retry kind " + kind);
        }
    }
}
