package unnamed;

import android.content.SharedPreferences;

/**
 * Crash reporting entry point: log messages, non-fatal exceptions and collection consent.
 */
public final class Crashlytics2 {

	public final CrashReportCore delegate;

	public Crashlytics2(CrashReportCore delegate) {
		this.delegate = delegate;
	}

	/**
	 * Returns the instance registered with the default app.
	 *
	 * @throws NullPointerException if the component is not registered
	 */
	public static Crashlytics2 getInstance() {
		Crashlytics2 field = (Crashlytics2) FirebaseApp.getInstance().get(Crashlytics2.class);
		if (field == null) {
			throw new NullPointerException("FirebaseCrashlytics component is not present.");
		}
		return field;
	}

	/**
	 * Adds a message, timestamped relative to the start time, to the next crash report.
	 *
	 * @param msg the message to include in the crash report
	 */
	public void log(String msg) {
		long elapsed = System.currentTimeMillis() - delegate.startTime;
		CrashReportController controller = delegate.controller;
		controller.worker.submit(new LogMessageTask(controller, elapsed, msg));
	}

	/**
	 * Records a non-fatal exception for the current thread.
	 *
	 * @param throwable the exception to report
	 */
	public void recordException(Throwable throwable) {
		CrashReportController controller = delegate.controller;
		Thread thread = Thread.currentThread();
		final long currentTimeMillis = System.currentTimeMillis();
		ReportWorker worker = controller.worker;
		NonFatalTask task = new NonFatalTask(controller, currentTimeMillis, throwable, thread);
		worker.getClass();
		worker.submit(new WorkerTask(task, 0));
	}

	/**
	 * Enables or disables crash data collection and persists the choice.
	 *
	 * @param enabled true to enable collection, false to disable it
	 */
	public void setCollectionEnabled(boolean enabled) {
		CrashReportCore core = delegate;
		Boolean value = enabled;
		CollectionArbiter arbiter = core.collectionArbiter;
		synchronized (arbiter) {
			arbiter.setInManifest = false;
			arbiter.collectionEnabled = value;
			SharedPreferences.Editor editor = ((SharedPreferences) arbiter.preferences).edit();
			editor.putBoolean("firebase_crashlytics_collection_enabled", enabled);
			editor.apply();
			synchronized (arbiter.taskLock) {
				// Resolve the pending task once collection is enabled; reset it when disabled.
				if (arbiter.isCollectionEnabled()) {
					if (!arbiter.taskResolved) {
						((CompletionSource) arbiter.enabledTask).trySetResult(null);
						arbiter.taskResolved = true;
					}
				} else if (arbiter.taskResolved) {
					arbiter.enabledTask = new CompletionSource();
					arbiter.taskResolved = false;
				}
			}
		}
	}
}
