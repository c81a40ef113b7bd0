package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/** How the Prenlytics database file is opened. */
typealias DatabaseOpenConfiguration = SupportSQLiteOpenHelper.Configuration

/** Creates the Prenlytics tables: stored events waiting to be sent, and the client and visit ids. */
class DatabaseCallback : SupportSQLiteOpenHelper.Callback(1) {
    override fun onCreate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS events (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, " +
                "payload TEXT NOT NULL, created_at INTEGER NOT NULL)"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS ids (kind TEXT PRIMARY KEY NOT NULL, value TEXT NOT NULL, " +
                "updated_at INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS events")
        db.execSQL("DROP TABLE IF EXISTS ids")
        onCreate(db)
    }
}

/** Opens the database through [openHelper]. logger and statementCacheSize are not used. */
class DatabaseDriver(
    private val openHelper: SupportSQLiteOpenHelper,
    private val logger: Any?,
    private val statementCacheSize: Int,
) {
    val database: SupportSQLiteDatabase
        get() = openHelper.writableDatabase
}

/** Stores JSON as text in a column; the second form reads the text back as a JSON object. */
class ColumnAdapter private constructor(val json: Json, private val objectsOnly: Boolean) {
    constructor(json: Json) : this(json, false)
    constructor(inner: ColumnAdapter, kind: Int) : this(inner.json, true)

    fun encode(value: JsonElement): String = json.encodeToString(JsonElement.serializer(), value)

    fun decode(text: String): JsonElement {
        val element = json.parseToJsonElement(text)
        return if (objectsOnly) element.jsonObject else element
    }
}

/** The adapters of one table's JSON columns. */
class AdapterBundle(val first: ColumnAdapter, val second: ColumnAdapter, val third: ColumnAdapter)

/** Stores a text column as it is (ids, event types); column is the column's position. */
class TypeAdapter(val column: Int) {
    fun encode(value: String): String = value
    fun decode(value: String): String = value
}

/** Stores a time as epoch milliseconds; a negative time is stored as 0. */
class TimestampAdapter(val column: Int) {
    fun encode(millis: Long): Long = millis.coerceAtLeast(0)
    fun decode(value: Long): Long = value
}

/** Stores a whole number column; column is the column's position. */
class ValueAdapter(val column: Int) {
    fun encode(value: Long): Long = value
    fun decode(value: Long): Long = value
}

/** An event as stored, waiting to be sent. */
data class StoredPrenlyticsEvent(val rowId: Long, val type: String, val payload: JsonObject, val createdAtMillis: Long)

/** The Prenlytics tables: events waiting to be sent, and stored ids. Calls block; use an I/O context. */
class PrenlyticsDatabase(
    private val driver: DatabaseDriver,
    private val idAdapter: TypeAdapter,
    private val typeAdapter: TypeAdapter,
    private val eventAdapter: ColumnAdapter,
    private val adapterBundle: AdapterBundle,
    private val valueAdapter: ValueAdapter,
    private val timestampAdapter: TimestampAdapter,
) {
    fun insertEvent(type: String, payload: JsonObject, createdAtMillis: Long): Long {
        val values = ContentValues().apply {
            put("type", typeAdapter.encode(type))
            put("payload", eventAdapter.encode(payload))
            put("created_at", timestampAdapter.encode(createdAtMillis))
        }
        return driver.database.insert("events", SQLiteDatabase.CONFLICT_NONE, values)
    }

    /** The oldest events first, at most [limit]. */
    fun selectEvents(limit: Int): List<StoredPrenlyticsEvent> {
        val events = ArrayList<StoredPrenlyticsEvent>()
        driver.database.query(
            "SELECT id, type, payload, created_at FROM events ORDER BY id LIMIT ?",
            arrayOf<Any?>(limit)
        ).use { cursor ->
            while (cursor.moveToNext()) {
                events += StoredPrenlyticsEvent(
                    valueAdapter.decode(cursor.getLong(0)),
                    typeAdapter.decode(cursor.getString(1)),
                    eventAdapter.decode(cursor.getString(2)).jsonObject,
                    timestampAdapter.decode(cursor.getLong(3)),
                )
            }
        }
        return events
    }

    fun countEvents(): Long =
        driver.database.query("SELECT COUNT(*) FROM events").use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else 0L
        }

    fun deleteEvents(rowIds: List<Long>) {
        val db = driver.database
        db.beginTransaction()
        try {
            rowIds.forEach { db.delete("events", "id = ?", arrayOf<Any?>(valueAdapter.encode(it))) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** The stored id of [kind] and when it was stored, or null. */
    fun selectId(kind: String): Pair<String, Long>? =
        driver.database.query("SELECT value, updated_at FROM ids WHERE kind = ?", arrayOf<Any?>(kind)).use { cursor ->
            if (cursor.moveToFirst()) {
                Pair(idAdapter.decode(cursor.getString(0)), timestampAdapter.decode(cursor.getLong(1)))
            } else {
                null
            }
        }

    fun upsertId(kind: String, value: String, updatedAtMillis: Long) {
        val values = ContentValues().apply {
            put("kind", kind)
            put("value", idAdapter.encode(value))
            put("updated_at", timestampAdapter.encode(updatedAtMillis))
        }
        driver.database.insert("ids", SQLiteDatabase.CONFLICT_REPLACE, values)
    }
}

/** Stores the visit in progress, so a visit survives a restart within its timeout. */
class VisitIdStorage(private val database: PrenlyticsDatabase, private val dispatchers: PrenlyticsDispatchers) {
    suspend fun load(): VisitId? = withContext(dispatchers.ioDispatcher) {
        database.selectId(KIND)?.let { (id, lastActivity) -> VisitId(id, lastActivity) }
    }

    suspend fun save(visit: VisitId) = withContext(dispatchers.ioDispatcher) {
        database.upsertId(KIND, visit.id, visit.lastActivityMillis)
    }

    private companion object {
        const val KIND = "visit_id"
    }
}

/** Stores the client id, which stays the same across visits. */
class ClientIdStorage(private val database: PrenlyticsDatabase, private val dispatchers: PrenlyticsDispatchers) {
    suspend fun load(): String? = withContext(dispatchers.ioDispatcher) { database.selectId(KIND)?.first }

    suspend fun save(clientId: String) = withContext(dispatchers.ioDispatcher) {
        database.upsertId(KIND, clientId, System.currentTimeMillis())
    }

    private companion object {
        const val KIND = "client_id"
    }
}
