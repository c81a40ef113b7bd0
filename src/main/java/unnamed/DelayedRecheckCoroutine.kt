/*
 * Runs one of two coroutine bodies, chosen by tag. Tag 0 takes a Throwable. For a
 * RecoverableException it returns true after passing 5000L to vc8.p, and for anything else it
 * returns false. Tag 1 takes a w91 and loops while nb0.j0 holds for its coroutineContext,
 * suspending on each pass. invoke always goes through create, so each call runs on a new instance.
 * label and result carry the state across a suspension.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class DelayedRecheckCoroutine(
    i: Int,
    o: Continuation<*>?,
    @JvmField val tag: Int
) : cb7(i, o), Function2<Any?, Any?, Any?> {

    /**
     * Resume point: 0 means the first run and 1 means resumed after the single suspension; any
     * other value throws.
     */
    @JvmField
    var label: Int = 0

    /**
     * Holds the argument stored by create. Tag 1 stores the job here again before each suspension,
     * because locals do not survive resumption.
     */
    @JvmField
    var result: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> {
        val coroutine = when (tag) {
            // Both branches keep the arity of 2 and copy this tag, so the new instance runs the
            // same body as the one that created it.
            0 -> DelayedRecheckCoroutine(2, completion, 0)
            else -> DelayedRecheckCoroutine(2, completion, 1)
        }
        coroutine.result = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (tag) {
            // The Unit passed here is only the first resume value; the real input was already
            // stored in result by create.
            0 -> (create(p1 as Throwable, p2 as Continuation<*>) as DelayedRecheckCoroutine).invokeSuspend(Unit)
            else -> (create(p1 as w91, p2 as Continuation<*>) as DelayedRecheckCoroutine).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (tag) {
            0 -> {
                val throwable = this.result as Throwable?
                // Recoverable failures are retried after a five second pause
                var retry = true
                val result2 = label
                if (result2 != 0) {
                    if (result2 != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume the local retry starts as true again, so an exception that caused
                    // a wait always ends in true.
                    zh4.a0(result)
                } else {
                    zh4.a0(result)
                    if (throwable is RecoverableException) {
                        // The throwable is cleared before suspending because the resume path never
                        // reads it.
                        this.result = null
                        label = 1
                        // If vc8.p returns without suspending, control falls through to return
                        // retry, which is true.
                        if (vc8.p(5000L, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        retry = false
                    }
                }
                return retry
            }

            else -> {
                val coroutineJob: w91
                val result2 = label
                if (result2 != 0) {
                    if (result2 != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    coroutineJob = this.result as w91
                    zh4.a0(result)
                } else {
                    zh4.a0(result)
                    coroutineJob = this.result as w91
                }
                // The condition is checked again after every resume; a call that does not suspend
                // loops again at once.
                while (nb0.j0(coroutineJob.coroutineContext)) {
                    this.result = coroutineJob
                    label = 1
                    if (d36.I(context).C(ku2.P, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
        }
    }
}
