/*
 * Walks a JSON object and gathers the keys that match a fixed set of bill-import field names,
 * looking into nested objects and arrays of objects down to a set depth. The caller supplies the
 * list that receives the keys and the starting depth; importEndpoints is a one-path set kept
 * alongside the names.
 */
package app.core2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ImportFieldScanner {
    /**
     * Names are lowercase, and keys are lowercased before lookup, so a key such as Amount matches
     * as well.
     */
    public static final Set<String> importFieldNames = kotlin.collections.SetsKt.setOf(new String[]{
        "summary", "name", "file", "filename", "file_name", "file_path",
        "bill", "bills", "bill_file", "import_name", "rows", "amount",
        "money", "balance", "remark", "note", "category_name",
        "account_name", "detail", "details"
    });

    /**
     * Collections.singleton makes this set immutable.
     */
    public static final Set<String> importEndpoints = Collections.singleton("/api/import/report");

    // Collects keys naming import fields, recursing into nested objects and arrays of objects while depth <= 1.
    public static void collectImportFields(JSONObject jSONObject, ArrayList<String> arrayList, int depth) {
        // Starting at depth 0 scans the top object and its direct children; starting at 2 or more
        // adds nothing. Example: {"Rows":[{"amount":1,"x":{"note":2}}]} from depth 0 yields Rows
        // and amount, while note sits at depth 2 and is skipped.
        if (depth <= 1) {
            Iterator<String> itKeys = jSONObject.keys();
            s5.h_2.d(itKeys, "keys(...)");
            while (itKeys.hasNext()) {
                String str = itKeys.next();
                s5.h_2.b(str);
                String lowerCase = str.toLowerCase(Locale.ROOT);
                s5.h_2.d(lowerCase, "toLowerCase(...)");
                if (importFieldNames.contains(lowerCase)) {
                    // The key is added in its original case, once per object it appears in, so the
                    // same name in several nested objects gives duplicates; the list is only
                    // appended to, never cleared.
                    arrayList.add(str);
                }
                Object objOpt = jSONObject.opt(str);
                if (objOpt instanceof JSONObject) {
                    collectImportFields((JSONObject) objOpt, arrayList, depth + 1);
                } else if (objOpt instanceof JSONArray) {
                    JSONArray jSONArray = (JSONArray) objOpt;
                    int length = jSONArray.length();
                    for (int index = 0; index < length; index++) {
                        Object element = jSONArray.opt(index);
                        JSONObject child = element instanceof JSONObject ? (JSONObject) element : null;
                        if (child != null) {
                            collectImportFields(child, arrayList, depth + 1);
                        }
                    }
                }
            }
        }
    }
}
