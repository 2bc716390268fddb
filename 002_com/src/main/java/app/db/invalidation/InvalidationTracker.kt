package app.db.invalidation

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

/** Told of the ids of the tables that changed. */
fun interface TableObserver {
    fun onInvalidated(tableIds: Set<Int>)
}

/**
 * Finds the tables of [database] marked changed in room_table_modification_log and tells [observers];
 * TaskDispatcher kind 10 is one refresh, run when [refreshPending].
 */
class InvalidationTracker(val database: RoomDatabase) {
    val refreshPending = AtomicBoolean(false)
    val observers = LinkedHashMap<Any, TableObserver>()
    var cleanupStatement: SupportSQLiteStatement? = null

    /** Opens the log table and the statement that clears its marks; false while the database is closed. */
    fun ensureInitialized(): Boolean {
        if (!database.isOpen) return false
        if (cleanupStatement == null) {
            val db = database.openHelper.writableDatabase
            db.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
            cleanupStatement = db.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1")
        }
        return true
    }
}
