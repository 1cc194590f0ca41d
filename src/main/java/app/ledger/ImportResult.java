/*
 * Totals of one import run: rows written and failed, accounts and categories created, the first
 * and last dates, and error texts. summary renders these as one message, printing only the
 * non-zero counts.
 */
package app.ledger;

import app.task.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import s5.h_2;

public final class ImportResult {
    public final int ok;
    public final int fail;
    public final int accountsCreated;
    public final int categoriesCreated;
    public final String dateFrom;
    public final String dateTo;
    public final List errors;

    /**
     * Keeps the given ArrayList as is. Because this overload is the more specific one, a caller
     * passing an ArrayList lands here and shares that list with the result.
     */
    public ImportResult(int ok, int fail, int accountsCreated, int categoriesCreated,
                        String dateFrom, String dateTo, ArrayList errors) {
        h_2.e(dateFrom, "dateFrom");
        h_2.e(dateTo, "dateTo");
        h_2.e(errors, "errors");
        this.ok = ok;
        this.fail = fail;
        this.accountsCreated = accountsCreated;
        this.categoriesCreated = categoriesCreated;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.errors = errors;
    }

    /**
     * Copies any other List into a fresh ArrayList, so later changes to the caller's list do not
     * show up in errors.
     */
    public ImportResult(int ok, int fail, int accountsCreated, int categoriesCreated,
                        String dateFrom, String dateTo, List errors) {
        this(ok, fail, accountsCreated, categoriesCreated, dateFrom, dateTo, new ArrayList(errors));
    }

    public final String summary() {
        // For example, ok 12, fail 1, no accounts or categories created and an empty dateFrom give
        // 成功 12 条，失败 1 条 with no second line.
        StringBuilder sb = new StringBuilder();
        sb.append("成功 " + ok + " 条");
        if (fail > 0) sb.append("，失败 " + fail + " 条");
        if (accountsCreated > 0) sb.append("，新增账户 " + accountsCreated + " 个");
        if (categoriesCreated > 0) sb.append("，新增分类 " + categoriesCreated + " 个");
        // The range line depends only on dateFrom; dateTo is printed even if it is empty, and the
        // range starts on a new line.
        if (dateFrom.length() > 0) sb.append("\n时间范围：" + dateFrom + " ~ " + dateTo);
        String result = sb.toString();
        h_2.d(result, "toString(...)");
        return result;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImportResult)) return false;
        ImportResult o = (ImportResult) other;
        if (ok != o.ok) return false;
        if (fail != o.fail) return false;
        if (accountsCreated != o.accountsCreated) return false;
        if (categoriesCreated != o.categoriesCreated) return false;
        if (!h_2.a(dateFrom, o.dateFrom)) return false;
        if (!h_2.a(dateTo, o.dateTo)) return false;
        if (!h_2.a(errors, o.errors)) return false;
        return true;
    }

    public final int hashCode() {
        int i = Integer.hashCode(ok) * 31;
        i = PrefsHelper.d(fail, i, 31);
        i = PrefsHelper.d(accountsCreated, i, 31);
        i = PrefsHelper.d(categoriesCreated, i, 31);
        i = PrefsHelper.f(dateFrom, i, 31);
        i = PrefsHelper.f(dateTo, i, 31);
        int i2 = errors.hashCode() + i;
        return i2;
    }

    public final String toString() {
        return "Result(ok=" + ok + ", fail=" + fail + ", accountsCreated=" + accountsCreated + ", categoriesCreated=" + categoriesCreated + ", dateFrom=" + dateFrom + ", dateTo=" + dateTo + ", errors=" + errors + ")";
    }
}
