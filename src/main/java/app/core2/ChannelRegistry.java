/*
 * Holds a fixed catalogue of payment channels (banks, credit and payment platforms, cash, debt,
 * other, alipay, wechat) and resolves free text to one of them. The static initializer builds
 * channelIndex from allChannels only, mapping lowered keys to BrandInfo, and collects the codes of
 * the banks list into bankCodes. findChannel first looks up the whole lowered input in that index,
 * then falls back to the longest contained key. matchesChannel instead tests text against one
 * given BrandInfo's aliases and name. Because alipay, wechat, cash, other, debt and unknownBank
 * are not in allChannels, findChannel never returns them.
 */
package app.core2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;

public abstract class ChannelRegistry {
    public static final BrandInfo alipay;
    /**
     * Keys are lowered with Locale.ROOT, so lookups do not depend on the device locale's case
     * rules; each value is the channel its key came from.
     */
    public static final h5.g_2 channelIndex;
    public static final BrandInfo wechat;
    /**
     * These standalone channels stay out of allChannels, so callers reach them through these
     * fields or matchesChannel, not through findChannel.
     */
    public static final BrandInfo cash = new BrandInfo("cash", "现金", "¥", -11625893, g5.l_2.l0(new String[]{"现金", "cash"}), 32);
    public static final BrandInfo other = new BrandInfo("other", "其他", "他", -7695194, g5.l_2.l0(new String[]{"其他", "other"}), 32);
    public static final BrandInfo debt = new BrandInfo("debt", "借贷", "借", -8758616, g5.l_2.l0(new String[]{"借", "借贷", "欠款"}), 32);
    public static final BrandInfo unknownBank = new BrandInfo("unknown_bank", "其他银行", "银", -9734520, null, 48);
    /**
     * Each key equals the name of one entry in banks, e.g. 中国工商银行 for icbc, and maps it to a
     * shorter form.
     */
    public static final Object fullNameToShort = kotlin.collections.MapsKt.mapOf(new Pair("中国工商银行", "工商银行"), new Pair("中国农业银行", "农业银行"), new Pair("中国建设银行", "建设银行"), new Pair("中国邮政储蓄银行", "邮储银行"), new Pair("中国光大银行", "光大银行"));
    /**
     * Bank entries, whose codes alone make up bankCodes. The third argument repeats across entries
     * (中 for both boc and citic) and is not put into the index.
     */
    public static final List banks = g5.l_2.l0(new BrandInfo[]{new BrandInfo("cmb", "招商银行", "招", -3665874, g5.l_2.l0(new String[]{"招商", "招行", "cmb", "招商局"}), 32), new BrandInfo("boc", "中国银行", "中", -4708562, g5.l_2.l0(new String[]{"中国银行", "中行", "中银", "boc"}), 32), new BrandInfo("icbc", "中国工商银行", "工", -6414546, g5.l_2.l0(new String[]{"工商银行", "工行", "icbc", "中国工商"}), 32), new BrandInfo("abc", "中国农业银行", "农", -15764922, g5.l_2.l0(new String[]{"农业银行", "农行", "abc", "中国农业"}), 32), new BrandInfo("ccb", "中国建设银行", "建", -14796150, g5.l_2.l0(new String[]{"建设银行", "建行", "ccb", "中国建设"}), 32), new BrandInfo("psbc", "中国邮政储蓄银行", "邮", -16746150, g5.l_2.l0(new String[]{"邮政储蓄", "邮储", "psbc", "中国邮政"}), 32), new BrandInfo("citic", "中信银行", "中", -1703918, g5.l_2.l0(new String[]{"中信", "citic"}), 32), new BrandInfo("ceb", "中国光大银行", "光", -4684277, g5.l_2.l0(new String[]{"光大", "光行", "ceb", "中国光大"}), 32), new BrandInfo("bocom", "交通银行", "交", -14983266, g5.l_2.l0(new String[]{"交通银行", "交行", "bocom"}), 32), new BrandInfo("pab", "平安银行", "平", -1875412, g5.l_2.l0(new String[]{"平安", "pab", "pingan"}), 32), new BrandInfo("cgb", "广发银行", "广", -3665874, g5.l_2.l0(new String[]{"广发", "cgb", "广东发展"}), 32), new BrandInfo("spdb", "浦发银行", "浦", -16756069, g5.l_2.l0(new String[]{"浦发", "spdb", "上海浦东发展"}), 32), new BrandInfo("cib", "兴业银行", "兴", -7705313, g5.l_2.l0(new String[]{"兴业", "cib", "兴业银行"}), 32), new BrandInfo("hfb", "恒丰银行", "恒", -16747922, g5.l_2.l0(new String[]{"恒丰", "hfb"}), 32), new BrandInfo("hxb", "华夏银行", "华", -4975842, g5.l_2.l0(new String[]{"华夏", "hxb"}), 32), new BrandInfo("bob", "北京银行", "京", -5235410, g5.l_2.l0(new String[]{"北京银行", "bob"}), 32), new BrandInfo("shb", "上海银行", "沪", -16756069, g5.l_2.l0(new String[]{"上海银行", "bosc"}), 32), new BrandInfo("njcb", "南京银行", "宁", -16747922, g5.l_2.l0(new String[]{"南京银行", "njcb"}), 32), new BrandInfo("jsb", "江苏银行", "苏", -16746150, g5.l_2.l0(new String[]{"江苏银行", "jsb"}), 32), new BrandInfo("hzcb", "杭州银行", "杭", -1872887, g5.l_2.l0(new String[]{"杭州银行", "hzcb"}), 32), new BrandInfo("zzcb", "郑州银行", "郑", -14852184, g5.l_2.l0(new String[]{"郑州银行", "zzcb"}), 32), new BrandInfo("csb", "长沙银行", "长", -4975842, g5.l_2.l0(new String[]{"长沙银行", "csb"}), 32), new BrandInfo("gzb", "广州银行", "穗", -15827845, g5.l_2.l0(new String[]{"广州银行", "gzb"}), 32), new BrandInfo("nbcb", "宁波银行", "甬", -6522338, g5.l_2.l0(new String[]{"宁波银行", "nbcb"}), 32), new BrandInfo("nxs", "宁夏银行", "宁", -15309656, m2.f_2.C("宁夏银行"), 32), new BrandInfo("rcb", "农商银行 / 农信", "农", -14976445, g5.l_2.l0(new String[]{"农商", "农信", "农村商业银行", "农村信用社", "rural", "信用联社"}), 32)});
    /**
     * Banks first, then the platform channels; this is also the order in which keys are put into
     * channelIndex.
     */
    public static final ArrayList allChannels = g5.k_2.A0(banks, g5.l_2.l0(new BrandInfo[]{new BrandInfo("jd_baitiao", "京东白条", "白", -2022117, g5.l_2.l0(new String[]{"京东白条", "白条", "jdbaitiao"}), 32), new BrandInfo("huabei", "花呗", "花", -15304705, g5.l_2.l0(new String[]{"花呗", "huabei"}), 32), new BrandInfo("jiebei", "借呗", "呗", -15304705, g5.l_2.l0(new String[]{"借呗", "jiebei"}), 32), new BrandInfo("douyin", "抖音月付", "抖", -119723, g5.l_2.l0(new String[]{"抖音月付", "抖音", "douyin", "放心借", "抖音支付"}), 32), new BrandInfo("meituan", "美团月付", "美", -12032, g5.l_2.l0(new String[]{"美团月付", "美团", "meituan", "美团生活费", "美团买单"}), true), new BrandInfo("duxiaoman", "度小满", "度", -13399809, g5.l_2.l0(new String[]{"度小满", "有钱花", "duxiaoman"}), 32), new BrandInfo("q360", "360借条", "36", -15091371, g5.l_2.l0(new String[]{"360借条", "奇富借条"}), 32), new BrandInfo("suning", "苏宁任性付", "苏", -22016, g5.l_2.l0(new String[]{"苏宁", "suning", "任性付", "苏宁金融"}), true), new BrandInfo("jd", "京东金融", "京", -2022117, g5.l_2.l0(new String[]{"京东金融", "京东", "jd", "京东小金库", "小金库", "京东金条", "京东超市卡", "京东钱包"}), 32), new BrandInfo("unionpay", "云闪付", "云", -2883558, g5.l_2.l0(new String[]{"云闪付", "银联", "unionpay"}), 32), new BrandInfo("ecny", "数字人民币", "数", -1703918, g5.l_2.l0(new String[]{"数字人民币", "数币", "ecny"}), 32), new BrandInfo("dfcf", "东方财富", "东", -1703918, g5.l_2.l0(new String[]{"东方财富", "东财", "dfcf", "天天基金"}), 32), new BrandInfo("csc", "中信建投", "投", -3665874, g5.l_2.l0(new String[]{"中信建投", "中信建投证券", "csc"}), 32)}));
    /**
     * Holds only the codes from banks, so a platform code such as huabei from allChannels is not
     * in it.
     */
    public static final Set bankCodes;

