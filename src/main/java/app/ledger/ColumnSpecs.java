/*
 * Builds the fixed column specs used to read imported bills: four named layouts plus a generic one
 * whose header names also include English words. Only the static initializer writes the five
 * fields, and every column a layout lacks gets the same emptyList value. containsAny is a separate
 * helper that tests a search text against a list of strings.
 */
package app.ledger;

import g5.l_2;
import g5.t_2;
import m2.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class ColumnSpecs {
    public static final ColumnSpec yimuSpec;
    public static final ColumnSpec yimuTransferSpec;
    public static final ColumnSpec wechatSpec;
    public static final ColumnSpec alipaySpec;
    public static final ColumnSpec genericSpec;

    static {
        List yimuFingerprint = l_2.l0(new String[]{"日期", "收支类型", "金额", "类别", "子类"});
        List yimuAmount = f_2.C("金额");
        List yimuCategory = l_2.l0(new String[]{"类别", "一级分类"});
        List yimuSubCategory = l_2.l0(new String[]{"子类", "二级分类"});
        List yimuRemark = l_2.l0(new String[]{"备注", "说明"});
        List yimuLedger = f_2.C("账本");
        // One value passed for every column a layout does not have; for example, time, inAccount
        // and fee in most specs.
        java.util.List emptyList = t_2.b;

        // Only this spec and genericSpec fill the ledger column. Its fingerprint reuses header
        // names that also appear in its date, type, amount, category and subCategory lists.
        yimuSpec = new ColumnSpec(yimuFingerprint, l_2.l0(new String[]{"日期", "交易时间"}), emptyList,
                yimuAmount,
                l_2.l0(new String[]{"收支类型", "收支"}),
                yimuCategory,
                yimuSubCategory,
                l_2.l0(new String[]{"账户", "账户名", "支付账户"}),
                yimuLedger,
                yimuRemark,
                emptyList,
                emptyList);

        // The only spec that fills inAccount and fee. account takes the column named first in the
        // fingerprint, and inAccount takes the second.
        yimuTransferSpec = new ColumnSpec(
                l_2.l0(new String[]{"转出账户", "转入账户", "金额"}),
                l_2.l0(new String[]{"日期", "交易时间"}),
                emptyList,
                f_2.C("金额"),
                f_2.C("类型"),
                emptyList,
                emptyList,
                f_2.C("转出账户"),
                emptyList,
                l_2.l0(new String[]{"备注", "说明"}),
                f_2.C("转入账户"),
                f_2.C("手续费"));

        // The wechat and alipay specs list their date candidates in the reverse order of yimuSpec
        // and share the same two remark candidates.
        wechatSpec = new ColumnSpec(
                l_2.l0(new String[]{"交易时间", "交易对方", "收/支"}),
                l_2.l0(new String[]{"交易时间", "日期"}),
                emptyList,
                l_2.l0(new String[]{"金额(元)", "金额（元）", "金额"}),
                l_2.l0(new String[]{"收/支", "收支"}),
                f_2.C("交易类型"),
                l_2.l0(new String[]{"商品", "交易分类"}),
                l_2.l0(new String[]{"支付方式", "账户"}),
                emptyList,
                l_2.l0(new String[]{"备注", "交易对方"}),
                emptyList,
                emptyList);

        alipaySpec = new ColumnSpec(
                l_2.l0(new String[]{"交易时间", "交易分类", "收/支"}),
                l_2.l0(new String[]{"交易时间", "日期"}),
                emptyList,
                l_2.l0(new String[]{"金额", "金额(元)"}),
                l_2.l0(new String[]{"收/支", "收支"}),
                f_2.C("交易分类"),
                l_2.l0(new String[]{"商品说明", "商品名称"}),
                l_2.l0(new String[]{"收/付款方式", "付款方式", "账户"}),
                emptyList,
                l_2.l0(new String[]{"备注", "交易对方"}),
                emptyList,
                emptyList);

        // Has an empty fingerprint and the only non-empty time list. One header name appears in
        // both the date and time candidates, and English names sit beside the Chinese ones.
        genericSpec = new ColumnSpec(
                emptyList,
                l_2.l0(new String[]{"日期", "时间", "date"}),
                l_2.l0(new String[]{"时间", "time"}),
                l_2.l0(new String[]{"金额", "amount", "fee"}),
                l_2.l0(new String[]{"收支类型", "收支", "type", "direction", "income"}),
                l_2.l0(new String[]{"分类", "类别", "category", "categoryname"}),
                emptyList,
                l_2.l0(new String[]{"账户", "account", "accountname"}),
                l_2.l0(new String[]{"账本", "ledger"}),
                l_2.l0(new String[]{"备注", "remark"}),
                emptyList,
                emptyList);

        l_2.l0(new ColumnSpec[]{yimuSpec, wechatSpec, alipaySpec});
    }

    // True when any entry of the list contains the lower-cased text
    public static final boolean containsAny(ArrayList list, String str) {
        // An empty list returns false without lower-casing anything.
        if (!list.isEmpty()) {
            int iteratorSize = list.size();
            int i = 0;

            while (i < iteratorSize) {
                Object iteratorItem = list.get(i);
                // The index is advanced before the cast, and a non-String entry makes the cast
                // throw ClassCastException.
                i++;
                String s = (String) iteratorItem;
                Locale locale = Locale.ROOT;
                s5.h_2.d(locale, "ROOT");
                // Only str is lower-cased, with Locale.ROOT so the result does not depend on the
                // device locale; each entry s is passed as stored.
                String lowerCase = str.toLowerCase(locale);
                s5.h_2.d(lowerCase, "toLowerCase(...)");
                if (z5.h_2.E0(s, lowerCase, false)) return true;
            }
        }
        return false;
    }
}
