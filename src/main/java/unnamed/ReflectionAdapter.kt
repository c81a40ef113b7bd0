/*
 * Bundles unrelated behaviours into one class that implements many interfaces, with a few methods
 * picking a branch by tag. The companion holds preset instances for many tags, shared accessor and
 * array-kind constants, and static helpers. findAccessor resolves a property name by trying
 * special keys, container types, getters on the class chain, declared fields and finally getters
 * on interfaces, and it tags each reflective result for ti1. The other helpers build cookies, look
 * up members reflectively, and produce Compose padding, style and line-limit defaults.
 */
package unnamed

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.runtime.Composable
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.HttpCookie
import java.util.Calendar
import java.util.concurrent.Executor
import org.json.JSONObject
import se.synenia.media.reader.base.generic.extension.has
import se.synenia.prenly.domain.response.EmptyResponse

/**
 * Only convert, apply(model), e and l branch on tag; every other method behaves the same for all
 * instances.
 */
class ReflectionAdapter(@JvmField val tag: Int) : nh5, ro2, qt6, hu0, l91, od2, ne1,
    dt0, yo2, qw6, od3, w81, hz0, n97 {

    /**
     * Tag 3 reads width and height and builds the w46 before finally closes the de6, so d() and
     * b() run while it is still open. Every other tag only closes it.
     */
    override fun convert(bitmap: Any?): Any? {
        return when (tag) {
            3 -> {
                val original = bitmap as de6
                try {
                    val freeDrawable = cd0()
                    original.f().N(freeDrawable)
                    val width = original.d()
                    val height = original.b()
                    return w46(width, height, freeDrawable, 1)
                } finally {
                    original.close()
                }
            }
            else -> {
                val disposable = bitmap as de6
                disposable.close()
                return Unit
            }
        }
    }

    override fun i(color: Long, direction: mx3, density3: sn1): or7 {
        val smallRadius = density3.b0(eu0.a)
        // The Long packs two floats: the upper 32 bits become the third argument and the lower 32
        // bits, plus the radius, the fourth. For example, with halves 100f and 50f and a radius of
        // 4, j56 receives 0, -4, 100, 54.
        return r85(j56(0f, -smallRadius, java.lang.Float.intBitsToFloat((color shr 0x20).toInt()), java.lang.Float.intBitsToFloat((color and 4294967295L).toInt()) + smallRadius))
    }

    override fun a(loadedClass: nr0, baseFile: hq1): Boolean {
        // True only when the annotations lack oh5.a.
        return !baseFile.getAnnotations().l(oh5.a)
    }

    /**
     * Locking is a no-op here, and so is unlock.
     */
    override fun lock() {
    }

    override fun unlock() {
    }

    override fun k(variable: m97) {
        variable.clear()
    }

    /**
     * Always false, whatever the arguments.
     */
    override fun M(expected: Any?, filePath: Any?): Boolean {
        return false
    }

    /**
     * Builds a PlayerSnapshot from a PlaybackStateCompat, a queue list and a MediaMetadataCompat.
     * Any argument of another type causes a ClassCastException.
     */
    override fun apply(context: Any?, sender: Any?, extras: Any?): Any {
        val progress = context as PlaybackStateCompat
        val toEmit = sender as List<*>
        val configuration = extras as MediaMetadataCompat
        val playbackActions = progress.t
        // These two action flags feed PlayerStatus in reverse order: the value for 32L is passed
        // before the value for 16L.
        val isBufferingDeterminate = playbackActions.has(16L)
        val isBufferingIndeterminate = playbackActions.has(32L)
        // Code 1 becomes Closed only when the extras hold true for "state.CLOSED". A missing
        // extras Bundle or key gives Stopped. Codes 4 to 6 and 8 to 11 become Loading, 7 becomes
        // Error, and 0 or any unlisted code becomes Stopped.
        val playerState = when (progress.p) {
            1 -> {
                if (progress.z?.getBoolean("state.CLOSED") == true) PlayerState.Closed else PlayerState.Stopped
            }

            2 -> PlayerState.Paused
            3 -> PlayerState.Playing
            4, 5, 6, 8, 9, 10, 11 -> PlayerState.Loading
            7 -> PlayerState.Error
            else -> PlayerState.Stopped
        }
        val buffering = PlayerStatus(playerState, isBufferingIndeterminate, isBufferingDeterminate)
        val error = progress.q
        val totalDuration = progress.s
        val currentPosition = progress.w
        // This is an identity check. A different empty list skips EMPTY_QUEUE and goes through
        // buildList, which yields a new empty list.
        val queueItems = if (toEmit === PlaybackQueues.NONE) {
            PlayerDefaults.EMPTY_QUEUE
        } else {
            buildList {
                for (queueItem in toEmit as Iterable<QueueItem>) {
                    // Queue items without extras cannot be mapped and are skipped
                    val item = queueItem.p.v?.let { MediaEntryMapper.fromBundle(it) }
                        ?.let { QueueEntry(it, queueItem.q) }
                    if (item != null) add(item)
                }
            }
        }
        // The metadata Bundle is copied before mapping, so the mapper never gets configuration.p
        // itself.
        val mediaMetaData = MediaEntryMapper.fromBundle(Bundle(configuration.p))
        return PlayerSnapshot(
            buffering,
            queueItems,
            mediaMetaData,
            error,
            totalDuration,
            currentPosition,
        )
    }

    override fun apply(model: Any?): Any? {
        return when (tag) {
            // Tags 6 to 9 need an AppConfigResult.Success. Tag 6 ignores case, so
            // "Frequent_Publications" gives true and a null startPage gives false. Tag 7 gives
            // false when favorites or titlesEnabled is null.
            6 -> "frequent_publications".equals((model as AppConfigResult.Success).appConfig.startPage, ignoreCase = true)
            7 -> ((model as AppConfigResult.Success).appConfig.favorites?.titlesEnabled ?: false)
            8 -> model as AppConfigResult.Success
            9 -> (model as AppConfigResult.Success).appConfig.settings
            else -> {
                // Every other tag requires Unit and always returns EmptyResponse.INSTANCE.
                model as Unit
                EmptyResponse.INSTANCE
            }
        }
    }

    override fun b(
        proto: eu5,
        flexibleId: String,
        lowerBound: uw6,
        upperBound: uw6
    ): wv3 {
        // Always throws, so callers of this interface must never reach it through this class.
        throw IllegalArgumentException("This method should not be used.")
    }

    override fun e(value: Any?): Iterable<Any> {
        return when (tag) {
            // Tag 12 maps each element of m() through a(); any other tag casts the result of m()
            // directly.
            12 -> (value as vy7).m().map { it.a() }
            else -> (value as cj0).a().m() as Iterable<Any>
        }
    }

    override fun h(): k93 {
        return n93.a.h()
    }

    override fun l(serviceId: av5): Any {
        return when (tag) {
            15 -> {
                // Tag 15 looks up the z40 qualifier and any other tag the t90 one. Both then cast
                // the result to Executor before g65.w, so a non-Executor result throws
                // ClassCastException.
                val coroutineScope = serviceId.u(by5(z40::class.java, Executor::class.java))
                g65.w(coroutineScope as Executor)
            }

            else -> {
                val coroutineDispatcher = serviceId.u(by5(t90::class.java, Executor::class.java))
                g65.w(coroutineDispatcher as Executor)
            }
        }
    }

    override fun w(client: t03, block: cb7) {
        val interceptor = block as Function2<Any?, Any?, Any?>
        // The block must also implement Function2, or the cast throws; it is wrapped in na and
        // registered under h23.i.
        client.w.g(h23.i, na(interceptor, null, 0))
    }

    fun findAccessor(o: Any, property: String): kr4? {
        var accessor: kr4? = null
        // These keys are matched by reference, so an equal string that is a different instance
        // goes on to normal lookup.
        if (property !== me7.e && property !== me7.f) {
            if (o is Map<*, *>)
                accessor = MAP_ACCESSOR
            else if (property[0] in '0'..'9') {
                when (o) {
                    is List<*> -> accessor = LIST_ACCESSOR
                    is Iterator<*> -> accessor = ITERATOR_ACCESSOR
                    else -> {
                        if (o.javaClass.isArray)
                            // primitiveArrayKindOf covers every JVM array type, so any array
                            // reaching this point gets an accessor.
                            accessor = primitiveArrayKindOf(o)
                    }
                }
            }
        } else
            accessor = NULL_KEY_ACCESSOR
        if (accessor != null) return accessor

        val cls: Class<*> = o.javaClass

        var field: Method? = null
        var current: Class<*>? = cls

        // The walk stops before Object, so methods declared only on Object, such as getClass, are
        // never matched.
        while (current != null && current !== Any::class.java) {
            val candidate = findGetter(current, property)
            if (candidate != null) {
                field = candidate
                break
            }
            current = current.superclass
        }
        // A getter wins over a field of the same name, and the second argument to ti1 records
        // where the member came from: 0 for a class getter, 2 for a field and 1 for an interface
        // getter.
        if (field != null) return ti1(field, 0)

        // findField walks the superclasses itself.
        val declaredField = findField(cls, property)
        if (declaredField != null) return ti1(declaredField, 2)

        // LinkedHashSet drops interfaces reached twice and keeps discovery order. The class's own
        // interfaces come first, then those of each superclass, and the first interface with a
        // matching getter wins.
        val interfaces = LinkedHashSet<Class<*>>()
        var current2: Class<*>? = cls
        while (current2 != null && current2 !== Any::class.java) {
            collectInterfaces(interfaces, current2, false)
            current2 = current2.superclass
        }
        var iface: Method? = null
        for (anInterface in interfaces) {
            val candidate2 = findGetter(anInterface, property)
            if (candidate2 != null) {
                iface = candidate2
                break
            }
        }

        if (iface != null) return ti1(iface, 1)
        return null
    }

    /**
     * Iterables give a fresh iterator, but an Iterator is returned as is, so its consumed state is
     * shared with the caller. Arrays are wrapped in m70 with their kind, and anything else,
     * including a Map, yields null.
     */
    fun iteratorOf(o: Any): Iterator<*>? = when (o) {
        is Iterable<*> -> o.iterator()
        is Iterator<*> -> o
        else -> if (o.javaClass.isArray) {
            m70(primitiveArrayKindOf(o), o)
        } else null
    }

    companion object {
        val VARIANT_1: ReflectionAdapter = ReflectionAdapter(1)
        val VARIANT_2: ReflectionAdapter = ReflectionAdapter(2)
        val VARIANT_3: ReflectionAdapter = ReflectionAdapter(3)
        val VARIANT_4: ReflectionAdapter = ReflectionAdapter(4)
        val VARIANT_5: ReflectionAdapter = ReflectionAdapter(5)
        val VARIANT_6: ReflectionAdapter = ReflectionAdapter(6)
        val VARIANT_7: ReflectionAdapter = ReflectionAdapter(7)
        val VARIANT_8: ReflectionAdapter = ReflectionAdapter(8)
        val VARIANT_9: ReflectionAdapter = ReflectionAdapter(9)

        /**
         * Shared instances returned by findAccessor and primitiveArrayKindOf, so each container or
         * array type maps to exactly one object.
         */
        val MAP_ACCESSOR: n70 = n70(0)
        val LIST_ACCESSOR: n70 = n70(1)
        val ITERATOR_ACCESSOR: n70 = n70(2)
        val NULL_KEY_ACCESSOR: n70 = n70(3)
        val OBJECT_ARRAY_KIND: l70 = l70(5)
        val BOOLEAN_ARRAY_KIND: l70 = l70(6)
        val BYTE_ARRAY_KIND: l70 = l70(7)
        val CHAR_ARRAY_KIND: l70 = l70(8)
        val SHORT_ARRAY_KIND: l70 = l70(0)
        val INT_ARRAY_KIND: l70 = l70(1)
        val LONG_ARRAY_KIND: l70 = l70(2)
        val FLOAT_ARRAY_KIND: l70 = l70(3)
        val DOUBLE_ARRAY_KIND: l70 = l70(4)

        val VARIANT_12: ReflectionAdapter = ReflectionAdapter(12)
        val VARIANT_13: ReflectionAdapter = ReflectionAdapter(13)
        val VARIANT_14: ReflectionAdapter = ReflectionAdapter(14)
        val VARIANT_15: ReflectionAdapter = ReflectionAdapter(15)

        val VARIANT_16: ReflectionAdapter = ReflectionAdapter(16)
        val VARIANT_17: ReflectionAdapter = ReflectionAdapter(17)
        val VARIANT_18: ReflectionAdapter = ReflectionAdapter(18)
        val VARIANT_19: ReflectionAdapter = ReflectionAdapter(19)
        val VARIANT_20: ReflectionAdapter = ReflectionAdapter(20)
        val VARIANT_21: ReflectionAdapter = ReflectionAdapter(21)
        val VARIANT_22: ReflectionAdapter = ReflectionAdapter(22)
        val VARIANT_24: ReflectionAdapter = ReflectionAdapter(24)
        val VARIANT_25: ReflectionAdapter = ReflectionAdapter(25)
        val VARIANT_26: ReflectionAdapter = ReflectionAdapter(26)
        val VARIANT_27: ReflectionAdapter = ReflectionAdapter(27)
        val PACKAGE_VIEW_DESCRIPTOR_FACTORY: b9 =
            b9("PackageViewDescriptorFactory", 14, false)
        val VARIANT_28: ReflectionAdapter = ReflectionAdapter(28)
        val VARIANT_29: ReflectionAdapter = ReflectionAdapter(29)

        /**
         * The starting class is skipped because addSelf is false at the top, while every interface
         * reached is added with its parents. For example, a class implementing A, where A extends
         * B, adds A and then B.
         */
        fun collectInterfaces(
            result: LinkedHashSet<Class<*>>,
            cls: Class<*>,
            addSelf: Boolean
        ) {
            if (addSelf) result.add(cls)
            for (i in cls.interfaces) collectInterfaces(result, i, true)
        }

        /**
         * Returns null for non-arrays, including null.
         */
        fun primitiveArrayKindOf(o: Any?): l70? {
            if (o is Array<*>) return OBJECT_ARRAY_KIND
            if (o is BooleanArray) return BOOLEAN_ARRAY_KIND
            if (o is ByteArray) return BYTE_ARRAY_KIND
            if (o is CharArray) return CHAR_ARRAY_KIND
            if (o is ShortArray) return SHORT_ARRAY_KIND
            if (o is IntArray) return INT_ARRAY_KIND
            if (o is LongArray) return LONG_ARRAY_KIND
            if (o is FloatArray) return FLOAT_ARRAY_KIND
            if (o is DoubleArray) return DOUBLE_ARRAY_KIND
            return null
        }

        private fun rethrow(e: Throwable): Nothing {
            throw e
        }

        /**
         * The insets are fixed at 6, 0, 6, 0 whatever padding is passed.
         */
        @Composable
        fun createContentPadding(
            padding: ca5 = androidx.compose.foundation.layout.a.c(
                0f, 8f, 4f, 0f, 9
            )
        ): PaddingStyle {
            val insets = ca5(6f, 0f, 6f, 0f)
            return PaddingStyle(padding, insets)
        }

        /**
         * maxAge is the number of seconds from now to ten years ahead (Calendar field 1 is YEAR),
         * so it varies with leap days. With two leap days it is 315532800, and with three it is
         * 315619200.
         */
        fun createCookie(key: String, value: String?, path: String, domain: String): HttpCookie {
            val cookie = HttpCookie(key, value)
            cookie.version = 1
            cookie.path = path
            cookie.domain = domain
            val cal = Calendar.getInstance()
            val now = cal.timeInMillis
            cal.add(1, 10)
            cookie.maxAge = (cal.timeInMillis - now) / 1000
            cookie.secure = true
            return cookie
        }

        /**
         * A missing key makes getString throw JSONException, which reaches the caller unchanged.
         */
        fun cookieFromJson(json: JSONObject): HttpCookie {
            return try {
                val key = json.getString("key")
                val value = json.getString("value")
                val path = json.getString("path")
                val domain = json.getString("domain")
                createCookie(key, value, path, domain)
            } catch (throwable: Throwable) {
                rethrow(throwable)
            }
        }

        /**
         * Any exception, including NoSuchFieldException, moves the search to the superclass. The
         * search stops with null before Object, and a found field is made accessible as a side
         * effect.
         */
        fun findField(cls: Class<*>, name: String): Field? {
            return try {
                val field = cls.getDeclaredField(name)
                if (!field.isAccessible) field.isAccessible = true
                field
            } catch (e: Exception) {
                val superclass = cls.superclass
                if (superclass !== Any::class.java && superclass != null) findField(
                    cls.superclass,
                    name
                ) else null
            }
        }

        /**
         * Tries three declared zero-argument methods on this class only. For "title" these are
         * title(), then getTitle() and isTitle(). The first two must not return void, and the is
         * form must return boolean or Boolean.
         */
        fun findGetter(cls: Class<*>, name: String): Method? {
            val voidClass = Void.TYPE
            try {
                val getter = cls.getDeclaredMethod(name)
                if (getter.returnType != voidClass) {
                    if (!getter.isAccessible) getter.isAccessible = true
                    return getter
                }
            } catch (ignored: Exception) {
            }
            val capitalized = name[0].uppercaseChar() + name.substring(1)
            try {
                val getter = cls.getDeclaredMethod("get$capitalized")
                if (getter.returnType != voidClass) {
                    if (!getter.isAccessible) getter.isAccessible = true
                    return getter
                }
            } catch (ignored: Exception) {
            }
            try {
                val getter = cls.getDeclaredMethod("is$capitalized")
                if (getter.returnType == Boolean::class.javaPrimitiveType || getter.returnType == Boolean::class.javaObjectType) {
                    if (!getter.isAccessible) getter.isAccessible = true
                    return getter
                }
                // An is method with a non-boolean return type also gives null rather than falling
                // back.
                return null
            } catch (ignored: Exception) {
                return null
            }
        }

        @Composable
        fun createDefaultStyle(): ContainerStyle {
            return ContainerStyle(
                ca5(16f, 16f, 16f, 16f),
                ca5(0f, 0f, 0f, 0f),
                createContentPadding(
                    androidx.compose.foundation.layout.a.c(
                        8f, 0f, 0f, 0f, 14
                    )
                ),
                createContentPadding(),
                createContentPadding(),
                2,
                8
            )
        }

        // Each set bit in the mask selects the alternative line limit for that slot
        @Composable
        fun createDefaultLimits(defaultMask: Int): LineLimits {
            // For example, mask 0x24 gives limits 1, 3, 1, 1. Mask 0x80 alone gives Int.MAX_VALUE,
            // 3, 1, Int.MAX_VALUE, because the third and fourth copy whatever firstLimit is.
            val firstLimit = if ((defaultMask and 4) != 0) 1 else Int.MAX_VALUE
            val secondLimit = if ((defaultMask and 8) != 0) 2 else 3
            val thirdLimit = if ((defaultMask and 0x20) != 0) firstLimit else 1
            val fourthLimit = if ((defaultMask and 0x80) != 0) firstLimit else 1
            return LineLimits(firstLimit, secondLimit, thirdLimit, fourthLimit)
        }
    }
}
