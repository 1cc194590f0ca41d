package app.billing.query;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Log;
import android.util.SparseArray;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;

import okhttp3.HttpUrl;
import kotlin.jvm.internal.Intrinsics;

import java.security.Signature;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

/**
 * The four untyped fields take different roles depending on the constructor and the caller. They
 * can hold a fragment store, a request builder, a dependency graph, a crypto object or a database. Each method casts the fields to the types its own role needs, so
 * calling it on an instance built for another role throws ClassCastException.
 */
public final class StateRegistry {
    public Object slots;
    public Object index;
    public Object pending;
    public Object tags;

    public StateRegistry() {
    }

    /**
     * Case 2 holds the added list, the active map keyed by fragment.f, and saved bundles. Case 3
     * is a request builder. Every value not listed falls to the default, whose index map is the
     * graph that visitDependency walks.
     */
    public StateRegistry(int i) {
        switch (i) {
            case 2:
                this.slots = new ArrayList();
                this.index = new HashMap();
                this.pending = new HashMap();
                return;
            case 3:
                this.tags = new LinkedHashMap();
                // New requests use GET until setMethod replaces it.
                this.index = "GET";
                this.pending = new okhttp3.Headers.Builder();
                return;
            case 6:
                this.slots = new ArrayMap();
                this.index = new SparseArray();
                this.pending = new LongSparseArray();
                this.tags = new ArrayMap();
                return;
            default:
                this.slots = new Pools.SimplePool(10);
                this.index = new SimpleArrayMap();
                this.pending = new ArrayList();
                this.tags = new HashSet();
                return;
        }
    }

    public StateRegistry(Signature signature) {
        this.slots = signature;
    }

    public StateRegistry(Mac mac) {
        this.pending = mac;
    }

    public StateRegistry(Cipher cipher) {
        this.index = cipher;
    }

    public okhttp3.Request buildRequest() {
        HttpUrl httpUrl = (HttpUrl) this.slots;
        // setUrl must have been called first.
        if (httpUrl == null) {
            throw new IllegalStateException("url == null");
        }
        String method = (String) this.index;
        okhttp3.Headers headers = ((okhttp3.Headers.Builder) this.pending).build();
        Map requestTags = (LinkedHashMap) this.tags;
        byte[] emptyBytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
        Intrinsics.checkNotNullParameter(requestTags, "<this>");
        Map immutableTags;
        // Empty tags reuse one shared map. Otherwise the tags are copied, so later edits to this
        // builder do not reach the built request.
        if (requestTags.isEmpty()) {
            immutableTags = kotlin.collections.MapsKt.emptyMap();
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(requestTags));
            Intrinsics.checkNotNullExpressionValue(immutableTags, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
        }
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(httpUrl).headers(headers).method(method, null);
        for (Object tag : immutableTags.entrySet()) requestBuilder.tag((Class) ((Map.Entry) tag).getKey(), ((Map.Entry) tag).getValue());
        return requestBuilder.build();
    }

    /**
     * Depth-first post-order walk. Each node lands in arrayList after all its dependencies, and
     * hashSet holds the nodes on the current path. Reaching a node already on the path throws as a
     * cycle. A node already in the output is skipped, so shared dependencies appear once. Example:
     * a→b, b→c gives [c, b, a].
     */
    public final void visitDependency(Object obj, ArrayList arrayList, HashSet hashSet) {
        if (arrayList.contains(obj)) {
            return;
        }
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        ArrayList dependencies = (ArrayList) ((SimpleArrayMap) this.index).getOrDefault(obj, null);
        if (dependencies != null) {
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                visitDependency(dependencies.get(i), arrayList, hashSet);
            }
        }
        hashSet.remove(obj);
        arrayList.add(obj);
    }

    public final Object queryBudgetsByDate(String billDate, long ledgerId, long categoryId, l5.c_2 continuation) {
        // Bind indexes are 1-based and follow placeholder order: bill date, then ledger, then
        // category.
        q1.s_2 query = q1.s_2.f("SELECT * FROM budgets WHERE bill_date = ? AND ledger_id = ? AND category_id = ?", 3);
        query.t(billDate, 1);
        query.o(ledgerId, 2);
        query.o(categoryId, 3);
        return q1.b_2.c((AppDatabase_Impl) this.slots, new CancellationSignal(), new BudgetQuery(this, query, 0), continuation);
    }

    public final List getAddedFragments() {
        // The empty case returns the shared immutable list. Otherwise the result is a copy taken
        // under the same lock that addFragment uses.
        if (((ArrayList) this.slots).isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        synchronized (((ArrayList) this.slots)) {
            return new ArrayList((ArrayList) this.slots);
        }
    }

    public final void setHeader(String str, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        okhttp3.Headers.Builder headersBuilder = (okhttp3.Headers.Builder) this.pending;
        headersBuilder.getClass();
        // Existing values for this name are removed first, so the header ends with exactly one
        // value.
        headersBuilder.set(str, value);
    }

    public final void setMethod(String method, a.a_2 body) {
        Intrinsics.checkNotNullParameter(method, "method");
        // An empty method is rejected. The five listed methods require a body, and with a body the
        // method must pass HttpMethod.permitsRequestBody.
        if (method.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        if (body == null) {
            if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT")) {
                throw new IllegalArgumentException(("method " + method + " must have a request body.").toString());
            }
        } else if (!okhttp3.internal.http.HttpMethod.permitsRequestBody(method)) {
            throw new IllegalArgumentException(("method " + method + " must not have a request body.").toString());
        }
        this.index = method;
    }

    public final Bundle putSavedState(String str, Bundle bundle) {
        HashMap hashMap = (HashMap) this.pending;
        // A null bundle removes the entry. Either way the previous bundle, or null, is returned.
        if (bundle != null) {
            return (Bundle) hashMap.put(str, bundle);
        }
        return (Bundle) hashMap.remove(str);
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        if (z5.p_2.D0(url, "ws:", true)) {
            String substring = url.substring(3);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            url = "http:".concat(substring);
        } else if (z5.p_2.D0(url, "wss:", true)) {
            String substring2 = url.substring(4);
            Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
            url = "https:".concat(substring2);
        }
        Intrinsics.checkNotNullParameter(url, "<this>");
        // The url is replaced only if parsing gets this far.
        this.slots = HttpUrl.get(url);
    }
}
