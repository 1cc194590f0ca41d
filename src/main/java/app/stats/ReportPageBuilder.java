/*
 * Builds the financial report for ReportActivity from two ReportAggregate snapshots, one for the
 * current period and one for the period before, plus a DateRange. One class does two jobs, and the
 * label set at construction chooses between them. With label 0 it assembles three sheets of rows
 * (KPIs, spending structure, and top bills with a note), turns them into bytes through XlsxWriter
 * and writes them to a file in the cache directory. With label 1 it empties the activity's
 * llReport container and rebuilds the on-screen report section by section. f obtains a fresh
 * instance bound to the given continuation through j and then runs l, where both bodies live. All
 * inputs come from the final fields and the activity's helpers, and no field of this object
 * changes after construction.
 */
package app.stats;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.s0_2;

import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.stats.ReportActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import com.renmerel.billassistant.databinding.ActivityReportBinding;
import c0.ComparatorHolder;
import app.account.listeners.ItemMapper;
import app.xlsx.XlsxWriter;
import app.core2.RecurringBill;
import app.core2.RecurringBillStore;
import app.billing.query.BillWithCategory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Pair;
import kotlin.Triple;

public final class ReportPageBuilder extends l5.h_2 implements r5.p_2 {
    /**
     * Selects the body that l runs: 0 builds and writes the spreadsheet file, and any other value
     * renders the screen. Only the two constructors set it, one to 0 and the other to 1.
     */
    public final int label;
    /**
     * Supplies strings, theme colors, dp conversion, view helpers and the cache directory. In the
     * rendering body it is also the host whose binding's llReport is rebuilt.
     */
    public final ReportActivity activity;
    /**
     * Totals for the period being reported. The code reads its income, expense, entry counts,
     * categoryMap, topBills and budgetExpense.
     */
    public final ReportAggregate current;
    /**
     * Totals for the comparison period. Every change, delta and previous-value cell is measured
     * against these values.
     */
    public final ReportAggregate previous;
    /**
     * Period descriptor. Its label goes into titles and the file name, start decides whether the
     * cash section appears, and isCurrent enables the month-end projection.
     */
    public final DateRange ledger;

    /**
     * Creates the export variant (label 0). Its parameter order is activity, current, previous,
     * ledger, which differs from the label 1 constructor at the bottom, so j must call the
     * matching one.
     */
    public ReportPageBuilder(ReportActivity _activity,
                             ReportAggregate _current,
                             ReportAggregate _previous,
                             DateRange _ledger,
                             Continuation continuation) {
        super(2, continuation);
        label = 0;
        activity = _activity;
        current = _current;
        previous = _previous;
        ledger = _ledger;
    }

    @Override
    public final Object f(Object scopeArg, Object continuationArg) {
        // Both paths first call j to get a new instance tied to continuationArg, so each
        // invocation runs on its own copy and not on this object. For label 0, the value that l
        // returns, the written File, is passed straight back.
        switch(label) {
            case 0: {
                CoroutineScope cs = (CoroutineScope)scopeArg;
                Continuation cont = (Continuation)continuationArg;
                ReportPageBuilder pb = (ReportPageBuilder)j(cont, cs);
                return pb.l(f5.h_2.a);
            }
        }
        {
            // Label 1 path: l's return value is discarded and f5.h_2.a is returned instead, which
            // is the same value the rendering body itself ends with.
            CoroutineScope cs = (CoroutineScope)scopeArg;
            Continuation cont = (Continuation)continuationArg;
            ReportPageBuilder pb = (ReportPageBuilder)j(cont, cs);
            kotlin.Unit result = f5.h_2.a;
            pb.l(result);
            return result;
        }
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        // Copies the four captured values into a new instance with the same label. The label 0
        // case uses the first constructor and the fallback uses the second, whose argument order
        // puts ledger second. Swapping the two calls would give the copy the other label. The obj
        // argument is not used.
        switch(label) {
            case 0:
                return new ReportPageBuilder(activity,current,previous,ledger,continuation);
        }
        return new ReportPageBuilder(activity,ledger,current,previous,continuation);
    }

