/*
 * Runs a resumable coroutine body in two rounds. Each round awaits a first value, starts a job for
 * it, optionally schedules an interval task, and then waits on the Main dispatcher for a
 * follow-up. Depending on the result, it ends, calls the owner's J callback, invokes onSample, or
 * starts a second round that can finish by invoking onTimeout. The state field records where to
 * resume. The fields job, deferredResult, previousJob and coroutineContext hold the locals that
 * must survive a suspension; each resume restores them in the state switch and then enters the
 * step loop. invoke calls create and then invokeSuspend, so every run starts on a fresh instance
 * at state 0.
 */
package unnamed

/**
 * The constructor values are read-only and are copied as they are into every instance made by
 * create.
 */
class TimedWatchCoroutine(@JvmField val scope: w91, @JvmField val interval: vs0, @JvmField val onSample: ho2?,
                          @JvmField val onTimeout: ho2?, @JvmField val vm: o, @JvmField val type: kp5,
                          continuation: o81?) : me6(2, continuation), vo2 {

    /**
     * Which local this slot holds depends on state: firstJob at 2, firstDown at 3, firstUp at 5
     * and 6, secondJob at 7.
     */
    @JvmField
    var job: Any? = null
    /**
     * Holds firstJob at state 3, releaseJob at 5 and firstUp at 7; it is cleared to null when a
     * round ends through onSample.
     */
    @JvmField
    var deferredResult: Any? = null
    /**
     * Used only in the second round's onSample path, where it carries secondDown across the state
     * 7 suspension.
     */
    @JvmField
    var previousJob: ij5? = null
    /**
     * 0 means not yet started, 1 to 8 name the suspension point to resume at, and any other value
     * throws in invokeSuspend.
     */
    @JvmField
    var state: Int = 0
    /**
     * Usually holds the hb7 await scope, but in states 4 and 6 it holds firstJob or secondJob, and
     * in state 8 it holds secondJob.
     */
    @JvmField
    var coroutineContext: Any? = null

    override fun create(p1: Any?, p2: o81): o81 {
        val instance = TimedWatchCoroutine(scope, interval, onSample, onTimeout, vm, type, p2)
        // The first argument is stored here because state 0 reads it back as the hb7 await scope.
        instance.coroutineContext = p1
        return instance
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // gt7.a is passed as the first result, since there is no earlier suspension whose value
        // could be resumed.
        return (create(p1 as hb7, p2 as o81) as TimedWatchCoroutine).invokeSuspend(gt7.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val owner = vm.q as ex0
        val coroutineSuspended = x91.COROUTINE_SUSPENDED
        val timeoutMarker = rd4.a
        val unitValue = gt7.a
        // These locals are filled either by restoring saved slots in the state switch or by
        // earlier steps in the same call.
        lateinit var awaitScope: hb7
        lateinit var firstDown: ij5
        lateinit var firstJob: ah3
        var firstUp: ij5? = null
        lateinit var releaseJob: ah3
        lateinit var secondDown: ij5
        lateinit var secondJob: ah3
        var secondUp: ij5? = null
        var outcome: Any? = null

        // Steps from 10 up continue the work after each suspension point
        var step: Int
        // Example: resuming at state 3 restores firstJob from deferredResult and firstDown from
        // job, takes result as outcome, and continues at step 12.
        when (state) {
            0 -> {
                zh4.a0(result)
                awaitScope = coroutineContext as hb7
                coroutineContext = awaitScope
                // state is set before the call, so if qd7.c suspends, the next resume enters
                // branch 1 and treats result as the awaited value.
                state = 1
                outcome = qd7.c(awaitScope, this, 3)
                if (outcome === coroutineSuspended) {
                    return coroutineSuspended
                }
                step = 10
            }
            1 -> {
                awaitScope = coroutineContext as hb7
                zh4.a0(result)
                outcome = result
                step = 10
            }
            2 -> {
                firstJob = job as ah3
                awaitScope = coroutineContext as hb7
                zh4.a0(result)
                outcome = result
                step = 11
            }
            3 -> {
                firstJob = deferredResult as ah3
                firstDown = job as ij5
                awaitScope = coroutineContext as hb7
                zh4.a0(result)
                outcome = result
                step = 12
            }
            // States 4 and 8 leave outcome unset because steps 14 and 19 never read it.
            4 -> {
                firstJob = coroutineContext as ah3
                zh4.a0(result)
                step = 14
            }
            5 -> {
                releaseJob = deferredResult as ah3
                firstUp = job as ij5
                awaitScope = coroutineContext as hb7
                zh4.a0(result)
                outcome = result
                step = 15
            }
            6 -> {
                firstUp = job as ij5
                secondJob = coroutineContext as ah3
                zh4.a0(result)
                outcome = result
                step = 16
            }
            7 -> {
                secondDown = previousJob as ij5
                firstUp = deferredResult as ij5
                secondJob = job as ah3
                awaitScope = coroutineContext as hb7
                zh4.a0(result)
                outcome = result
                step = 17
            }
            8 -> {
                secondJob = coroutineContext as ah3
                zh4.a0(result)
                step = 19
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // Each step either returns, suspends after saving its slots, or picks the next step; steps
        // reached without suspending run in the same call.
        while (true) {
            when (step) {
                10 -> {
                    firstDown = outcome as ij5
                    firstDown.a()
                    // firstJob starts undispatched, and the interval task is scheduled only when
                    // interval is not the same object as qd7.a.
                    firstJob = g65.F(scope, null, aa1.UNDISPATCHED, kd7(type, null, 1), 1)
                    if (interval !== qd7.a) {
                        qd7.d(scope, firstJob, md7(interval, type, firstDown, null, 0))
                    }
                    // With onSample, the wait uses qd7.e and its sd4 result goes to step 12;
                    // without it, qd7.f gives a nullable ij5 directly to step 11.
                    if (onSample != null) {
                        coroutineContext = awaitScope
                        job = firstDown
                        deferredResult = firstJob
                        state = 3
                        outcome = qd7.e(awaitScope, dj5.Main, this)
                        if (outcome === coroutineSuspended) {
                            return coroutineSuspended
                        }
                        step = 12
                    } else {
                        coroutineContext = awaitScope
                        job = firstJob
                        state = 2
                        outcome = qd7.f(awaitScope, dj5.Main, this)
                        if (outcome === coroutineSuspended) {
                            return coroutineSuspended
                        }
                        step = 11
                    }
                }
                11 -> {
                    firstUp = outcome as ij5?
                    step = 13
                }
                12 -> {
                    val firstOutcome = outcome as sd4
                    // onSample cannot be null in the timeout branch, because step 12 is reached
                    // only through the onSample path or a state 3 resume saved there. When zb3.g
                    // matches rd4.a, onSample gets firstDown.c and the run ends through step 14
                    // after qd7.a. Otherwise a qd4 supplies firstUp, a pd4 gives null, and any
                    // other sd4 throws ly0.
                    if (!zb3.g(firstOutcome, timeoutMarker)) {
                        if (firstOutcome is qd4) {
                            firstUp = firstOutcome.a
                        } else {
                            if (firstOutcome !is pd4) {
                                throw ly0(false)
                            }
                            firstUp = null
                        }
                        step = 13
                    } else {
                        onSample!!.invoke(y35(firstDown.c))
                        coroutineContext = firstJob
                        job = null
                        deferredResult = null
                        state = 4
                        if (qd7.a(awaitScope, this) === coroutineSuspended) {
                            return coroutineSuspended
                        }
                        step = 14
                    }
                }
                // Each way of ending passes its own number to jd7, 2 through 7, so a code change
                // must keep these distinct as they are.
                13 -> {
                    val up = firstUp
                    if (up == null) {
                        releaseJob = qd7.d(scope, firstJob, jd7(type, null, 3))
                    } else {
                        up.a()
                        releaseJob = qd7.d(scope, firstJob, jd7(type, null, 4))
                    }
                    // A null firstUp ends the run here, after releaseJob has been scheduled.
                    if (up == null) {
                        return unitValue
                    }
                    // Without onTimeout no second round starts; J runs only when owner.I is true.
                    if (onTimeout == null) {
                        if (owner.I) {
                            owner.J.invoke()
                        }
                        return unitValue
                    }
                    coroutineContext = awaitScope
                    job = up
                    deferredResult = releaseJob
                    state = 5
                    // The saved slots match what branch 5 restores: firstUp in job and releaseJob
                    // in deferredResult.
                    outcome = awaitScope.k(awaitScope.h().a(), hd7(up, null), this)
                    if (outcome === coroutineSuspended) {
                        return coroutineSuspended
                    }
                    step = 15
                }
                14 -> {
                    qd7.d(scope, firstJob, jd7(type, null, 2))
                    return unitValue
                }
                15 -> {
                    val down = outcome as ij5?
                    if (down == null) {
                        if (owner.I) {
                            owner.J.invoke()
                        }
                        return unitValue
                    }
                    secondDown = down
                    // The second round mirrors the first, but secondJob is built from releaseJob
                    // through bo5, and the interval task gets 1 instead of 0.
                    secondJob = g65.F(scope, null, aa1.UNDISPATCHED, bo5(releaseJob, type, null, 13), 1)
                    if (interval !== qd7.a) {
                        qd7.d(scope, secondJob, md7(interval, type, secondDown, null, 1))
                    }
                    if (onSample != null) {
                        coroutineContext = awaitScope
                        job = secondJob
                        deferredResult = firstUp
                        previousJob = secondDown
                        state = 7
                        outcome = qd7.e(awaitScope, dj5.Main, this)
                        if (outcome === coroutineSuspended) {
                            return coroutineSuspended
                        }
                        step = 17
                    } else {
                        // This path saves secondJob and firstUp but not the await scope, since
                        // steps 16 and 18 do not read it.
                        coroutineContext = secondJob
                        job = firstUp
                        deferredResult = null
                        state = 6
                        outcome = qd7.f(awaitScope, dj5.Main, this)
                        if (outcome === coroutineSuspended) {
                            return coroutineSuspended
                        }
                        step = 16
                    }
                }
                16 -> {
                    secondUp = outcome as ij5?
                    step = 18
                }
                17 -> {
                    val secondOutcome = outcome as sd4
                    if (!zb3.g(secondOutcome, timeoutMarker)) {
                        if (secondOutcome is qd4) {
                            secondUp = secondOutcome.a
                        } else {
                            if (secondOutcome !is pd4) {
                                throw ly0(false)
                            }
                            secondUp = null
                        }
                        step = 18
                    } else {
                        onSample!!.invoke(y35(secondDown.c))
                        coroutineContext = secondJob
                        job = null
                        deferredResult = null
                        previousJob = null
                        state = 8
                        if (qd7.a(awaitScope, this) === coroutineSuspended) {
                            return coroutineSuspended
                        }
                        step = 19
                    }
                }
                18 -> {
                    val up = secondUp
                    // onTimeout cannot be null here, since a second round starts only after step
                    // 13 has checked it. A non-null secondUp gets a(), then jd7 code 5, and then
                    // onTimeout receives secondUp.c.
                    if (up != null) {
                        up.a()
                        qd7.d(scope, secondJob, jd7(type, null, 5))
                        onTimeout!!.invoke(y35(up.c))
                        return unitValue
                    }
                    // With no second value, jd7 code 6 is used and the owner's J callback runs
                    // only when owner.I is true.
                    qd7.d(scope, secondJob, jd7(type, null, 6))
                    if (owner.I) {
                        owner.J.invoke()
                    }
                    return unitValue
                }
                19 -> {
                    // Reached after onSample fired in the second round; the run ends with jd7 code
                    // 7.
                    qd7.d(scope, secondJob, jd7(type, null, 7))
                    return unitValue
                }
            }
        }
    }
}
