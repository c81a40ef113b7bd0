/*
 * Receives a subscription handle for a single-result operation, then either its value or its
 * error.
 */
package unnamed;

public interface SingleResultCallback {
	void onError(Throwable th);

	void onSubscribe(SubscriptionHandle handle);

	void onSuccess(Object obj);
}
