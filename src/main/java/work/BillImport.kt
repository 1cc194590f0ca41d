package work

import android.content.Context
import app.bill.work.BillCoroutine
import app.bill.work.Outcome
import app.ledger.AppearanceMode
import com.renmerel.billassistant.service.ImportWorker

/** Import entry of ImportWorker: reads the statement file and writes its bills (BillCoroutine.importStatement). */
suspend fun billCoroutine(
    ctx: Context, uriStr: String, name: String, source: AppearanceMode, ledgerId: Long, worker: ImportWorker
): Outcome = BillCoroutine().importStatement(ctx, uriStr, name, source, ledgerId, worker)
