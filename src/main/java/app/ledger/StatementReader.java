/*
 * Turns an imported statement file into ledger rows. readRows loads either the first sheet of an
 * Excel workbook or a comma-separated text file into a list of string rows. parseTable then finds
 * the header row, settles an AppearanceMode and its ColumnSpec, and converts each later row into
 * an ImportRow. Column positions come from findColumnIndex matching the spec's alias lists against
 * the normalized header, and cellAt reads cells without index errors. parseAmountCents keeps only
 * an amount's size in cents, while isNegative reads its sign from the raw text. Problems in single
 * rows are gathered as issue strings instead of stopping the scan, and the class keeps no state
 * between calls.
 */
package app.ledger;

import android.content.Context;
import android.net.Uri;


import jxl.Sheet;
import jxl.read.biff.BiffException;
import jxl.Workbook;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.Pair;


import app.util.CompatUtils;

import kotlin.jvm.internal.Intrinsics;

import jxl.Cell;


import kotlin.text.Charsets;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members and has no abstract methods, so it works as a namespace and no
 * instance is needed to call anything.
 */
public abstract class StatementReader {
    public static final String[] supportedMimeTypes = {
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/csv",
            "text/comma-separated-values",
            "text/plain",
            "application/octet-stream",
            "*/*"
    };

    /** The file picker's MIME list under the name the import dialog uses. */
    public static final String[] DEFAULT = supportedMimeTypes;

    /**
     * A value is negative when, after trimming, it starts with a minus sign or is wrapped in
     * parentheses; " -3" and "(12.50)" are negative, "+5" and "12-" are not. parseTable needs this
     * on the raw cell because parseAmountCents returns only the size.
     */
    public static boolean isNegative(String s) {
        String t = StringsKt.trim(s).toString();
        return StringsKt.startsWith(t, "-", false) || (StringsKt.startsWith(t, "(", false) && StringsKt.endsWith(t, ")", false));
    }

