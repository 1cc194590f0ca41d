package q1

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import com.renmerel.billassistant.data.db.entity.AccountItem
import java.util.concurrent.Callable

/** CoroutinesRoom.execute (a read) under the name BillImporter uses for its category lookup. */
object CoroutineScopeHelper {
    @JvmStatic
    suspend fun execute(db: RoomDatabase, signal: CancellationSignal?, callable: Callable<*>): AccountItem? = b_2.c(db, signal, callable)
}
