/*
 * Background task executor that wraps the given service in a SerialExecutor, exposes that executor
 * as a coroutine dispatcher through asDispatcher, and holds a Handler bound to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class MainThreadDispatcher implements BackgroundTaskExecutor {
	public final SerialExecutor executor;
	public final CoroutineDispatcher scope;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public final MainThreadExecutor postRunnable = new MainThreadExecutor(this, 2);

	public MainThreadDispatcher(ExecutorService executorService) {
		this.executor = new SerialExecutor(executorService, 0);
		this.scope = CoroutineSupport.asDispatcher(this.executor);
	}
}
