package app.debt.coroutine

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

// The Room members this package calls under their obfuscated names: RoomSQLiteQuery.o = bindLong
// (value first), CoroutinesRoom.a = createFlow, CoroutinesRoom.d = execute in a transaction.

internal fun RoomSQLiteQuery.o(value: Long, index: Int) = bindLong(index, value)

@Suppress("UNCHECKED_CAST")
internal fun CoroutinesRoom.Companion.a(db: RoomDatabase, tables: Array<String>, callable: Callable<*>): Flow<Any?> =
    CoroutinesRoom.createFlow(db, false, tables, callable as Callable<Any?>)

@Suppress("UNCHECKED_CAST")
internal suspend fun CoroutinesRoom.Companion.d(db: RoomDatabase, callable: Callable<*>): Any? =
    CoroutinesRoom.execute(db, true, callable as Callable<Any?>)
