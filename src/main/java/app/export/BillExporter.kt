/*
 * Collects the bills of the chosen months within the start–end range and shares them as an .xlsx
 * workbook or as a password-encrypted CSV. The class is itself a suspend block, so launching it
 * runs export. The export reads the current ledger from the app_settings preferences and
 * de-duplicates the bills. It then branches on exportFormat, and each branch writes a cache file
 * and hands a FileProvider URI to a share chooser.
 */
package app.export

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import app.billing.query.BillWithCategory
import app.tasks.AppContextHolder
import app.xlsx.XlsxWriter
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.detail.BillsDetailActivity
import com.renmerel.billassistant.util.BillAssistantApp
import d3.b_2
import i.e_2
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class BillExporter(
    private val selectedMonths: List<Long>,
    private val activity: BillsDetailActivity,
    private val exportFormat: Int,
    private val start: String,
    private val end: String
) : suspend (CoroutineScope) -> Unit {

    /** Launched block: the export dialog's confirm starts the export with these arguments. */
    constructor(selectedMonths: List<Long>, activity: BillsDetailActivity, exportFormat: Int, start: String, end: String, cont: Continuation<*>?) :
        this(selectedMonths, activity, exportFormat, start, end)

    override suspend fun invoke(scope: CoroutineScope) = export()

    suspend fun export() {
        val ctx = activity

        val allBills = mutableListOf<BillWithCategory>()
        // Each month key makes one repository query over the same range. The ledger id is re-read
        // from preferences on each pass and defaults to 1, and end gets a "-31" suffix to form the
        // upper bound.
        for (monthKey in selectedMonths) {
            val repository = AppContextHolder.repository()
            val prefs = BillAssistantApp.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            val ledgerId = prefs.getLong("current_ledger_id", 1L)
            allBills.addAll(repository.getBillsInRange(start, "$end-31", monthKey, ledgerId))
        }
        // Queries for different month keys can return the same bill, so only the first row for
        // each billId is kept.
        val distinctBills = allBills.distinctBy { it.billId }

        // When there is nothing to export, only a toast is shown: no file or intent is created.
        if (distinctBills.isEmpty()) {
            Toast.makeText(ctx, ctx.getString(R.string.export_no_data), Toast.LENGTH_SHORT).show()
            return
        }

        if (exportFormat == 0) {
            val dataRows = mutableListOf<List<Any>>()
            // The header row is the csv_header string split on commas, so that resource sets its
            // column count, while each data row has seven values.
            dataRows.add(ctx.getString(R.string.csv_header).split(","))
            for (bill in distinctBills) {
                val typeName = ctx.getString(if (bill.type == 0) R.string.expense else R.string.income)
                val acctName = bill.fromAccountName ?: bill.toAccountName ?: ""
                // fee is held in hundredths, so 1234 becomes 12.34. The account falls back from
                // the source name to the target name, then to empty. Type 0 is expense, and every
                // other type shows as income.
                dataRows.add(listOf(bill.billDate, bill.billTime, bill.acctitemName ?: "", bill.fee / 100.0, acctName, bill.remark, typeName))
            }

            val sheet = "账单明细" to dataRows
            val excelBytes = XlsxWriter.toByteArray(XlsxWriter.createWorkbook(sheet))
            // The name depends only on start and end, so a later export of the same range
            // overwrites this file.
            val excelFile = File(ctx.cacheDir, "bills_${start}_${end}.xlsx")
            excelFile.writeBytes(excelBytes)
            // The authority must match the app's declared FileProvider, and the read flag lets the
            // receiving app open the URI.
            val excelUri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.fileprovider", excelFile)

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                putExtra(Intent.EXTRA_STREAM, excelUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            ctx.startActivity(Intent.createChooser(shareIntent, ctx.getString(R.string.share_excel)))
        } else {
            val csvContent = buildString {
                // A byte order mark lets spreadsheet programs detect UTF-8.
                append("\uFEFF")
                append(ctx.getString(R.string.csv_header))
                append("\n")
                for (bill in distinctBills) {
                    val typeName = ctx.getString(if (bill.type == 0) R.string.expense else R.string.income)
                    // Remark commas become full-width commas first, so csvField quotes the remark
                    // only for quotes or line breaks. Date, time and fee are written unquoted.
                    val safeRemark = csvField(bill.remark.replace(",", "，"))
                    val acctName = csvField(bill.fromAccountName ?: bill.toAccountName ?: "")
                    append("${bill.billDate},${bill.billTime},${csvField(bill.acctitemName ?: "")},${bill.fee / 100.0},${acctName},${safeRemark},${csvField(typeName)}\n")
                }
            }

            // Random 8-character password without easily confused characters
            val secureRandom = SecureRandom()
            // Each of the 8 characters is drawn uniformly from the 32 symbols, giving 32^8 = 2^40
            // possible passwords.
            val password = (1..8).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[secureRandom.nextInt(32)] }.joinToString("")
            // Key and IV are both derived from the MD5 of the password
            val md5Key = MessageDigest.getInstance("MD5").digest(password.toByteArray())
            val keySpec = SecretKeySpec(md5Key, "AES")
            // MD5 yields 16 bytes, so the key is AES-128 and the IV is those same 16 bytes; the
            // password alone rebuilds both.
            val iv = md5Key.copyOf(16)
            val ivSpec = IvParameterSpec(iv)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            // PKCS5 padding adds 1 to 16 bytes, so a 100-byte CSV encrypts to 112 bytes.
            val encryptedBytes = cipher.doFinal(csvContent.toByteArray(Charsets.UTF_8))

            val csvFile = File(ctx.cacheDir, "bills_${start}_${end}.csv.enc")
            csvFile.writeBytes(encryptedBytes)
            val csvUri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.fileprovider", csvFile)

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "application/octet-stream"
                putExtra(Intent.EXTRA_STREAM, csvUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            val chooserIntent = Intent.createChooser(shareIntent, ctx.getString(R.string.share_encrypted))

            b_2(ctx).apply {
                val params = c as e_2
                params.d = ctx.getString(R.string.export_password)
                params.f = ctx.getString(R.string.export_password_msg, password)
                // Copy and share puts the password on the clipboard and then opens the chooser.
                // The close callback opens the chooser as well, so the file is offered for sharing
                // from either button.
                j(ctx.getString(R.string.copy_share)) { _, _ ->
                    val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("password", password))
                    ctx.startActivity(chooserIntent)
                }
                h(ctx.getString(R.string.close)) { _, _ -> ctx.startActivity(chooserIntent) }
                params.n = ExportPasswordDismissListener(ctx, chooserIntent)
                params.m = false
            }.d()
        }
    }

    /**
     * A value containing a comma, quote or line break is wrapped in quotes with its inner quotes
     * doubled, so a"b becomes "a""b"; any other value passes through unchanged.
     */
    private fun csvField(value: String): String =
        if (value.any { it == ',' || it == '"' || it == '\n' || it == '\r' }) "\"" + value.replace("\"", "\"\"") + "\"" else value

}
