/*
 * Coroutine start modes, each deciding how invoke launches block with a receiver and reports to
 * completion. DEFAULT creates the coroutine, intercepts it and resumes it cancellably with Unit.
 * ATOMIC intercepts and resumes it directly. UNDISPATCHED runs the block at once on the calling
 * thread with completion's context installed. LAZY does nothing here.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public enum CoroutineStart {
	DEFAULT,
	LAZY,
	ATOMIC,
	UNDISPATCHED;

	private static final EnumEntries entries = EnumEntriesSupport.enumEntries(values());

	@NotNull
	public static EnumEntries getEntries() {
		return entries;
	}

	public final boolean isLazy() {
		return this == LAZY;
	}

	public final <R, T> void invoke(@NotNull Function2 block, R receiver, @NotNull Continuation<? super T> completion) {
		// Ordinals follow declaration order: 0 DEFAULT, 1 LAZY, 2 ATOMIC, 3 UNDISPATCHED; an
		// ordinal not matched falls through to ParseError.
		switch (ordinal()) {
			case 0:
				try {
					DispatchedContinuations.resumeCancellableWith(CoroutineStarts.intercepted(CoroutineStarts.createUnintercepted(block, receiver, completion)), UnitValue.INSTANCE);
					return;
				} catch (Throwable throwable) {
					CoroutineSupport.dispatcherFailure(completion, throwable);
					throw null;
				}
			case 2:
				Intrinsics.I(block, "<this>");
				Intrinsics.I(completion, "completion");
				CoroutineStarts.intercepted(CoroutineStarts.createUnintercepted(block, receiver, completion)).resumeWith(UnitValue.INSTANCE);
				return;
			case 3:
				Intrinsics.I(completion, "completion");
				Object result;
				try {
					CoroutineContext context = completion.getContext();
					// The finally block restores the previous thread context even when block
					// throws.
					Object oldState = ThreadContexts.updateThreadContext(context, null);
					try {
						if (block instanceof BaseContinuation) {
							LazyItemsUtils.castToFunction(2, block);
							result = block.invoke(receiver, completion);
						} else {
							result = CoroutineStarts.startUnintercepted(block, receiver, completion);
						}
					} finally {
						ThreadContexts.restoreThreadContext(context, oldState);
					}
				} catch (Throwable throwable) {
					// A DispatchFailure is unwrapped, so completion receives its cause rather than
					// the wrapper.
					if (throwable instanceof DispatchFailure) {
						throwable = ((DispatchFailure) throwable).cause;
					}
					completion.resumeWith(ResultFailures.createFailure(throwable));
					return;
				}
				// COROUTINE_SUSPENDED means the block will resume completion itself later, so only
				// a direct result is delivered here.
				if (result != CoroutineIntrinsics.COROUTINE_SUSPENDED) {
					completion.resumeWith(result);
				}
				return;
			case 1:
				// LAZY returns without running block.
				return;
		}
		throw new ParseError(false);
	}
}
