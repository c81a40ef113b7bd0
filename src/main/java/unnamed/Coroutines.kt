package unnamed

import android.app.Activity
import android.util.Log
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** A coroutine's name, shown in thread dumps and logs. */
typealias CoroutineLabel = CoroutineName

/** The dispatcher for work on the main thread. */
object MainDispatcher {
    @JvmStatic
    val instance: CoroutineDispatcher
        get() = Dispatchers.Main
}

/** The dispatcher for blocking I/O such as database and network calls. */
object IoDispatcher {
    @JvmStatic
    val instance: CoroutineDispatcher
        get() = Dispatchers.IO
}

/** Makes new unique ids; next gives a process-wide running number, e.g. for sample data. */
fun interface IdGenerator {
    fun newId(): String

    companion object {
        private val counter = AtomicLong()

        @JvmStatic
        fun next(): Long = counter.incrementAndGet()
    }
}

/** Shared defaults: the Job key of a coroutine context and the id generator (random UUIDs). */
object Defaults {
    @JvmField
    val jobKey: CoroutineContext.Key<Job> = Job

    @JvmField
    val idGenerator: IdGenerator = IdGenerator { UUID.randomUUID().toString() }
}

/** Small helpers for building coroutine contexts, scopes, flows and channels. */
object Coroutines {
    @JvmStatic
    fun supervisorJob(): CoroutineContext = SupervisorJob()

    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** A cold flow whose values block sends from a callback it registers; see [FlowProducerBlock]. */
    @JvmStatic
    fun <T> createFlow(block: FlowProducerBlock<T>): Flow<T> = callbackFlow { block.produce(this) }

    @JvmStatic
    fun <T> stateIn(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted, initialValue: T): StateFlow<T> =
        flow.stateIn(scope, started, initialValue)

    /** Int.MAX_VALUE as capacity gives an unlimited channel. flags is not used. */
    @JvmStatic
    fun <T> channel(capacity: Int, flags: Int, onUndeliveredElement: ((T) -> Unit)?): Channel<T> =
        Channel(capacity, onUndeliveredElement = onUndeliveredElement)
}

/** Reads and combines coroutine contexts. */
object CoroutineContexts {
    @JvmStatic
    operator fun <E : CoroutineContext.Element> get(context: CoroutineContext, key: CoroutineContext.Key<E>): E? =
        context[key]

    @JvmStatic
    fun plus(context: CoroutineContext, other: CoroutineContext): CoroutineContext = context + other
}

/** Work that runs in a coroutine; scope is the scope it was launched in. */
interface CoroutineTask {
    suspend fun run(scope: CoroutineScope)
}

/**
 * Launches [CoroutineTask]s; a null context or start means the default. A task that fails is
 * logged, so it cannot take the app down. flags is not used.
 */
object CoroutineLauncher {
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: kotlinx.coroutines.CoroutineStart?,
        task: CoroutineTask,
        flags: Int,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: kotlinx.coroutines.CoroutineStart.DEFAULT) {
        try {
            task.run(scope)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("CoroutineLauncher", "Task ${task::class.java.simpleName} failed", e)
        }
    }
}

/** Registers a callback that sends values into [ProducerScope] and suspends until the flow is closed. */
interface FlowProducerBlock<T> {
    suspend fun produce(scope: ProducerScope<T>)
}

/** Emits first values when a flow is collected. */
interface FlowStartAction<T> {
    suspend fun onStart(collector: FlowCollector<T>)
}

/** Sees every value a flow emits. */
interface FlowEachAction<T> {
    suspend fun onEach(value: T)
}

/** Handles a failure of the flow above; it may emit final values. */
interface FlowCatchAction<T> {
    suspend fun onError(collector: FlowCollector<T>, cause: Throwable)
}

/** Holds the handler a [FlowOperator] uses to catch failures. */
class FlowCatchOperator<T>(val action: FlowCatchAction<T>, private val continuation: Any?)

/** Either starts [upstream] with the values of a [FlowStartAction] or catches its failures. */
class FlowOperator<T> private constructor(private val flow: Flow<T>) : Flow<T> by flow {
    constructor(startAction: FlowStartAction<T>, upstream: Flow<T>) :
        this(upstream.onStart { startAction.onStart(this) })

    constructor(upstream: Flow<T>, catchOperator: FlowCatchOperator<T>) :
        this(upstream.catch { cause -> catchOperator.action.onError(this, cause) })
}

/** Passes every value of [upstream] through a [FlowEachAction]. flags is not used. */
class FlowTransformOperator<T>(
    private val flags: Int,
    upstream: Flow<T>,
    action: FlowEachAction<T>,
) : Flow<T> by upstream.onEach({ action.onEach(it) })

/** The visit in progress: its id and when it last saw an event. */
data class VisitId(val id: String, val lastActivityMillis: Long)

/** Where a client id stands: not known yet, or ready. */
sealed interface ClientIdState

class InitialClientIdState private constructor() : ClientIdState {
    companion object {
        @JvmField
        val INSTANCE = InitialClientIdState()
    }
}

data class ReadyClientIdState(val clientId: String) : ClientIdState

/** Creates the mutable states of the Prenlytics id managers. */
object StateFlowFactory {
    /** The visit state, empty until a visit starts or is restored. */
    @JvmStatic
    fun create(initial: Nothing?): MutableStateFlow<VisitId?> = MutableStateFlow(initial)

    @JvmStatic
    fun create(initial: ClientIdState): MutableStateFlow<ClientIdState> = MutableStateFlow(initial)
}

/** The id of the current visit, each time it changes. flags is not used. */
class StateFlowMapper(source: StateFlow<VisitId?>, private val flags: Int) :
    Flow<String?> by source.map({ it?.id }).distinctUntilChanged()

/** How shared flows start and stop. */
object SharingStarts {
    @JvmStatic
    fun whileSubscribed(stopTimeoutMillis: Int): SharingStarted =
        SharingStarted.WhileSubscribed(stopTimeoutMillis.toLong())

    @JvmField
    val eagerly: SharingStarted = SharingStarted.Eagerly
}

/** The activities that are started, skipping the moments when none is. flags is not used. */
class ActivityFlowMapper(source: StateFlow<Activity?>, private val flags: Int) :
    Flow<Activity> by source.filterNotNull()