    @Override
    public final Object l(Object result) {
        switch(label) {
            case 0: {
                // Builds the report workbook and writes it to the cache directory.
                ItemMapper kpiMapper = new ItemMapper(3);
                PercentFormatter pctFormatterRef = new PercentFormatter();
                // kpiRows becomes the first sheet: a four-column header, then the income, expense
                // and balance rows, then the savings-rate row, five rows in all.
                List kpiRows = new ArrayList();
                String[] headerArgs = new String[4];
                headerArgs[0] = activity.getString(R.string.report_xlsx_kpi_item);
                headerArgs[1] = activity.getString(R.string.report_xlsx_kpi_value);
                headerArgs[2] = activity.getString(R.string.report_xlsx_kpi_prev);
                headerArgs[3] = activity.getString(R.string.report_xlsx_kpi_delta);
                List headerValues = g5.l_2.l0(headerArgs);
                kpiRows.add(headerValues);
                ItemMapper rateFormatter = new ItemMapper(4);
                String incomeLabel = activity.getString(R.string.report_k_income);
                // Each Triple holds a label, the current value and the previous value. Boxing them
                // lets the loop below treat all three KPIs the same way.
                int incomeVal = current.income;
                Integer incomeLabelV = new Integer(incomeVal);
                int incomeDef = previous.income;
                Integer incomeLabelV2 = new Integer(incomeDef);
                Triple[] kpiEntries = new Triple[3];
                kpiEntries[0] = new Triple(incomeLabel,incomeLabelV,incomeLabelV2);
                String expenseLabel = activity.getString(R.string.report_k_expense);
                int expenseVal = current.expense;
                Integer expenseLabelV = new Integer(expenseVal);
                int expenseDef = previous.expense;
                Integer expenseLabelV2 = new Integer(expenseDef);
                Triple kpiExpense = new Triple(expenseLabel,expenseLabelV,expenseLabelV2);
                kpiEntries[1] = kpiExpense;
                String netLabel = activity.getString(R.string.report_k_balance);
                // Balance is computed here, not stored. For example, current income 5000 and
                // expense 3200 give 1800, and the previous balance is computed the same way from
                // the previous pair.
                int netVal = current.income - expenseVal;
                Integer netLabelV = new Integer(netVal);
                int netDef = previous.income - expenseDef;
                Integer netLabelV2 = new Integer(netDef);
                Triple kpiNet = new Triple(netLabel,netLabelV,netLabelV2);
                kpiEntries[2] = kpiNet;
                List periodKpis = g5.l_2.l0(kpiEntries);
                // Each KPI row formats the current and previous amounts with kpiMapper. The change
                // cell comes from PercentFormatter, which receives the same two raw integers, not
                // the formatted cells.
                for (Object kpiItem : periodKpis) {
                    Triple kpi = (Triple)kpiItem;
                    String kLabel = (String)kpi.getFirst();
                    int kCur = ((Number)kpi.getSecond()).intValue();
                    int kPrev = ((Number)kpi.getThird()).intValue();
                    Object curFormatted = kpiMapper.h(new Integer(kCur));
                    Object prevFormatted = kpiMapper.h(new Integer(kPrev));
                    Object deltaFormatted = pctFormatterRef.f(new Integer(kCur), new Integer(kPrev));
                    Object[] rowEntries = new Object[4];
                    rowEntries[0] = kLabel;
                    rowEntries[1] = curFormatted;
                    rowEntries[2] = prevFormatted;
                    rowEntries[3] = deltaFormatted;
                    List kpiRowValues = g5.l_2.l0(rowEntries);
                    kpiRows.add(kpiRowValues);
                }
                // The savings rate is kept out of the Triple loop because rateFormatter takes a
                // whole ReportAggregate rather than one amount. It has no delta, so its fourth
                // cell is a literal dash.
                String savingsLabel = activity.getString(R.string.report_k_rate);
                Object[] savingsInputs = new Object[4];
                savingsInputs[0] = savingsLabel;
                savingsInputs[1] = rateFormatter.h(current);
                savingsInputs[2] = rateFormatter.h(previous);
                savingsInputs[3] = "-";
                List savingsRowValues = g5.l_2.l0(savingsInputs);
                kpiRows.add(savingsRowValues);
                // sections starts with the structure sheet's five-column header: category, amount,
                // share, previous and change. Category rows and a total row are appended below it.
                List sections = g5.l_2.m0(new List[]{
                    g5.l_2.l0(new String[]{activity.getString(R.string.report_s_cat),
                        activity.getString(R.string.report_s_amount),
                        activity.getString(R.string.report_s_share),
                        activity.getString(R.string.report_xlsx_kpi_prev),
                        activity.getString(R.string.report_xlsx_kpi_delta)})
                });
                // Guards the share division. When expense is zero or negative the divisor becomes
                // 1, so the code never divides by zero.
                int denom = expenseVal > 0 ? expenseVal : 1;
                Map catMap = (Map)current.categoryMap;
                // Categories are ordered with ComparatorHolder(10) before the loop, so the sheet's
                // row order follows that comparator rather than the map's own iteration order.
                List orderedCats = g5.k_2.D0(catMap.entrySet(),new ComparatorHolder(10));
                Iterator catIter = orderedCats.iterator();
                while (catIter.hasNext()) {
                    Map.Entry catEntry = (Map.Entry)catIter.next();
                    String catLabel = (String)catEntry.getKey();
                    int catVal = ((Number)catEntry.getValue()).intValue();
                    // The previous amount is looked up under the same category name. A category
                    // absent last period yields null, and both its previous and change cells then
                    // become dashes.
                    Integer catDef = (Integer)((Map)previous.categoryMap).get(catLabel);
                    Object catAmt = kpiMapper.h(new Integer(catVal));
                    // share in percent, rounded to two decimals
                    double shareVal = Math.round(catVal * 10000.0 / denom) / 100.0;
                    // Example: catVal 1234 with expense 5000 gives 1234*10000/5000 = 2468, which
                    // after rounding and dividing by 100 becomes 24.68. The cell stores this
                    // number, not a percent string.
                    Object shareFormatted = new Double(shareVal);
                    // When a previous amount exists it is formatted through kpiMapper and widened
                    // to Double. The column therefore holds numbers where data exists and a dash
                    // string where it does not.
                    Object catPrevAmt = catDef != null
                            ? new Double(((Number)kpiMapper.h(new Integer(catDef.intValue()))).doubleValue())
                            : "-";
                    String catDelta = "-";
                    // The change is only computed against a positive previous amount, so a
                    // previous value of 0 keeps the dash. Example: 150 now against 120 before
                    // gives 30*100/120 = 25.0, written as +25.0% with Locale.US so the decimal
                    // point does not depend on the device locale.
                    if (catDef != null) {
                        Integer catDefNN = catDef;
                        if (catDefNN.intValue() > 0) {
                            double deltaPct = (catVal - catDefNN.intValue()) * 100.0 / catDefNN.intValue();
                            Locale floatFmtLoc = Locale.US;
                            catDelta = String.format(floatFmtLoc, "%+.1f%%", new Object[]{new Double(deltaPct)});
                        }
                    }
                    Object[] catRowEntries = new Object[5];
                    catRowEntries[0] = catLabel;
                    catRowEntries[1] = catAmt;
                    catRowEntries[2] = shareFormatted;
                    catRowEntries[3] = catPrevAmt;
                    catRowEntries[4] = catDelta;
                    List catRowValues = g5.l_2.l0(catRowEntries);
                    sections.add(catRowValues);
                }
                // The closing total row puts the overall expense beside the previous expense and
                // uses a fixed 100.0 share instead of adding up the rounded category shares.
                int totalDefVal = expenseDef;
                Object[] totalInputs = new Object[5];
                totalInputs[0] = activity.getString(R.string.report_s_total);
                totalInputs[1] = kpiMapper.h(new Integer(expenseVal));
                totalInputs[2] = new Double(100.0);
                totalInputs[3] = kpiMapper.h(new Integer(totalDefVal));
                totalInputs[4] = pctFormatterRef.f(new Integer(expenseVal), new Integer(totalDefVal));
                List totalRowValues = g5.l_2.l0(totalInputs);
                sections.add(totalRowValues);
                // billsRows becomes the third sheet. It holds a one-cell title, a four-column
                // header, the bill rows, a blank spacer, the note title, and a line that joins the
                // report title and the period label.
                List billsRows = new ArrayList();
                String topBillsHead = activity.getString(R.string.report_xlsx_top_bills);
                List headerRow = java.util.Collections.singletonList(topBillsHead);
                billsRows.add(headerRow);
                String topLabel = activity.getString(R.string.report_s_cat);
                String topAmt = activity.getString(R.string.report_s_amount);
                String[] topInputs = new String[4];
                topInputs[0] = topLabel;
                topInputs[1] = topAmt;
                topInputs[2] = "date";
                topInputs[3] = "remark";
                List topHeaderRow = g5.l_2.l0(topInputs);
                billsRows.add(topHeaderRow);
                Object topOrderedBills = current.topBills;
                ComparatorHolder topBillOrder = new ComparatorHolder(11);
                List sortedBills = g5.k_2.D0((Collection)topOrderedBills,topBillOrder);
                List topBillsList = g5.k_2.E0(sortedBills,10);
                for (Object billItem : topBillsList) {
                    BillWithCategory billEntry = (BillWithCategory)billItem;
                    Object itemVal;
                    // The category cell falls back from parentName to acctitemName and then to an
                    // empty string, so a bill with neither name still gets a row.
                    String cellCat = billEntry.parentName;
                    if (cellCat != null) {
                        itemVal = cellCat;
                    } else {
                        String fallback = billEntry.acctitemName;
                        itemVal = fallback != null ? fallback : "";
                    }
                    int cellAmt = billEntry.fee;
                    Object[] cellEntries = new Object[4];
                    cellEntries[0] = itemVal;
                    // The fee goes through the same kpiMapper as every other amount, while
                    // billDate and remark are placed into the row as they are.
                    cellEntries[1] = kpiMapper.h(new Integer(cellAmt));
                    cellEntries[2] = billEntry.billDate;
                    cellEntries[3] = billEntry.remark;
                    List billRowValues = g5.l_2.l0(cellEntries);
                    billsRows.add(billRowValues);
                }
                // A single empty cell forms a spacer row between the bill list and the note lines.
                billsRows.add(java.util.Collections.singletonList(""));
                String noteTitle = activity.getString(R.string.report_note);
                billsRows.add(java.util.Collections.singletonList(noteTitle));
                String reportTitle = activity.getString(R.string.report_title);
                String periodText = ledger.label;
                StringBuilder noteBuilder = new StringBuilder();
                noteBuilder.append(reportTitle);
                noteBuilder.append(" \u00b7 ");
                noteBuilder.append(periodText);
                String noteStr = noteBuilder.toString();
                billsRows.add(java.util.Collections.singletonList(noteStr));
                // The workbook's sheet order follows this array: KPI, structure, then note. Each
                // Pair holds a sheet name and its list of row lists, which is the shape
                // XlsxWriter.toByteArray receives.
                Pair[] sheetEntries = new Pair[3];
                String kpiSheetName = activity.getString(R.string.report_xlsx_sheet_kpi);
                sheetEntries[0] = new Pair(kpiSheetName,kpiRows);
                String structSheetName = activity.getString(R.string.report_xlsx_sheet_struct);
                sheetEntries[1] = new Pair(structSheetName,sections);
                String noteSheetName = activity.getString(R.string.report_xlsx_sheet_note);
                sheetEntries[2] = new Pair(noteSheetName,billsRows);
                List sheetList = g5.l_2.l0(sheetEntries);
                // The whole workbook is produced as one byte array before anything is written to
                // disk.
                byte[] xlsxBytes = XlsxWriter.toByteArray(sheetList);
                File cacheDir = activity.getCacheDir();
                // The name is a fixed prefix plus the period label, so exporting the same period
                // again produces the same name in the cache directory.
                String rawName = "\u6536\u652f\u52a9\u624b_\u7ecf\u8425\u62a5\u544a_" + ledger.label + ".xlsx";
                // characters not allowed in file names
                Pattern unsafePattern = Pattern.compile("[\\\\/:*?\"<>|]");
                Matcher nameMatcher = unsafePattern.matcher(rawName);
                // Example: a label such as Q1:Q2 becomes Q1_Q2. Every listed character is
                // replaced, including both slash characters, which File would otherwise read as
                // directory separators.
                String fileName = nameMatcher.replaceAll("_");
                File outFile = new File(cacheDir, fileName);
                // The bytes are written before the File is returned, so the caller receives a file
                // that already holds the workbook.
                app.tasks.AppContextHolder.writeBytes(outFile,xlsxBytes);
                return outFile;
            }
        }
        {
            int trendMax = ReportActivity.ZERO;
            // Rendering starts by emptying llReport, so running this body again replaces the page
            // instead of appending a second copy.
            ViewGroup rootLayout = ((ActivityReportBinding)activity.getBinding()).llReport;
            rootLayout.removeAllViews();
            int countTotal = current.incomeCount;
            int expenseTotal = current.expenseCount;
            int totalTxns = countTotal + expenseTotal;
            // When the current period has no income entries and no expense entries, the page shows
            // only a centered message (gravity 17) padded 48dp from the top, then returns early.
            // None of the other sections and none of the export buttons are added.
            if (totalTxns == 0) {
                TextView emptyView = new TextView(activity);
                String emptyLabel = activity.getString(R.string.report_empty);
                emptyView.setText(emptyLabel);
                emptyView.setTextSize(14f);
                emptyView.setTextColor(activity.getThemeColor(R.attr.themeTextSecondary));
                emptyView.setGravity(17);
                int emptyPad = activity.dp(48);
                int emptyZero = 0;
                emptyView.setPadding(emptyZero, emptyPad, emptyZero, emptyZero);
                rootLayout.addView(emptyView);
                return f5.h_2.a;
            }
            // The header is a bold centered title, followed by a smaller subtitle line.
            TextView headerTitle = new TextView(activity);
            String headerText = activity.getString(R.string.report_title);
            headerTitle.setText(headerText);
            headerTitle.setTextSize(20f);
            headerTitle.setTypeface(Typeface.DEFAULT_BOLD);
            headerTitle.setTextColor(activity.getThemeColor(R.attr.themeTextPrimary));
            headerTitle.setGravity(17);
            int headerHPad = 2;
            int headerVPad = activity.dp(headerHPad);
            int headerTop = 0;
            headerTitle.setPadding(headerTop, headerVPad, headerTop, activity.dp(headerHPad));
            rootLayout.addView(headerTitle);
            TextView subtitle = new TextView(activity);
            String periodLabel = ledger.label;
            StringBuilder subtitleBuilder = new StringBuilder();
            subtitleBuilder.append(periodLabel);
            subtitleBuilder.append(" \u00b7 ");
            String genLabel = ReportActivity.today();
            // The subtitle joins the period label, a separator and yearly_card_generated formatted
            // with the string from ReportActivity.today().
            String generatedText = activity.getString(R.string.yearly_card_generated, genLabel);
            subtitleBuilder.append(generatedText);
            String subtitleText = subtitleBuilder.toString();
            subtitle.setText(subtitleText);
            subtitle.setTextSize(11f);
            subtitle.setTextColor(activity.getThemeColor(R.attr.themeTextSecondary));
            subtitle.setGravity(17);
            int subtitleVPad = 2;
            int subtitleTop = activity.dp(subtitleVPad);
            int subtitleZero = 0;
            subtitle.setPadding(subtitleZero, subtitleTop, subtitleZero, activity.dp(8));
            rootLayout.addView(subtitle);
            String kpiSectionTitle = activity.getString(R.string.report_k_overview);
            // Each section header comes from activity.sectionTitle with a fixed symbol prefixed to
            // the localized title. Every section below follows this pattern of a header followed
            // by a card built with wrapInCard.
            View kpiSectionHeader = activity.sectionTitle("\ud83d\udcca " + kpiSectionTitle);
            rootLayout.addView(kpiSectionHeader);
            // The savings rate is the share of income left after expense, in percent, and it is
            // 0.0 when income is not positive. Example: income 5000 and expense 3000 give
            // 2000*100/5000 = 40.0. The local incomeR is then reused for the previous period.
            int incomeR = current.income;
            double savingsRateR = incomeR > 0 ? (current.income - current.expense) * 100.0 / incomeR : 0.0;
            incomeR = previous.income;
            double savingsRateP = incomeR > 0 ? (previous.income - previous.expense) * 100.0 / incomeR : 0.0;
            String incomeKpiLabel = activity.getString(R.string.report_k_income);
            String expenseKpiLabel = activity.getString(R.string.report_k_expense);
            String balanceKpiLabel = activity.getString(R.string.report_k_balance);
            String savingsRateLabel = activity.getString(R.string.report_k_rate);
            // Each KPI card carries a label, a formatted value, change text from formatChange and
            // a color from changeColor. The boolean passed to changeColor is true for income and
            // balance and false for expense.
            int nIncomeCur = current.income;
            String incomeValStr = ReportActivity.formatAmount(nIncomeCur);
            int nIncomePrev = previous.income;
            String incomeChangeStr = activity.formatChange(nIncomeCur, nIncomePrev);
            int incomeColor = activity.changeColor(nIncomeCur, nIncomePrev, true);
            KpiCard incomeKpiCard = new KpiCard(incomeKpiLabel,incomeValStr,incomeChangeStr,incomeColor);
            int nExpenseCur = current.expense;
            String expenseValStr = ReportActivity.formatAmount(nExpenseCur);
            int nExpensePrev = previous.expense;
            String expenseChangeStr = activity.formatChange(nExpenseCur, nExpensePrev);
            int expenseColor = activity.changeColor(nExpenseCur, nExpensePrev, false);
            KpiCard expenseKpiCard = new KpiCard(expenseKpiLabel,expenseValStr,expenseChangeStr,expenseColor);
            int nBalanceCur = nIncomeCur - nExpenseCur;
            String balanceValStr = ReportActivity.formatAmount(nBalanceCur);
            int nBalancePrev = nIncomePrev - nExpensePrev;
            String balanceChangeStr = activity.formatChange(nBalanceCur, nBalancePrev);
            int balanceColor = activity.changeColor(nBalanceCur, nBalancePrev, true);
            KpiCard balanceKpiCard = new KpiCard(balanceKpiLabel,balanceValStr,balanceChangeStr,balanceColor);
            Locale pctLocale = Locale.US;
            Double savingsRCur = new Double(savingsRateR);
            Object[] savingsFmtArgs = new Object[1];
            savingsFmtArgs[0] = savingsRCur;
            String savingsAmtStr = String.format(pctLocale, "%.1f%%", savingsFmtArgs);
            String rateChangeStr;
            // Without previous income there is no rate to compare against, so the change line
            // shows the report_k_rate_target text in the secondary color. Otherwise it shows the
            // difference in percentage points: 40.0 now against 35.5 before prints +4.5%.
            if (nIncomePrev <= 0) {
                String altStr = activity.getString(R.string.report_k_rate_target);
                rateChangeStr = altStr;
            } else {
                Locale signedPctLocale = Locale.US;
                double rateDeltaVal = savingsRateR - savingsRateP;
                Double savingsRDelta = new Double(rateDeltaVal);
                Object[] savingsDeltaArgs = new Object[1];
                savingsDeltaArgs[0] = savingsRDelta;
                rateChangeStr = String.format(signedPctLocale, "%+.1f%%", savingsDeltaArgs);
            }
            int savingsRateColor;
            if (nIncomePrev <= 0) {
                int themeTextSec = activity.getThemeColor(R.attr.themeTextSecondary);
                savingsRateColor = themeTextSec;
            } else {
                // The color is one of two fixed values. One is used when the rate held or improved
                // (the >= test), the other when it dropped.
                savingsRateColor = (savingsRateR >= savingsRateP ? -12882671 : -6083283);
            }
            // The order of this array sets each card's grid position. Index row*2+col puts income
            // top left, expense top right, balance bottom left and savings rate bottom right.
            KpiCard[] kpiCardEntries = new KpiCard[4];
            kpiCardEntries[0] = incomeKpiCard;
            kpiCardEntries[1] = expenseKpiCard;
            kpiCardEntries[2] = balanceKpiCard;
            KpiCard savingsKpiCard = new KpiCard(savingsRateLabel,savingsAmtStr,rateChangeStr,savingsRateColor);
            kpiCardEntries[3] = savingsKpiCard;
            List kpiCards = g5.l_2.l0(kpiCardEntries);
            // 2 x 2 grid of KPI cards
            LinearLayout kpiGrid = new LinearLayout(activity);
            kpiGrid.setOrientation(1);
            for (int kpiRow = 0; kpiRow < 2; kpiRow++) {
                LinearLayout kpiRowLayout = new LinearLayout(activity);
                kpiRowLayout.setOrientation(0);
                for (int kpiCol = 0; kpiCol < 2; kpiCol++) {
                    KpiCard cardData = (KpiCard)kpiCards.get(kpiRow * 2 + kpiCol);
                    LinearLayout cardLayout = new LinearLayout(activity);
                    cardLayout.setOrientation(1);
                    // Width 0 with weight 1 splits each row evenly. The first card gets a 4dp end
                    // margin and the second a 4dp start margin, which leaves an 8dp gap in the
                    // middle without indenting the outer edges.
                    LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(0, -2, 1f);
                    int marginLeft = activity.dp(kpiCol == 0 ? 0 : 4);
                    cardLayoutParams.setMarginStart(marginLeft);
                    int marginRight = activity.dp(kpiCol == 0 ? 4 : 0);
                    cardLayoutParams.setMarginEnd(marginRight);
                    cardLayout.setLayoutParams(cardLayoutParams);
                    cardLayout.setBackgroundColor(activity.getThemeColor(R.attr.themePageBg));
                    int cardPad = activity.dp(10);
                    int cardPadV = activity.dp(10);
                    int cardPadBottom = activity.dp(10);
                    cardLayout.setPadding(cardPad, cardPadV, cardPad, cardPadBottom);
                    TextView cardTitle = new TextView(activity);
                    String cardTitleStr = cardData.title;
                    cardTitle.setText(cardTitleStr);
                    cardTitle.setTextSize(12f);
                    cardTitle.setTextColor(activity.getThemeColor(R.attr.themeTextSecondary));
                    cardLayout.addView(cardTitle);
                    TextView cardValue = new TextView(activity);
                    String cardValueStr = cardData.value;
                    cardValue.setText(cardValueStr);
                    cardValue.setTextSize(17f);
                    cardValue.setTypeface(Typeface.DEFAULT_BOLD);
                    cardValue.setTextColor(activity.getThemeColor(R.attr.themeTextPrimary));
                    cardLayout.addView(cardValue);
                    TextView cardChange = new TextView(activity);
                    String cardChangeStr = cardData.change;
                    cardChange.setText(cardChangeStr);
                    cardChange.setTextSize(11f);
                    int cardChangeColor = cardData.color;
                    cardChange.setTextColor(cardChangeColor);
                    cardLayout.addView(cardChange);
                    kpiRowLayout.addView(cardLayout);
                }
                // Rows match the parent's width. Only the second row gets a 4dp top margin, so the
                // grid has no extra space above its first row.
                LinearLayout.LayoutParams kpiRowParams = new LinearLayout.LayoutParams(-1, -2);
                int kpiRowMargin = activity.dp(kpiRow == 0 ? 0 : 4);
                kpiRowParams.topMargin = kpiRowMargin;
                kpiGrid.addView(kpiRowLayout, kpiRowParams);
            }
            MaterialCardView kpiCard = activity.wrapInCard(kpiGrid);
            rootLayout.addView(kpiCard);
            String structSectionTitle = activity.getString(R.string.report_s_struct);
            View structSectionHeader = activity.sectionTitle("\ud83d\udcc9 " + structSectionTitle);
            rootLayout.addView(structSectionHeader);
            LinearLayout structLayout = new LinearLayout(activity);
            structLayout.setOrientation(1);
            String catHeaderLabel = activity.getString(R.string.report_s_cat);
            String amtHeaderLabel = activity.getString(R.string.report_s_amount);
            String shareHeaderLabel = activity.getString(R.string.report_s_share);
            // The header row passes true as the last tableRow argument, as the total row at the
            // bottom does, while category and other rows pass false.
            View catHeaderRow = activity.tableRow(catHeaderLabel, amtHeaderLabel, shareHeaderLabel, true);
            structLayout.addView(catHeaderRow);
            Map categoryMapR = (Map)current.categoryMap;
            Set categoryEntries = categoryMapR.entrySet();
            List sortedCats = g5.k_2.D0(categoryEntries,new ComparatorHolder(12));
            // the first eight categories are listed, the rest is summed up as "other"
            List topCats = g5.k_2.E0(sortedCats,8);
            // Only the summed amount of overflowCats is kept. When that list is empty the sum
            // stays 0, and the other row is skipped below.
            List overflowCats = g5.k_2.r0(sortedCats,8);
            int overflowAmtSum = 0;
            Iterator overflowIter = overflowCats.iterator();
            while (overflowIter.hasNext()) {
                Map.Entry overflowEntry = (Map.Entry)overflowIter.next();
                int overflowVal = ((Number)overflowEntry.getValue()).intValue();
                overflowAmtSum += overflowVal;
            }
            int expenseR = current.expense;
            // This is the same divide-by-zero guard as in the spreadsheet: expense below 1 is
            // replaced by 1. Here, unlike the sheet, shares are printed with one decimal and a
            // percent sign, so 1234 of 5000 shows as 24.7%.
            int denomSafe = expenseR < 1 ? 1 : expenseR;
            Iterator catIter = topCats.iterator();
            while (catIter.hasNext()) {
                Map.Entry catEntry = (Map.Entry)catIter.next();
                String catLabelRef = (String)catEntry.getKey();
                int catAmount = ((Number)catEntry.getValue()).intValue();
                Locale floatFmtLocale = Locale.US;
                Double catShareVal = new Double(catAmount * 100.0 / denomSafe);
                Object[] catShareArgs = new Object[1];
                catShareArgs[0] = catShareVal;
                String catShareStr = String.format(floatFmtLocale, "%.1f%%", catShareArgs);
                String catAmtStr = ReportActivity.formatAmount(catAmount);
                // Builds the bracketed change suffix. A missing or zero previous amount shows the
                // report_s_new label, and otherwise the relative change is shown, so 150 against
                // 120 prints (+25.0%).
                Integer prevCatAmt = (Integer)((Map)previous.categoryMap).get(catLabelRef);
                String catPrevText;
                if (prevCatAmt != null) {
                    Integer prevCatAmtRef = prevCatAmt;
                    int prevCatVal = prevCatAmtRef.intValue();
                    if (prevCatVal != 0) {
                        double catChangePct = (catAmount - prevCatVal) * 100.0 / prevCatVal;
                        double absChangePct = Math.abs(catChangePct);
                        // A change under 0.05 percent in magnitude would print as +0.0% or -0.0%
                        // at one decimal, so the report_flat label is shown instead.
                        if (absChangePct < 0.05) {
                            String flatLabel = activity.getString(R.string.report_flat);
                            catPrevText = "(" + flatLabel + ")";
                        } else {
                            double signedChangePct = catChangePct;
                            Locale changeFmtLocale = Locale.US;
                            Double changePctDouble = new Double(signedChangePct);
                            Object[] changeArgs = new Object[1];
                            changeArgs[0] = changePctDouble;
                            catPrevText = String.format(changeFmtLocale, "(%+.1f%%)", changeArgs);
                        }
                    } else {
                        String newLabel = activity.getString(R.string.report_s_new);
                        catPrevText = "(" + newLabel + ")";
                    }
                } else {
                    String newLabel2 = activity.getString(R.string.report_s_new);
                    catPrevText = "(" + newLabel2 + ")";
                }
                // Share and change share one cell, separated by two spaces, because tableRow takes
                // only three text columns.
                String catShareCombined = catShareStr + "  " + catPrevText;
                View catRowView = activity.tableRow(catLabelRef, catAmtStr, catShareCombined, false);
                structLayout.addView(catRowView);
            }
            // The other row appears only when the overflow categories have a positive total. Its
            // share uses the same guarded divisor, and its last column is a fixed suffix rather
            // than a comparison, since the grouped categories have no single previous value.
            if (overflowAmtSum > 0) {
                int overflowShareVal = overflowAmtSum;
                Locale floatFmtLocale2 = Locale.US;
                Double overflowShare = new Double(overflowShareVal * 100.0 / denomSafe);
                Object[] overflowShareArgs = new Object[1];
                overflowShareArgs[0] = overflowShare;
                String overflowShareStr = String.format(floatFmtLocale2, "%.1f%%", overflowShareArgs);
                String otherLabel = activity.getString(R.string.report_s_other);
                String overflowLabel = otherLabel;
                String overflowAmtStr = ReportActivity.formatAmount(overflowShareVal);
                StringBuilder overflowShareBuilder = new StringBuilder();
                overflowShareBuilder.append(overflowShareStr);
                overflowShareBuilder.append("  \u2014");
                String overflowShareCombined = overflowShareBuilder.toString();
                View overflowRowView = activity.tableRow(overflowLabel, overflowAmtStr, overflowShareCombined, false);
                structLayout.addView(overflowRowView);
            }
            String totalLabelStr = activity.getString(R.string.report_s_total);
            int totalAmt = expenseR;
            String totalAmtStr = ReportActivity.formatAmount(totalAmt);
            Locale floatFmtLocale3 = Locale.US;
            // The total row always reads 100.0%. The format call has no arguments and only turns
            // %% into a single percent sign.
            String totalShareStr = String.format(floatFmtLocale3, "100.0%%", new Object[]{});
            View expenseTotalRow = activity.tableRow(totalLabelStr, totalAmtStr, totalShareStr, true);
            structLayout.addView(expenseTotalRow);
            MaterialCardView structCard = activity.wrapInCard(structLayout);
            rootLayout.addView(structCard);
            // The budget card is shown only when pendingTitleRes is non-null and positive, and
            // that value is used as the budget amount. The same check keeps the percentage below
            // from dividing by zero.
            Integer budgetAmt = activity.pendingTitleRes;
            if (budgetAmt != null && budgetAmt.intValue() > 0) {
                String budgetSectionTitle = activity.getString(R.string.report_budget_title);
                View budgetSectionHeader = activity.sectionTitle("\ud83c\udfaf " + budgetSectionTitle);
                rootLayout.addView(budgetSectionHeader);
                int budgetVal = budgetAmt.intValue();
                LinearLayout budgetLayout = new LinearLayout(activity);
                budgetLayout.setOrientation(1);
                int budgetPadH = activity.dp(10);
                int budgetPadTop = activity.dp(8);
                int budgetPadV = activity.dp(10);
                budgetLayout.setPadding(budgetPadH, budgetPadTop, budgetPadH, budgetPadV);
                // Budget usage is measured with budgetExpense, not with the period's total
                // expense. Example: 850 spent of a 1000 budget gives 85.0, which %.0f prints as
                // 85.
                int budgetSpent = current.budgetExpense;
                double spentAmount = budgetSpent;
                double budgetTotal = budgetVal;
                double budgetPct = spentAmount * 100.0 / budgetTotal;
                TextView budgetOverUnderView = new TextView(activity);
                String budgetStr = ReportActivity.formatAmount(budgetVal);
                String usedStr = ReportActivity.formatAmount(budgetSpent);
                Object[] budgetArgs = new Object[3];
                budgetArgs[0] = budgetStr;
                budgetArgs[1] = usedStr;
                budgetArgs[2] = String.format(floatFmtLocale3, "%.0f", new Object[]{new Double(budgetPct)});
                String budgetText = activity.getString(R.string.report_budget_used, budgetArgs);
                budgetOverUnderView.setText(budgetText);
                budgetOverUnderView.setTextSize(13f);
                budgetOverUnderView.setTextColor(activity.getThemeColor(R.attr.themeTextPrimary));
                budgetLayout.addView(budgetOverUnderView);
                ProgressBar budgetProgress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                int progressH = activity.dp(8);
                LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(-1, progressH);
                int progressTop = activity.dp(8);
                progressParams.topMargin = progressTop;
                budgetProgress.setLayoutParams(progressParams);
                // A max of 1000 gives the bar a resolution of one tenth of a percent, so 85.0
                // becomes 850. Spending past the budget, for example 130% giving 1300, is clamped
                // to 1000 so the bar stays full, and a negative value is clamped to 0.
                int progressMax = 1000;
                budgetProgress.setMax(progressMax);
                int budgetPctInt = (int)(budgetPct * 10);
                int safePct = kotlin.ranges.RangesKt.coerceIn(budgetPctInt, 0, progressMax);
                budgetProgress.setProgress(safePct);
                // There are three color bands: one at 100% or more, one from 80% up to 100%, and
                // one below 80%. A usage of 85% falls in the middle band.
                int budgetColor = budgetPct >= 100.0 ? -6083283 : (budgetPct >= 80.0 ? -4557545 : -12882671);
                ColorStateList progressColor = ColorStateList.valueOf(budgetColor);
                budgetProgress.setProgressTintList(progressColor);
                budgetLayout.addView(budgetProgress);
                PeriodType pType = activity.periodType;
                // The projection runs only for a monthly period type whose range is the current
                // one (ledger.isCurrent).
                if (pType == PeriodType.MONTH && ledger.isCurrent) {
                    // project the month's spending from the days elapsed so far
                    Calendar dayInfoCal = Calendar.getInstance();
                    // Field 5 is Calendar.DAY_OF_MONTH, so the two values are today's day and the
                    // length of the current month.
                    int dayOfMonth = dayInfoCal.get(5);
                    int daysInMonth = dayInfoCal.getActualMaximum(5);
                    if (dayOfMonth > 0) {
                        // The projection is linear. Example: 600 spent by day 10 of a 30-day month
                        // is 60 per day, or 1800 for the month. Against a 1000 budget the over
                        // text then shows 800, and when the projection stays within budget the
                        // left text shows the remaining margin. Both amounts are truncated to int
                        // before formatting.
                        double dailyAvg = spentAmount / dayOfMonth;
                        double projectedSpend = dailyAvg * daysInMonth;
                        TextView budgetRemainView = new TextView(activity);
                        String remainText;
                        if (projectedSpend > budgetTotal) {
                            double overConsume = projectedSpend - budgetTotal;
                            String overStr = ReportActivity.formatAmount((int)overConsume);
                            remainText = activity.getString(R.string.report_budget_over, overStr);
                        } else {
                            double remainAbs = budgetTotal - projectedSpend;
                            String remainStr = ReportActivity.formatAmount((int)remainAbs);
                            remainText = activity.getString(R.string.report_budget_left, remainStr);
                        }
                        budgetRemainView.setText(remainText);
                        budgetRemainView.setTextSize(11f);
                        budgetRemainView.setTextColor(activity.getThemeColor(R.attr.themeTextSecondary));
                        int remainPadV = activity.dp(6);
                        budgetRemainView.setPadding(0, remainPadV, 0, 0);
                        budgetLayout.addView(budgetRemainView);
                    }
                }
                MaterialCardView budgetCard = activity.wrapInCard(budgetLayout);
                rootLayout.addView(budgetCard);
            }
            String discussionTitle = activity.getString(R.string.report_disc_title);
            View discussionHeader = activity.sectionTitle("\ud83d\udcdd " + discussionTitle);
            rootLayout.addView(discussionHeader);
            // The insight sentences come from the activity's buildInsights for the same two
            // aggregates. Each one becomes a line with a fixed prefix, and an empty list leaves
            // the card with its padding only.
            List insights = activity.buildInsights(current, previous);
            LinearLayout insightsLayout = new LinearLayout(activity);
            insightsLayout.setOrientation(1);
            int insightPadH = activity.dp(10);
            int insightPadTop = activity.dp(8);
            int insightPadV = activity.dp(10);
            insightsLayout.setPadding(insightPadH, insightPadTop, insightPadH, insightPadV);
            Iterator insightIter = insights.iterator();
            while (insightIter.hasNext()) {
                String insightText = (String)insightIter.next();
                TextView insightView = new TextView(activity);
                StringBuilder insightLabelBuilder = new StringBuilder();
                String bulletPrefix = "\u00b7 ";
                insightLabelBuilder.append(bulletPrefix);
                insightLabelBuilder.append(insightText);
                String insightLine = insightLabelBuilder.toString();
                insightView.setText(insightLine);
                insightView.setTextSize(12f);
                int insightSpacing = activity.dp(3);
                insightView.setLineSpacing((float)insightSpacing, 1f);
                insightView.setTextColor(activity.getThemeColor(R.attr.themeTextPrimary));
                insightsLayout.addView(insightView);
            }
            MaterialCardView insightsCard = activity.wrapInCard(insightsLayout);
            rootLayout.addView(insightsCard);
            // ledger.start and ReportActivity.today() are compared as strings. The cash section is
            // added only when the start sorts at or before today, so a period that starts later
            // gets no cash card.
            String rangeStart = ledger.start;
            String todayText = ReportActivity.today();
            if (rangeStart.compareTo(todayText) <= 0) {
                String cashFlowTitle = activity.getString(R.string.report_cash_title);
                View cashFlowHeader = activity.sectionTitle("\ud83d\udcb0 " + cashFlowTitle);
                rootLayout.addView(cashFlowHeader);
                LinearLayout cashLayout = new LinearLayout(activity);
                cashLayout.setOrientation(1);
                int cashPadH = activity.dp(10);
                int cashPadTop = activity.dp(8);
                int cashPadV = activity.dp(10);
                cashLayout.setPadding(cashPadH, cashPadTop, cashPadH, cashPadV);
                // cashLayout is handed to CashFlowLoader, which is started on the activity's
                // lifecycle scope through a6.x_2.i. The card that wraps cashLayout is added in the
                // same pass.
                androidx.lifecycle.LifecycleCoroutineScope scope = s0_2.e(activity);
                CashFlowLoader cashCoroutine = new CashFlowLoader(current,activity,cashLayout,ledger,null);
                a6.x_2.i(scope,null,cashCoroutine,3);
                MaterialCardView cashCard = activity.wrapInCard(cashLayout);
                rootLayout.addView(cashCard);
            }
            String trendTitle = activity.getString(R.string.report_trend_title);
            View trendHeader = activity.sectionTitle("\ud83d\udcc8 " + trendTitle);
            rootLayout.addView(trendHeader);
            LinearLayout trendLayout = new LinearLayout(activity);
            trendLayout.setOrientation(1);
            int trendPadH = activity.dp(10);
            int trendPadTop = activity.dp(8);
            int trendPadV = activity.dp(10);
            trendLayout.setPadding(trendPadH, trendPadTop, trendPadH, trendPadV);
            // The legend is aligned to the end side (gravity 8388613) above the chart, and the two
            // chip colors are fixed values passed to legendItem.
            LinearLayout trendLegend = new LinearLayout(activity);
            trendLegend.setOrientation(0);
            trendLegend.setGravity(8388613);
            int trendIncomeColor = -12882671;
            String incomeLegendLabel = activity.getString(R.string.report_trend_income);
            View incomeLegendChip = activity.legendItem(incomeLegendLabel, trendIncomeColor);
            trendLegend.addView(incomeLegendChip);
            int trendExpenseColor = -1946806;
            String expenseLegendLabel = activity.getString(R.string.report_trend_expense);
            View expenseLegendChip = activity.legendItem(expenseLegendLabel, trendExpenseColor);
            trendLegend.addView(expenseLegendChip);
            trendLayout.addView(trendLegend);
            // TrendBarChartView receives the activity as both of its constructor arguments, and
            // this method passes it no data.
            TrendBarChartView trendChart = new TrendBarChartView(activity, activity);
            trendLayout.addView(trendChart);
            MaterialCardView trendCard = activity.wrapInCard(trendLayout);
            rootLayout.addView(trendCard);
            String recurTitle = activity.getString(R.string.report_recur_title);
            View recurHeader = activity.sectionTitle("\ud83d\udd01 " + recurTitle);
            rootLayout.addView(recurHeader);
            LinearLayout recurLayout = new LinearLayout(activity);
            recurLayout.setOrientation(1);
            int recurPadH = activity.dp(10);
            int recurPadTop = activity.dp(8);
            int recurPadV = activity.dp(10);
            recurLayout.setPadding(recurPadH, recurPadTop, recurPadH, recurPadV);
            // Only bills that are active and whose ledgerId matches the current ledger are
            // projected.
            Iterable allRecurR = RecurringBillStore.loadBills(activity);
            List activeRecurList = new ArrayList();
            Iterator recurAllIter = allRecurR.iterator();
            while (recurAllIter.hasNext()) {
                RecurringBill recurBillRef = (RecurringBill)recurAllIter.next();
                if (recurBillRef.active) {
                    long recurBillLedgerVal = recurBillRef.ledgerId;
                    // The preference is read again for each active bill, and a missing
                    // current_ledger_id key falls back to ledger 1.
                    long recurCurrentLedgerVal = BillAssistantApp.instance.getSharedPreferences("app_settings", 0)
                            .getLong("current_ledger_id",1L);
                    if (recurBillLedgerVal == recurCurrentLedgerVal) {
                        activeRecurList.add(recurBillRef);
                    }
                }
            }
            MaterialCardView recurTimelineCard;
            // When no bill matches, the card shows the report_recur_none text and the projection
            // is skipped.
            if (activeRecurList.isEmpty()) {
                TextView emptyRecurView = new TextView(activity);
                String emptyRecurLabel = activity.getString(R.string.report_recur_none);
                emptyRecurView.setText(emptyRecurLabel);
                emptyRecurView.setTextSize(12f);
                emptyRecurView.setTextColor(activity.getThemeColor(R.attr.themeTextSecondary));
                recurLayout.addView(emptyRecurView);
                MaterialCardView emptyRecurCard = activity.wrapInCard(recurLayout);
                recurTimelineCard = emptyRecurCard;
            } else {
                Locale recurFormatLocale = Locale.US;
                // nextDate is parsed as yyyy-MM-dd, and each occurrence is grouped under its
                // yyyy-MM month key. Both formats use Locale.US.
                SimpleDateFormat recurDateFmt = new SimpleDateFormat("yyyy-MM-dd", recurFormatLocale);
                SimpleDateFormat recurDateOutFmt = new SimpleDateFormat("yyyy-MM", recurFormatLocale);
                // occurrences are projected up to six months ahead
                Calendar recurCal = Calendar.getInstance();
                recurCal.add(2, 6);
                // Maps each month key to a two-slot long array: slot 0 sums expense amounts and
                // slot 1 sums income amounts. LinkedHashMap keeps the months in the order they are
                // first seen.
                LinkedHashMap recurStats = new LinkedHashMap();
                Iterator recurIter = activeRecurList.iterator();
                while (recurIter.hasNext()) {
                    RecurringBill recurBill = (RecurringBill)recurIter.next();
                    Long recurParsedDate = null;
                    String recurNextDateStr = recurBill.nextDate;
                    try {
                        // An unparsable nextDate makes parse throw, and the exception is
                        // swallowed. The bill is then skipped by the null check below, so one bad
                        // date does not stop the whole page.
                        Date recurParsedVal = recurDateFmt.parse(recurNextDateStr);
                        if (recurParsedVal != null) {
                            long recurParsedMillis = recurParsedVal.getTime();
                            recurParsedDate = new Long(recurParsedMillis);
                        }
                    } catch (Exception ignored) {
                        // keep null date
                    }
                    if (recurParsedDate == null) {
                        continue;
                    }
                    long recurLoopDate = recurParsedDate.longValue();
                    // at most 200 occurrences per bill
                    for (int recurOccurrence = 0; recurOccurrence < 200; recurOccurrence++) {
                        // The walk starts at nextDate even when that date is in the past, so
                        // occurrences before today are counted too. It stops at the first date
                        // after the horizon.
                        long recurOccurrenceMillis = recurLoopDate;
                        Calendar recurOccurrenceCal = Calendar.getInstance();
                        recurOccurrenceCal.setTimeInMillis(recurOccurrenceMillis);
                        // guard against passing beyond end range
                        if (recurOccurrenceCal.after(recurCal)) {
                            break;
                        }
                        Date recurOccurrenceDate = recurOccurrenceCal.getTime();
                        String recurMonthKey = recurDateOutFmt.format(recurOccurrenceDate);
                        String recurMonthKeyStr = recurMonthKey;
                        long[] recurStatsArray = (long[])recurStats.get(recurMonthKeyStr);
                        // A month's array is created on first use, so months with no occurrence
                        // never appear in the table.
                        if (recurStatsArray == null) {
                            recurStatsArray = new long[2];
                            recurStats.put(recurMonthKeyStr,recurStatsArray);
                        }
                        boolean recurExpense = recurBill.isExpense;
                        int recurBillAmount = recurBill.amount;
                        // Example: a monthly expense of 300 adds 300 to slot 0 of every month it
                        // falls in, and two such bills in the same month give 600 there.
                        if (recurExpense) {
                            long recurExpSum = recurStatsArray[0];
                            recurExpSum += recurBillAmount;
                            recurStatsArray[0] = recurExpSum;
                        } else {
                            long recurIncSum = recurStatsArray[1];
                            recurIncSum += recurBillAmount;
                            recurStatsArray[1] = recurIncSum;
                        }
                        Calendar recurNextCal = Calendar.getInstance();
                        recurNextCal.setTimeInMillis(recurOccurrenceMillis);
                        String recurCycle = recurBill.cycle;
                        // The cycle decides the step. weekly adds 7 days (field 6, DAY_OF_YEAR),
                        // yearly adds one year, and any other value, including null, adds one
                        // month (field 2).
                        if (Objects.equals(recurCycle,"weekly")) {
                            recurNextCal.add(6, 7);
                        } else if (Objects.equals(recurCycle,"yearly")) {
                            recurNextCal.add(1, 1);
                        } else {
                            recurNextCal.add(2, 1);
                        }
                        // The step starts from the occurrence just counted, and the next iteration
                        // checks the new date against the horizon before counting it.
                        recurLoopDate = recurNextCal.getTimeInMillis();
                    }
                }
                // Every bill may be skipped for a bad date or start after the horizon, leaving no
                // groups. In that case the same none text is shown.
                if (recurStats.isEmpty()) {
                    TextView emptyRecurView2 = new TextView(activity);
                    String emptyRecurLabel2 = activity.getString(R.string.report_recur_none);
                    emptyRecurView2.setText(emptyRecurLabel2);
                    emptyRecurView2.setTextSize(12f);
                    emptyRecurView2.setTextColor(activity.getThemeColor(R.attr.themeTextSecondary));
                    recurLayout.addView(emptyRecurView2);
                    MaterialCardView emptyRecurCard2 = activity.wrapInCard(recurLayout);
                    recurTimelineCard = emptyRecurCard2;
                } else {
                    String recurMonthHeader = activity.getString(R.string.report_recur_month);
                    String recurPayHeader = activity.getString(R.string.report_recur_pay);
                    String recurRecvHeader = activity.getString(R.string.report_recur_recv);
                    View recurHeaderRow = activity.tableRow(recurMonthHeader, recurPayHeader, recurRecvHeader, true);
                    recurLayout.addView(recurHeaderRow);
                    Set recurMonthKeys = recurStats.keySet();
                    // One row is emitted per month, in the order g5.k_2.C0 yields the keys, with
                    // pay taken from slot 0 and receive from slot 1.
                    Iterator recurKeyIter = g5.k_2.C0(recurMonthKeys).iterator();
                    while (recurKeyIter.hasNext()) {
                        String recurMonthItem = (String)recurKeyIter.next();
                        long[] recurValues = (long[])recurStats.get(recurMonthItem);
                        long recurExpVal = recurValues[0];
                        long recurIncVal = recurValues[1];
                        long recurPayVal = recurExpVal;
                        long recurRecvVal = recurIncVal;
                        String recurPayStr = ReportActivity.formatAmount((int)recurPayVal);
                        String recurRecvStr = ReportActivity.formatAmount((int)recurRecvVal);
                        View recurMonthRow = activity.tableRow(recurMonthItem, recurPayStr, recurRecvStr, false);
                        recurLayout.addView(recurMonthRow);
                    }
                    MaterialCardView recurFilledCard = activity.wrapInCard(recurLayout);
                    recurTimelineCard = recurFilledCard;
                }
            }
            // Whichever branch ran, recurTimelineCard holds the card built around recurLayout, and
            // it is added to the page exactly once here.
            rootLayout.addView(recurTimelineCard);
            ReportActivity reportActivity = activity;
            // The closing note uses the same report_note text that heads the note lines of the
            // spreadsheet's third sheet.
            String noteLabel = activity.getString(R.string.report_note);
            TextView noteView = new TextView(reportActivity);
            noteView.setText(noteLabel);
            noteView.setTextSize(11f);
            int noteSpacing = activity.dp(3);
            noteView.setLineSpacing((float)noteSpacing, 1f);
            noteView.setTextColor(activity.getThemeColor(R.attr.themeTextSecondary));
            int notePadH = activity.dp(4);
            int notePadTop = activity.dp(10);
            int notePadBottom = activity.dp(8);
            noteView.setPadding(notePadH, notePadTop, notePadH, notePadBottom);
            rootLayout.addView(noteView);
            // The export buttons sit side by side in one horizontal row placed after every report
            // section, with 10dp of padding above and 4dp below.
            LinearLayout exportLayout = new LinearLayout(reportActivity);
            exportLayout.setOrientation(0);
            int exportPadZero = 0;
            int exportPadTop = activity.dp(10);
            int exportPadBottom = activity.dp(4);
            exportLayout.setPadding(exportPadZero, exportPadTop, exportPadZero, exportPadBottom);
            // The three buttons use ReportLoadAction codes 0, 1 and 2. Only the xlsx button passes
            // true as the fourth argument.
            ReportLoadAction shareExportAction = new ReportLoadAction(reportActivity,0);
            String shareExportLabel = activity.getString(R.string.report_export_share);
            View shareExportButton = ReportActivity.actionButton(reportActivity, shareExportLabel, false, shareExportAction);
            boolean shareSecondary = false;
            exportLayout.addView(shareExportButton);
            ReportLoadAction pdfExportAction = new ReportLoadAction(reportActivity,1);
            String pdfExportLabel = activity.getString(R.string.report_export_pdf);
            View pdfExportButton = ReportActivity.actionButton(reportActivity, pdfExportLabel, shareSecondary, pdfExportAction);
            exportLayout.addView(pdfExportButton);
            String xlsxExportLabel = activity.getString(R.string.report_export_xlsx);
            boolean xlsxSecondary = true;
            ReportLoadAction xlsxExportAction = new ReportLoadAction(reportActivity,2);
            View xlsxExportButton = ReportActivity.actionButton(reportActivity, xlsxExportLabel, xlsxSecondary, xlsxExportAction);
            exportLayout.addView(xlsxExportButton);
            rootLayout.addView(exportLayout);
            // Rendering ends with f5.h_2.a, the same value f returns for this label.
            return f5.h_2.a;
        }
    }

    /**
     * Creates the rendering variant (label 1). Its order, with ledger before the two aggregates,
     * is what j relies on to pick this constructor over the export one.
     */
    public ReportPageBuilder(ReportActivity _activity,
                             DateRange _ledger,
                             ReportAggregate _current,
                             ReportAggregate _previous,
                             Continuation continuation) {
        super(2, continuation);
        label = 1;
        activity = _activity;
        ledger = _ledger;
        current = _current;
        previous = _previous;
    }
}