    static {
        // Index every channel by its name, its name without "银行", its code and its aliases
        h5.g_2 index = new h5.g_2();
        // Each channel's name, stripped name, code and aliases are lowered before being put, so
        // ICBC and icbc resolve alike.
        int size = allChannels.size();
        int i1 = 0;
        while (i1 < size) {
            Object obj = allChannels.get(i1);
            i1++;
            BrandInfo brandInfo = (BrandInfo) obj;
            String lowerCase = brandInfo.name.toLowerCase(Locale.ROOT);
            s5.h_2.d(lowerCase, "toLowerCase(...)");
            index.put(lowerCase, brandInfo);
            // Example: 招商银行 adds the key 招商, and 中国工商银行 adds 中国工商.
            String lowerCase2 = z5.h_2.U0(brandInfo.name, "银行").toLowerCase(Locale.ROOT);
            s5.h_2.d(lowerCase2, "toLowerCase(...)");
            index.put(lowerCase2, brandInfo);
            String lowerCase3 = brandInfo.code.toLowerCase(Locale.ROOT);
            s5.h_2.d(lowerCase3, "toLowerCase(...)");
            index.put(lowerCase3, brandInfo);
            Iterator it = brandInfo.aliases.iterator();
            while (it.hasNext()) {
                String lowerCase4 = ((String) it.next()).toLowerCase(Locale.ROOT);
                s5.h_2.d(lowerCase4, "toLowerCase(...)");
                index.put(lowerCase4, brandInfo);
            }
        }
        // channelIndex is taken from the builder here, before alipay and wechat are created, so
        // those two have no keys in it.
        channelIndex = index.b();
        alipay = new BrandInfo("alipay", "支付宝", "支", -15304705, g5.l_2.l0(new String[]{"支付宝", "alipay", "蚂蚁", "蚂蚁财富", "余额宝", "网商银行"}), 32);
        wechat = new BrandInfo("wechat", "微信", "微", -16268960, g5.l_2.l0(new String[]{"微信", "wechat", "weixin", "零钱", "零钱通", "微粒贷", "微众"}), 32);
        ArrayList codes = new ArrayList(g5.m_2.p0(banks));
        for (BrandInfo brandInfo : (Iterable<BrandInfo>) banks) {
            codes.add(brandInfo.code);
        }
        bankCodes = g5.k_2.J0(codes);
    }