    /**
     * Tries the aliases in list order and returns the column of the first alias that matches; for
     * one alias an exact match anywhere beats a prefix match, but an earlier alias's prefix match
     * beats a later alias's exact match. Only the alias is normalized here, so the header list
     * must already be lowercase with spaces removed. An empty alias list or no match gives -1.
     */
    public static final int findColumnIndex(ArrayList<String> arrayList, List<String> alias) {
        for (String token : alias) {
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            String lowerCase = token.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            // Example: alias "Amount Paid" becomes "amountpaid"; against header ["date",
            // "amountpaid(cny)"] the exact scan finds nothing and the prefix scan returns 1.
            String tt = StringsKt.replace(lowerCase, " ", "", false);
            int exactIndex = -1;
            int index = 0;
            Iterator<String> it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (Intrinsics.areEqual((Object) it.next(), (Object) tt)) {
                    exactIndex = index;
                    break;
                }
                index++;
            }
            if (exactIndex >= 0) {
                return exactIndex;
            }
            // The prefix pass runs only when no exact match exists, so alias "amount" picks an
            // exact "amount" column even if a column "amountfee" comes before it.
            int fuzzyIndex = -1;
            int index2 = 0;
            Iterator<String> it2 = arrayList.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                if (StringsKt.startsWith(it2.next(), tt, false)) {
                    fuzzyIndex = index2;
                    break;
                }
                index2++;
            }
            if (fuzzyIndex >= 0) {
                return fuzzyIndex;
            }
        }
        return -1;
    }

    /**
     * Works in four stages: locate the header row, settle the mode and its ColumnSpec, map column
     * indices, then parse each following row. Only an empty table, a missing header or a missing
     * date or amount column end the call early; other row problems become issues.
     */
    public static ImportParseResult parseTable(ArrayList<List<String>> arrayList, AppearanceMode appearanceMode) {
        boolean z;
        Intrinsics.checkNotNullParameter(appearanceMode, "requested");
        // An empty table returns at once through the two-argument ImportParseResult constructor,
        // keeping the requested mode, with no header search.
        if (arrayList.isEmpty()) {
            return new ImportParseResult(CollectionsKt.listOf(""), appearanceMode);
        }
        // A header cell must start with one of these keywords; cells are compared after trimming,
        // lowercasing with Locale.ROOT and removing spaces.
        List dateKeywords = ArraysKt.toList(new String[]{"", "", "", ""});
        List amountKeywords = ArraysKt.toList(new String[]{"", "", ""});
        // The header row is looked for among the first 30 rows only
        int searchRange = Math.min(30, arrayList.size());
        // Ends as the index of the first qualifying row, or -1 when none of the scanned rows
        // qualifies.
        int headerIdx = 0;
        while (true) {
            if (headerIdx >= searchRange) {
                headerIdx = -1;
                break;
            }
            List<String> row = arrayList.get(headerIdx);
            ArrayList<String> header = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(row, 10));
            for (String s : row) {
                String trimmed = StringsKt.trim(s).toString();
                Locale locale = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                // Locale.ROOT keeps matching independent of the device language; under a Turkish
                // locale "TIME" would otherwise lowercase with a dotless i and miss its keyword.
                String lowerCase = trimmed.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                header.add(StringsKt.replace(lowerCase, " ", "", false));
            }

            boolean hasDate = false;
            // The labelled break leaves both loops at the first cell that starts with any keyword.
            label135:
            for (String cellStr : header) {
                for (Object key : dateKeywords) {
                    if (StringsKt.startsWith(cellStr, (String) key, false)) {
                        hasDate = true;
                        break label135;
                    }
                }
            }

            boolean hasAmount = false;
            label162:
            for (String cellStr : header) {
                for (Object key2 : amountKeywords) {
                    if (StringsKt.startsWith(cellStr, (String) key2, false)) {
                        hasAmount = true;
                        break label162;
                    }
                }
            }

            // A row qualifies only with a date-like cell, an amount-like cell and from 3 to 40
            // cells; a 2-cell or 41-cell row is passed over even when both keywords match.
            if (hasDate && hasAmount && 3 <= header.size() && header.size() < 41) {
                break;
            }
            headerIdx++;
        }
        int headerIdx2 = headerIdx;

        // No qualifying row within the first 30 returns a single message with the requested mode
        // and no rows.
        if (headerIdx2 < 0) {
            return new ImportParseResult(CollectionsKt.listOf("\u672a\u627e\u5230\u8868\u5934\u884c\uff08\u9700\u5305\u542b\u300c\u65e5\u671f/\u4ea4\u6613\u65f6\u95f4\u300d\u4e0e\u300c\u91d1\u989d\u300d\u5217\uff09"), appearanceMode);
        }

        List<String> header2 = arrayList.get(headerIdx2);
        // z records whether the mode was detected rather than requested; it is passed on in the
        // result.
        if (appearanceMode == AppearanceMode.AUTO) {
            z = true;
        } else {
            z = false;
        }

        AppearanceMode mode = appearanceMode;
        if (z) {
            ArrayList<String> h = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(header2, 10));
            for (String s : header2) {
                String trimmed = StringsKt.trim(s).toString();
                Locale locale = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                String lowerCase = trimmed.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                h.add(StringsKt.replace(StringsKt.replace(lowerCase, " ", "", false), "", "", false));
            }

            // A format is chosen when every one of its fingerprint keys occurs in the header
            List f = ColumnSpecs.yimuTransferSpec.fingerprint;
            // Fingerprints are tried in a fixed order: transfer, yimu, wechat, alipay, then
            // generic. The first spec whose every key passes ColumnSpecs.containsAny wins, so a
            // header fitting both the transfer and yimu fingerprints is classed as transfer; an
            // empty fingerprint list would match any header.
            boolean transferMatches = true;
            for (Object key : f) {
                if (!ColumnSpecs.containsAny(h, (String) key)) {
                    transferMatches = false;
                    break;
                }
            }
            if (transferMatches) {
                mode = AppearanceMode.YIMU_TRANSFER;
            } else {
                List f2 = ColumnSpecs.yimuSpec.fingerprint;
                boolean yimuMatches = true;
                for (Object key : f2) {
                    if (!ColumnSpecs.containsAny(h, (String) key)) {
                        yimuMatches = false;
                        break;
                    }
                }
                if (yimuMatches) {
                    mode = AppearanceMode.YIMU;
                } else {
                    List f3 = ColumnSpecs.wechatSpec.fingerprint;
                    boolean wechatMatches = true;
                    for (Object key : f3) {
                        if (!ColumnSpecs.containsAny(h, (String) key)) {
                            wechatMatches = false;
                            break;
                        }
                    }
                    if (wechatMatches) {
                        mode = AppearanceMode.WECHAT;
                    } else {
                        List f4 = ColumnSpecs.alipaySpec.fingerprint;
                        boolean alipayMatches = true;
                        for (Object key : f4) {
                            if (!ColumnSpecs.containsAny(h, (String) key)) {
                                alipayMatches = false;
                                break;
                            }
                        }
                        if (alipayMatches) {
                            mode = AppearanceMode.ALIPAY;
                        } else {
                            mode = AppearanceMode.GENERIC;
                        }
                    }
                }
            }
        }

        ColumnSpec spec;

        // Maps the mode by enum ordinal: 1 to 4 select the four named specs and any other ordinal
        // selects genericSpec, so reordering AppearanceMode's constants changes which spec is
        // used.
        switch (mode.ordinal()) {
            case 1:
                spec = ColumnSpecs.yimuSpec;
                break;
            case 2:
                spec = ColumnSpecs.yimuTransferSpec;
                break;
            case 3:
                spec = ColumnSpecs.wechatSpec;
                break;
            case 4:
                spec = ColumnSpecs.alipaySpec;
                break;
            default:
                spec = ColumnSpecs.genericSpec;
        }

        // Rebuilt here because h exists only on the detection path; both use the same
        // normalization, so the detected fingerprints and the column lookups see identical header
        // text.
        ArrayList<String> h2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(header2, 10));
        for (String s5 : header2) {
            String trimmed = StringsKt.trim(s5).toString();
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            String lowerCase = trimmed.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            h2.add(StringsKt.replace(StringsKt.replace(lowerCase, " ", "", false), "", "", false));
        }

        List<String> timeAlias = spec.time;
        List<String> dateAlias = spec.date;
        List<String> amountAlias = spec.amount;
        List<String> typeAlias = spec.type;
        List<String> categoryAlias = spec.category;
        List<String> subAlias = spec.subCategory;
        List<String> accountAlias = spec.account;
        List<String> ledgerAlias = spec.ledger;
        List<String> payeeAlias = spec.remark;
        boolean negativeAsExpense = spec.negativeMeansExpense;
        List<String> xferInAlias = spec.inAccount;
        List<String> xferFeeAlias = spec.fee;

        int dateIdx = findColumnIndex(h2, dateAlias);
        // Empty alias lists for time, transfer-in and fee give -1, which turns off the time
        // column, the transfer branch and fee parsing.
        int timeIdx = timeAlias.isEmpty() ? -1 : findColumnIndex(h2, timeAlias);
        int amountIdx = findColumnIndex(h2, amountAlias);
        int typeIdx = findColumnIndex(h2, typeAlias);
        int catIdx = findColumnIndex(h2, categoryAlias);
        int subIdx = findColumnIndex(h2, subAlias);
        int accIdx = findColumnIndex(h2, accountAlias);
        findColumnIndex(h2, ledgerAlias);
        int payeeIdx = findColumnIndex(h2, payeeAlias);
        int xferInIdx = xferInAlias.isEmpty() ? -1 : findColumnIndex(h2, xferInAlias);
        int feeIdx = xferFeeAlias.isEmpty() ? -1 : findColumnIndex(h2, xferFeeAlias);

        // Only the date and amount columns are required; without one, the result holds no rows,
        // one message, the mode, the detection flag and the 1-based header row, so a header at
        // index 4 is reported as row 5.
        if (dateIdx < 0 || amountIdx < 0) {
            String str = "\u8868\u5934\u7f3a\u5c11\u5fc5\u8981\u5217\uff1a" + (dateIdx < 0 ? "" : "") + (amountIdx < 0 ? "" : "");
            return new ImportParseResult(EmptyList.INSTANCE, CollectionsKt.listOf(str),
                    mode,
                    z,
                    headerIdx2 + 1);
        }

        ArrayList<ImportRow> rows = new ArrayList<>(arrayList.size());
        ArrayList<String> issues = new ArrayList<>();
        // Counts rows left out without an issue: empty date and amount, an amount of zero cents,
        // or a transfer with no account on either side.
        int skip = 0;

        // Data starts right after the header, and rows above it are ignored; issue messages use r
        // + 1, the 1-based position in the table.
        for (int r = headerIdx2 + 1; r < arrayList.size(); r++) {
            List<String> cells = arrayList.get(r);

            // cellAt gives "" past the end of a short row, so a row with fewer cells than the
            // header reads its missing cells as empty.
            String d = cellAt(cells, dateIdx);
            String an = cellAt(cells, amountIdx);

            if (d.length() == 0 && an.length() == 0) {
                skip++;
            } else {
                // Null means the amount text had no number and the row becomes an issue; zero
                // cents means it rounded away, as "0.004" gives 0.4 and then 0, and the row is
                // skipped.
                Integer amount = parseAmountCents(an);
                if (amount == null) {
                    if (d.length() > 0 || an.length() > 0) {
                        issues.add((r + 1) + ": \u91d1\u989d\u65e0\u6cd5\u89e3\u6790\u300c" + an + "");
                    }
                } else if (amount == 0) {
                    skip++;
                } else {
                    Pair pair;

                    String tm = timeIdx >= 0 ? cellAt(cells, timeIdx) : "";
                    String dateStr = StringsKt.trim(d).toString();
                    String timeStr = StringsKt.trim(tm).toString();
                    if (dateStr.length() != 0) {
                        // A date cell may also carry the time when no time column exists
                        if (timeStr.length() == 0) {
                            // When the split yields two or more parts, the first becomes the date
                            // and the second the time; any further parts are dropped.
                            List dtParts = StringsKt.split(
                                    dateStr, new char[]{ }
                            , false, 0);
                            if (dtParts.size() >= 2) {
                                timeStr = (String) dtParts.get(1);
                                dateStr = (String) dtParts.get(0);
                            }
                        }
                        // Slashes and dots become hyphens so dates written with any of the three
                        // separators reach the same pattern.
                        String ds = StringsKt.replace(
                                StringsKt.replace(dateStr, '/', '-', false), '.', '-'
                        , false);

                        Pattern dateMatch = Pattern.compile("");
                        Intrinsics.checkNotNullExpressionValue(dateMatch, "compile(...)");
                        Matcher dateMatcher = dateMatch.matcher(ds);
                        Intrinsics.checkNotNullExpressionValue(dateMatcher, "matcher(...)");
                        // The search starts at index 0; a null result means no date was found, and
                        // the row is reported instead of imported.
                        MatchResult dateResult = CompatUtils.findMatch(dateMatcher, 0, ds);

                        if (dateResult == null) {
                            pair = null;
                        } else {
                            // The three groups are parsed as integers and formatted again, so any
                            // zero padding in the output comes from the format string and not from
                            // the cell.
                            Object[] dateArgs = new Object[]{
                                    Integer.parseInt((String) ((List) dateResult.getGroupValues()).get(1)),
                                    Integer.parseInt((String) ((List) dateResult.getGroupValues()).get(2)),
                                    Integer.parseInt((String) ((List) dateResult.getGroupValues()).get(3))
                            };
                            String dateText = String.format("", Arrays.copyOf(dateArgs, dateArgs.length));

                            Pattern timeMatch = Pattern.compile("");
                            Intrinsics.checkNotNullExpressionValue(timeMatch, "compile(...)");
                            Matcher timeMatcher = timeMatch.matcher(timeStr);
                            Intrinsics.checkNotNullExpressionValue(timeMatcher, "matcher(...)");
                            MatchResult timeResult = CompatUtils.findMatch(timeMatcher, 0, timeStr);

                            String hh;
                            String minute;
                            if (timeResult != null) {
                                // Only the hour is parsed and formatted again; the minute group is
                                // copied as matched. A time that does not match, or no time at
                                // all, gives "00:00".
                                hh = String.format(
                                        "",
                                        Arrays.copyOf(
                                                new Object[]{
                                                        Integer.valueOf(Integer.parseInt((String) ((List) timeResult.getGroupValues()).get(1)))
                                                },
                                                1
                                        )
                                );
                                minute = (String) ((List) timeResult.getGroupValues()).get(2);
                            } else {
                                hh = "00";
                                minute = "00";
                            }
                            pair = new Pair(
                                    dateText,
                                    hh + ":" + minute
                            );
                        }
                    } else {
                        pair = null;
                    }

                    if (pair == null) {
                        // The message quotes the original cell d, not the separator-normalized
                        // text.
                        issues.add((r + 1) + ": \u65e5\u671f\u65e0\u6cd5\u89e3\u6790\u300c" + d + "");
                    } else {
                        boolean isIncome;

                        String str6 = typeIdx >= 0 ? cellAt(cells, typeIdx) : "";
                        String amountRaw = cellAt(arrayList.get(r), amountIdx);
                        Locale locale = Locale.ROOT;
                        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                        String lowerType = str6.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerType, "toLowerCase(...)");
                        String type = lowerType;
                        // Text in the type column decides first: income prefixes such as "inc" are
                        // tested before expense prefixes such as "exp"; only an empty or
                        // unrecognized type falls back to the amount's sign.
                        if (type.length() > 0) {
                            if (StringsKt.startsWith(type, "", false) || StringsKt.startsWith(type, "inc", false)) {
                                isIncome = true;
                            } else if (StringsKt.startsWith(type, "", false) || StringsKt.startsWith(type, "exp", false)) {
                                isIncome = false;
                            } else {
                                boolean isNegative = isNegative(amountRaw);
                                // With negativeMeansExpense set, "-12.00" is an expense and
                                // "12.00" income; with it clear the mapping flips, so "-12.00" is
                                // income.
                                isIncome = negativeAsExpense ? !isNegative : isNegative;
                            }
                        } else {
                            boolean isNegative2 = isNegative(amountRaw);
                            isIncome = negativeAsExpense ? !isNegative2 : isNegative2;
                        }

                        // A found transfer-in column turns each row into a transfer: the account
                        // column is the source, the transfer-in column the target, the category
                        // fields stay empty and the row is never marked as income.
                        if (xferInIdx >= 0) {
                            String xOut = accIdx >= 0 ? StringsKt.trim(cellAt(arrayList.get(r), accIdx)).toString() : "";
                            String xIn = StringsKt.trim(cellAt(arrayList.get(r), xferInIdx)).toString();
                            // A transfer with neither account is counted as skipped, not reported
                            // as an issue.
                            if (xOut.length() == 0 && xIn.length() == 0) {
                                skip++;
                            } else {
                                String note = payeeIdx >= 0 ? StringsKt.trim(cellAt(arrayList.get(r), payeeIdx)).toString() : "";
                                // A missing fee column or an unparsable fee becomes 0; otherwise
                                // the size gets its sign back from the raw cell, so "(1.50)" gives
                                // 150 and then -150.
                                Integer feeParsed = feeIdx >= 0
                                        ? parseAmountCents(cellAt(arrayList.get(r), feeIdx))
                                        : null;

                                if (feeParsed == null) {
                                    feeParsed = 0;
                                } else if (isNegative(cellAt(arrayList.get(r), feeIdx))) {
                                    feeParsed = -feeParsed;
                                }

                                rows.add(new ImportRow((String) pair.getFirst(),  // date
                                        (String) pair.getSecond(),   // time
                                        "",     // category
                                        "",     // subCategory
                                        xOut,  // account (from)
                                        amount,
                                        false,
                                        note,   // remark
                                        xIn,    // transferIn
                                        feeParsed));
                            }
                        } else {
                            // Non-transfer rows carry category, sub-category, account and remark,
                            // with an empty transfer-in account and a fee of 0.
                            String str11 = catIdx >= 0 ? StringsKt.trim(cellAt(arrayList.get(r), catIdx)).toString() : "";
                            String str12 = subIdx >= 0 ? StringsKt.trim(cellAt(arrayList.get(r), subIdx)).toString() : "";
                            String str13 = accIdx >= 0 ? StringsKt.trim(cellAt(arrayList.get(r), accIdx)).toString() : "";
                            String note = payeeIdx >= 0
                                    ? StringsKt.trim(cellAt(arrayList.get(r), payeeIdx)).toString()
                                    : "";
                            rows.add(new ImportRow((String) pair.getFirst(),
                                    (String) pair.getSecond(),
                                    str11,
                                    str12,
                                    str13,
                                    amount,
                                    isIncome,
                                    note,
                                    "",
                                    0));
                        }
                    }
                }
            }
        }


        // The skip summary is put at index 0 so it leads the issue list; it is left out when
        // nothing was skipped.
        if (skip > 0) {
            issues.add(0, "" + skip + " \u884c\uff08\u7a7a\u884c\u6216 0 \u5143\u6d41\u6c34\uff09");
        }

        return new ImportParseResult(rows, issues, mode, z, headerIdx2 + 1);
    }

    /**
     * An index out of range, including the -1 from findColumnIndex, yields "", so callers can pass
     * a missing column's index without checking; values that are returned are trimmed.
     */
    public static final String cellAt(List<String> cells, int index) {
        if (index < 0 || index >= cells.size()) return "";
        return StringsKt.trim(cells.get(index)).toString();
    }

    /**
     * Returns the amount's size in whole cents, or null when no number remains after cleanup; the
     * sign is dropped here and read again through isNegative.
     */
    public static Integer parseAmountCents(String raw) {
        String str = raw;
        String s = StringsKt.trim(str).toString();
        if (s.length() == 0) {
            return null;
        }
        // Accounting notation: "(12.34)" stands for a negative amount
        if (StringsKt.startsWith(s, "(", false) && StringsKt.endsWith(s, ")", false)) {

            // Swaps the parentheses for a leading minus, so "(1,234.50)" becomes "-1,234.50".
            s = "-" + s.substring(1, s.length() - 1);
        }

        // Every comma is removed, along with spaces and the other fixed substrings, so "1,234.56"
        // becomes "1234.56"; a comma used as a decimal mark is removed too, and "12,50" is read as
        // 1250.
        String n = StringsKt.replace(
                StringsKt.replace(
                        StringsKt.replace(
                                StringsKt.replace(
                                        StringsKt.replace(
                                                StringsKt.replace(
                                                        s, "", ""
                                                , false), "", ""
                                        , false), ",", ""
                                , false), "", ""
                        , false), " ", ""
                , false), "", ""
        , false);

        // A lone sign or nothing at all after stripping counts as no number.
        if (n.length() == 0 || n.equals("-") || n.equals("+")) {
            return null;
        }
        Double value = StringsKt.toDoubleOrNull(n);
        if (value == null) {
            return null;
        }
        // Only the size is kept, so "-12.34" and "12.34" both give 1234.
        double cents = Math.abs(value.doubleValue()) * 100;
        // A NaN result throws IllegalArgumentException instead of returning null, so the caller
        // gets an exception for that value.
        if (Double.isNaN(cents)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Sizes above Integer.MAX_VALUE cents are clamped to Integer.MAX_VALUE instead of
        // overflowing; otherwise Math.round rounds halves up, so "0.125" gives 12.5 and then 13.
        boolean isGreaterThanMaxValue = cents > 2.147483647E9d;
        if (isGreaterThanMaxValue) {
            return Integer.MAX_VALUE;
        }
        boolean isLessThanMinValue = cents < -2.147483648E9d;
        return isLessThanMinValue ? Integer.MIN_VALUE : Integer.valueOf((int) Math.round(cents));
    }

    /**
     * Chooses a reader from the lowercased file name alone and returns rows of trimmed strings;
     * every failure to open or read surfaces as an IOException or, for workbooks, a BiffException.
     */
    public static ArrayList<List<String>> readRows(Context ctx, Uri uri, String name) throws BiffException, IOException {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Locale locale = Locale.ROOT;
        String lowerCase = name.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");

        // The rejecting suffix is tested before the workbook suffix, so a name that matches both
        // is refused before any stream is opened.
        if (StringsKt.endsWith(lowerCase, "", false)) {
            throw new IOException("");
        }
        if (StringsKt.endsWith(lowerCase, "", false)) {
            InputStream inputStream = ctx.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                throw new IOException("\u65e0\u6cd5\u6253\u5f00\u6587\u4ef6");
            }

            ArrayList<List<String>> list;
            try {
                // jxl's Workbook.getWorkbook parses the binary Excel format and throws
                // BiffException on content it cannot read, which readRows passes on to its caller.
                Workbook book = Workbook.getWorkbook(inputStream);
                try {
                    // The no-sheet check throws inside the inner try, so the workbook is still
                    // closed by the finally block.
                    if (book.getNumberOfSheets() <= 0) {
                        throw new IOException("\u6587\u4ef6\u4e2d\u6ca1\u6709\u5de5\u4f5c\u8868");
                    }
                    // Only the first sheet is read; any further sheets are ignored.
                    Sheet sheet2 = book.getSheet(0);
                    int totalRows = sheet2.getRows();
                    int totalCols = sheet2.getColumns();

                    // Every row gets exactly totalCols entries, with empty cells stored as "", so
                    // rows from a workbook all have the same length.
                    list = new ArrayList<>(totalRows);
                    for (int r = 0; r < totalRows; r++) {
                        ArrayList<String> rowValues = new ArrayList<>(totalCols);
                        for (int c = 0; c < totalCols; c++) {
                            // jxl's getCell takes the column first and then the row.
                            Cell current = sheet2.getCell(c, r);
                            String content = current.getContents();
                            String cleaned = content != null ? StringsKt.trim(content).toString() : null;
                            if (cleaned == null) {
                                cleaned = "";
                            }
                            rowValues.add(cleaned);
                        }
                        list.add(rowValues);
                    }

                } finally {
                    book.close();
                }
                /* left out: jxl's WorkbookParser and SheetImpl fields (sheets, lastSheet, cells, settings) are private; the lines above use jxl's public Workbook/Sheet API
                Workbook book = AccountIconUtils.openWorkbook(inputStream);
                try {
                    WorkbookSettings settings = book.q;
                    ArrayList sheets = book.h;
                    if (sheets.size() <= 0) {
                        throw new IOException("\u6587\u4ef6\u4e2d\u6ca1\u6709\u5de5\u4f5c\u8868");
                    }
                    Sheet sheet = book.i;

                    // Open the first sheet unless it is already the current one
                    if (sheet == null || book.j != 0) {
                        Sheet closePreviousSheet = sheet;
                        if (closePreviousSheet != null) {
                            closePreviousSheet.a();
                            if (!settings.b) {
                                System.gc();
                            }
                        }

                        Sheet openSheet = book.i = (Sheet) sheets.get(0);
                        book.j = 0;
                        openSheet.b();
                        sheet = book.i;
                    }

                    Sheet sheet2 = sheet;

                    if (sheet2.i == null) {
                        sheet2.b();
                    }
                    int totalRows = sheet2.g;
                    if (sheet2.i == null) {
                        sheet2.b();
                    }
                    int totalCols = sheet2.h;

                    list = new ArrayList<>(totalRows);
                    for (int r = 0; r < totalRows; r++) {
                        ArrayList<String> rowValues = new ArrayList<>(totalCols);
                        for (int c = 0; c < totalCols; c++) {
                            if (sheet2.i == null) {
                                sheet2.b();
                            }
                            Cell[] cellsRow = sheet2.i[r];
                            Cell current = cellsRow[c];
                            if (current == null) {
                                current = new AccountRules(c, r);
                                cellsRow[c] = current;
                            }
                            String content = current.c();
                            String cleaned = content != null ? StringUtils.trim(content).toString() : null;
                            if (cleaned == null) {
                                cleaned = "";
                            }
                            rowValues.add(cleaned);
                        }
                        list.add(rowValues);
                    }

                } finally {
                    Sheet closePreviousSheet = book.i;
                    if (closePreviousSheet != null) {
                        closePreviousSheet.a();
                    }
                    book.a.a = null;
                    if (!book.q.b) {
                        System.gc();
                    }
                }
                */
            } catch (Throwable th) {
                // On any failure the stream is closed with the first exception kept and the
                // exception is rethrown; on success it is closed below before the rows are
                // returned.
                kotlin.io.CloseableKt.closeFinally(inputStream, th);
                throw th;
            }

            inputStream.close();
            return list;
        }

        InputStream inputStream2 = ctx.getContentResolver().openInputStream(uri);
        if (inputStream2 == null) {
            throw new IOException("\u65e0\u6cd5\u8bfb\u53d6\u6587\u4ef6");
        }

        String str;
        // The whole file is decoded as UTF-8 and read into memory at once; no other encoding is
        // detected.
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream2, Charsets.UTF_8),
                8192
        );
        try {
            str = kotlin.io.TextStreamsKt.readText(bufferedReader);
        } catch (Throwable th2) {
            kotlin.io.CloseableKt.closeFinally(bufferedReader, th2);
            throw th2;
        }
        bufferedReader.close();
        // CRLF pairs and lone CRs become LF before the split, so all three line-ending styles give
        // the same lines.
        List<String> lines = StringsKt.split(str
                .replace("\r\n", "\n")
                .replace('\r', '\n'), new char[]{}, false, 0);

        ArrayList<List<String>> rows = new ArrayList<>(lines.size());
        int idx = 0;
        Iterator<String> it = lines.iterator();

        // idx counts every line, blank ones included, so idx - 1 == 0 marks the file's physical
        // first line; if that line is blank, no prefix is ever removed.
        while (it.hasNext()) {
            int lineIndex = idx + 1;
            String line = it.next();
            idx = lineIndex;
            // Blank lines add no row, so row numbers in parseTable's messages count only non-blank
            // lines.
            if (!StringsKt.isBlank(line)) {
                if (idx - 1 == 0) {
                    String prefix = "";
                    line = StringsKt.removePrefix(line, prefix);
                }
                ArrayList<String> cells = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                boolean inQuotes = false;

                int i = 0;
                while (true) {
                    if (i >= line.length()) {
                        break;
                    }
                    char ch = line.charAt(i);
                    // Quotes toggle inQuotes and are not copied; tracing "x ""y""",2 gives the
                    // cells x "y" and 2, since each doubled quote inside the quoted part adds one
                    // quote.
                    if (ch == '\"') {
                        // A doubled quote inside a quoted field is a literal quote
                        if (inQuotes && i + 1 < line.length() && line.charAt(i + 1) == '\"') {
                            sb.append('\"');
                            i++;
                        } else {
                            inQuotes = !inQuotes;
                        }
                    } else if (ch == ',' && !inQuotes) {
                        String sbStr = sb.toString();
                        Intrinsics.checkNotNullExpressionValue(sbStr, "toString(...)");
                        cells.add(StringsKt.trim(sbStr).toString());
                        sb.setLength(0);
                    } else {
                        sb.append(ch);
                    }
                    i++;
                }

                // The last field is always added, so "a,b," yields three cells, the last one
                // empty.
                String lastField = sb.toString();
                Intrinsics.checkNotNullExpressionValue(lastField, "toString(...)");
                cells.add(StringsKt.trim(lastField).toString());
                rows.add(cells);
            }
        }
        return rows;
    }
}
