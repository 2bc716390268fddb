package app.db.query

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

/** A query with no arguments to bind. */
class SqlQuery(private val query: String, val kind: Int) : SupportSQLiteQuery {
    override val sql: String get() = query
    override val argCount: Int get() = 0

    override fun bindTo(statement: SupportSQLiteProgram) {}
}
