package q1

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/** Hands on to androidx.room.CoroutinesRoom: c = execute (read), d = execute in a transaction, a = createFlow. */
@Suppress("UNCHECKED_CAST")
object b_2 {
    @JvmStatic
    suspend fun <R> c(db: RoomDatabase, signal: CancellationSignal?, callable: Callable<*>): R =
        CoroutinesRoom.execute(db, false, signal, callable as Callable<R>)

    @JvmStatic
    suspend fun <R> d(db: RoomDatabase, callable: Callable<R>): R =
        CoroutinesRoom.execute(db, true, callable)

    @JvmStatic
    fun <R> a(db: RoomDatabase, tables: Array<String>, callable: Callable<*>): Flow<R> =
        CoroutinesRoom.createFlow(db, false, tables, callable as Callable<R>)

    /** The dispatcher Room runs its queries on. */
    @JvmStatic
    fun e(db: RoomDatabase): CoroutineDispatcher = db.queryExecutor.asCoroutineDispatcher()
}