    /**
     * Compares case-insensitively: the input and each alias are lowered with Locale.ROOT and put
     * through the same z5.h_2.E0 test that findChannel applies to keys. The first alias that
     * passes returns true; otherwise the display name is tried; otherwise the result is false.
     */
    public static boolean matchesChannel(String str, BrandInfo brandInfo) {
        String lowerCase = str.toLowerCase(Locale.ROOT);
        s5.h_2.d(lowerCase, "toLowerCase(...)");
        List list = brandInfo.aliases;
        if (list == null || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String lowerCase2 = ((String) it.next()).toLowerCase(Locale.ROOT);
                s5.h_2.d(lowerCase2, "toLowerCase(...)");
                if (z5.h_2.E0(lowerCase, lowerCase2, false)) {
                    return true;
                }
            }
        }
        // The name is tried only after every alias has failed.
        String lowerCase3 = brandInfo.name.toLowerCase(Locale.ROOT);
        s5.h_2.d(lowerCase3, "toLowerCase(...)");
        if (z5.h_2.E0(lowerCase, lowerCase3, false)) {
            return true;
        }
        return false;
    }

    /**
     * Resolves text to a channel through an exact key match, then a longest-key fallback, and
     * returns null when neither finds one.
     */
    public static BrandInfo findChannel(String input) {
        s5.h_2.e(input, "input");
        String lowerCase = z5.h_2.d1(input).toString().toLowerCase(Locale.ROOT);
        s5.h_2.d(lowerCase, "toLowerCase(...)");
        // Text that is empty at this point returns null before any lookup.
        if (lowerCase.length() == 0) {
            return null;
        }
        h5.g_2 index = channelIndex;
        // An exact key hit wins outright, e.g. "ICBC" lowers to icbc and maps to that bank.
        BrandInfo brandInfo = (BrandInfo) index.get(lowerCase);
        if (brandInfo != null) {
            return brandInfo;
        }
        // Fall back to the longest key of at least two characters contained in the input
        Set setEntrySet = index.entrySet();
        ArrayList candidates = new ArrayList();
        Iterator it = setEntrySet.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Map.Entry candidate = (Map.Entry) next;
            // A key shorter than two characters is never a candidate.
            if (((String) candidate.getKey()).length() >= 2 && z5.h_2.E0(lowerCase, (CharSequence) candidate.getKey(), false)) {
                candidates.add(next);
            }
        }
        Iterator it2 = candidates.iterator();
        Object best;
        // Keeps the first candidate and replaces it only with a strictly longer key, so among keys
        // of equal length the earliest in entry-set order wins. Example: 中国工商银行信用卡 contains 中国工商银行
        // (6), 工商银行 (4) and 中国工商 (4), so the 6-character key picks icbc; 招行储蓄卡 contains only 招行,
        // giving cmb.
        if (!it2.hasNext()) {
            best = null;
        } else {
            best = it2.next();
            if (it2.hasNext()) {
                int length = ((String) ((Map.Entry) best).getKey()).length();
                do {
                    Object next2 = it2.next();
                    int length2 = ((String) ((Map.Entry) next2).getKey()).length();
                    if (length < length2) {
                        best = next2;
                        length = length2;
                    }
                } while (it2.hasNext());
            }
        }
        // With no candidate, best stays null and so does the result.
        Map.Entry entry = (Map.Entry) best;
        if (entry != null) {
            return (BrandInfo) entry.getValue();
        }
        return null;
    }
}
