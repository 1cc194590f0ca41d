package app.billing.query;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.renmerel.billassistant.data.db.AppDatabase_Impl;

/* left out: library names of the members left out below
import h1.Fragment;
import h1.FragmentManager;
import h1.FragmentManagerViewModel;
import h1.FragmentStateManager;
import i6.HttpUrl;
import s5.Intrinsics;
*/
import com.renmerel.billassistant.data.db.entity.Budget;
import kotlin.coroutines.Continuation;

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

/**
 * The four untyped fields take different roles depending on the constructor and the caller. They
 * can hold a fragment store, a request builder, an action-mode wrapper cache, a dependency graph,
 * a crypto object or a database. Each method casts the fields to the types its own role needs, so
 * calling it on an instance built for another role throws ClassCastException.
 */
public final class StateRegistry implements BudgetDaoCalls {
    public Object slots;
    public Object index;
    public Object pending;
    public Object tags;
    public Object substates;

    public StateRegistry() {
    }

/* left out: the fragment store, request builder, action-mode and graph roles need androidx/okhttp internals
    /**
     * Case 2 holds the added list, the active map keyed by fragment.f, and saved bundles. Case 3
     * is a request builder. Every value not listed falls to the default, whose index map is the
     * graph that visitDependency walks.
     */
/*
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
                this.pending = new i6.k_2(0);
                return;
            case 6:
                this.slots = new u.b_2();
                this.index = new SparseArray();
                this.pending = new u.e_2();
                this.tags = new u.b_2();
                return;
            default:
                this.slots = new q0.b_2(10);
                this.index = new u.k_2();
                this.pending = new ArrayList();
                this.tags = new HashSet();
                return;
        }
    }
*/

    /** The budget DAO: slots the database, index the budget insert adapter, tags and substates the deletes. */
    public StateRegistry(AppDatabase_Impl database) {
        this.slots = database;
        this.index = new util.InsertAdapter(database, 10);
        this.tags = new AccountSqlStatement(database, 11);
        this.substates = new AccountSqlStatement(database, 10);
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

/* left out: fragment store (package-private androidx.fragment internals)
    public final void addFragment(Fragment fragment) {
        // The duplicate check runs before the lock is taken. Adding the same fragment twice throws
        // rather than storing a second entry.
        if (((ArrayList) this.slots).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (((ArrayList) this.slots)) {
            ((ArrayList) this.slots).add(fragment);
        }
        // Set only after the fragment is in the list.
        fragment.l = true;
    }
*/

/* left out: okhttp Request.Builder.build (okhttp internals)
    public LedgerDao buildRequest() {
        HttpUrl httpUrl = (HttpUrl) this.slots;
        // setUrl must have been called first.
        if (httpUrl == null) {
            throw new IllegalStateException("url == null");
        }
        String method = (String) this.index;
        i6.l_2 headers = ((i6.k_2) this.pending).b();
        Map requestTags = (LinkedHashMap) this.tags;
        byte[] emptyBytes = j6.c_2.a;
        Intrinsics.checkNotNullParameter(requestTags, "<this>");
        Map immutableTags;
        // Empty tags reuse one shared map. Otherwise the tags are copied, so later edits to this
        // builder do not reach the built request.
        if (requestTags.isEmpty()) {
            immutableTags = g5.u_2.b;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(requestTags));
            Intrinsics.checkNotNullExpressionValue(immutableTags, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
        }
        return new LedgerDao(httpUrl, method, headers, null, immutableTags);
    }
*/

/* left out: coordinatorlayout DirectedAcyclicGraph (androidx internals)
    /**
     * Depth-first post-order walk. Each node lands in arrayList after all its dependencies, and
     * hashSet holds the nodes on the current path. Reaching a node already on the path throws as a
     * cycle. A node already in the output is skipped, so shared dependencies appear once. Example:
     * a→b, b→c gives [c, b, a].
     */
/*
    public final void visitDependency(Object obj, ArrayList arrayList, HashSet hashSet) {
        if (arrayList.contains(obj)) {
            return;
        }
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        ArrayList dependencies = (ArrayList) ((u.k_2) this.index).getOrDefault(obj, null);
        if (dependencies != null) {
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                visitDependency(dependencies.get(i), arrayList, hashSet);
            }
        }
        hashSet.remove(obj);
        arrayList.add(obj);
    }
*/

/* left out: fragment store (package-private androidx.fragment internals)
    public final Fragment findActiveFragment(String str) {
        FragmentStateManager fragmentStateManager = (FragmentStateManager) ((HashMap) this.index).get(str);
        if (fragmentStateManager != null) {
            return fragmentStateManager.c_3;
        }
        return null;
    }
*/

/* left out: fragment store (package-private androidx.fragment internals)
    public final Fragment findFragmentByTag(String str) {
        // Null values are slots cleared by makeInactive and are skipped. When the tag does not
        // match, the search goes on through fragment.u.c_3. HashMap iteration order decides which
        // match is returned first.
        for (FragmentStateManager fragmentStateManager : (Collection<FragmentStateManager>) ((HashMap) this.index).values()) {
            if (fragmentStateManager != null) {
                Fragment fragment = fragmentStateManager.c_3;
                if (!str.equals(fragment.f)) {
                    fragment = fragment.u.c_3.findFragmentByTag(str);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }
*/

/* left out: appcompat SupportActionModeWrapper internals
    /**
     * Wrappers are matched to action modes by identity. A new one is created and kept when none
     * matches, and this list never drops wrappers.
     */
/*
    public final m.f_2 getActionModeWrapper(m.a_2 actionMode) {
        ArrayList arrayList = (ArrayList) this.pending;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            m.f_2 wrapper = (m.f_2) arrayList.get(i);
            if (wrapper != null && wrapper.b == actionMode) {
                return wrapper;
            }
        }
        m.f_2 newWrapper = new m.f_2((Context) this.index, actionMode);
        arrayList.add(newWrapper);
        return newWrapper;
    }
*/

/* left out: fragment store (package-private androidx.fragment internals)
    public final ArrayList getActiveFragments() {
        ArrayList arrayList = new ArrayList();
        for (FragmentStateManager fragmentStateManager : (Collection<FragmentStateManager>) ((HashMap) this.index).values()) {
            if (fragmentStateManager != null) {
                arrayList.add(fragmentStateManager);
            }
        }
        return arrayList;
    }
*/

/* left out: fragment store (package-private androidx.fragment internals)
    /**
     * Unlike getActiveFragments, this keeps null slots, so the list size equals the map size.
     */
/*
    public final ArrayList getFragmentStates() {
        ArrayList arrayList = new ArrayList();
        for (FragmentStateManager fragmentStateManager : (Collection<FragmentStateManager>) ((HashMap) this.index).values()) {
            if (fragmentStateManager != null) {
                arrayList.add(fragmentStateManager.c_3);
            } else {
                arrayList.add(null);
            }
        }
        return arrayList;
    }
*/

    public final Object queryBudgetsByDate(String billDate, long ledgerId, long categoryId, Continuation<? super Budget> continuation) {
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

/* left out: okhttp Request.Builder (okhttp internals)
    public final void setHeader(String str, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        i6.k_2 headersBuilder = (i6.k_2) this.pending;
        headersBuilder.getClass();
        m2.f_2.g(str);
        m2.f_2.i(value, str);
        // Existing values for this name are removed first, so the header ends with exactly one
        // value.
        headersBuilder.c(str);
        headersBuilder.a(str, value);
    }
*/

/* left out: fragment store (package-private androidx.fragment internals)
    public final void makeActive(FragmentStateManager fragmentStateManager) {
        Fragment fragment = fragmentStateManager.c_3;
        String who = fragment.f;
        HashMap hashMap = (HashMap) this.index;
        // The first manager registered for a fragment.f key wins, and later ones are ignored.
        if (hashMap.get(who) != null) {
            return;
        }
        hashMap.put(fragment.f, fragmentStateManager);
        if (FragmentManager.H(2)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }
*/

/* left out: fragment store (package-private androidx.fragment internals)
    public final void makeInactive(FragmentStateManager fragmentStateManager) {
        HashMap hashMap = (HashMap) this.index;
        Fragment fragment = fragmentStateManager.c_3;
        if (fragment.B) {
            ((FragmentManagerViewModel) this.tags).f(fragment);
        }
        // The slot is cleared only if it still holds this manager, so a newer manager under the
        // same key survives. The key stays in the map with a null value.
        if (hashMap.get(fragment.f) == fragmentStateManager) {
            if (((FragmentStateManager) hashMap.put(fragment.f, null)) != null && FragmentManager.H(2)) {
                Log.v("FragmentManager", "Removed fragment from active set " + fragment);
            }
        }
    }
*/

/* left out: okhttp Request.Builder (okhttp internals)
    public final void setMethod(String method, a.a_2 body) {
        Intrinsics.checkNotNullParameter(method, "method");
        // An empty method is rejected. The five listed methods require a body, and with a body the
        // method must pass a.a_2.S.
        if (method.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        if (body == null) {
            if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT")) {
                throw new IllegalArgumentException(("method " + method + " must have a request body.").toString());
            }
        } else if (!a.a_2.S(method)) {
            throw new IllegalArgumentException(("method " + method + " must not have a request body.").toString());
        }
        this.index = method;
    }
*/

/* left out: appcompat SupportActionModeWrapper internals
    public final boolean onActionItemClicked2(m.a_2 actionMode, MenuItem menuItem) {
        return ((ActionMode.Callback) this.slots).onActionItemClicked(getActionModeWrapper(actionMode), new n.t_2((Context) this.index, (l0.a_2) menuItem));
    }
*/

/* left out: appcompat SupportActionModeWrapper internals
    public final boolean onCreateActionMode(m.a_2 actionMode, Menu menu) {
        ActionMode.Callback callback = (ActionMode.Callback) this.slots;
        m.f_2 wrapper = getActionModeWrapper(actionMode);
        u.k_2 menus = (u.k_2) this.tags;
        Menu wrappedMenu = (Menu) menus.getOrDefault(menu, null);
        if (wrappedMenu == null) {
            wrappedMenu = new n.c0_2((Context) this.index, (n.m_2) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onCreateActionMode(wrapper, wrappedMenu);
    }
*/

    public final Bundle putSavedState(String str, Bundle bundle) {
        HashMap hashMap = (HashMap) this.pending;
        // A null bundle removes the entry. Either way the previous bundle, or null, is returned.
        if (bundle != null) {
            return (Bundle) hashMap.put(str, bundle);
        }
        return (Bundle) hashMap.remove(str);
    }

/* left out: okhttp Request.Builder (okhttp internals)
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
        i6.m_2 urlBuilder = new i6.m_2();
        urlBuilder.c(null, url);
        // The url is replaced only if parsing gets this far.
        this.slots = urlBuilder.a();
    }
*/

    @Override
    public final AppDatabase_Impl getDb() {
        return (AppDatabase_Impl) this.slots;
    }

    public final AppDatabase_Impl getDatabase() {
        return (AppDatabase_Impl) this.slots;
    }

    public final Object getBudgetsOfMonth(String billDate, long ledgerId, Continuation<? super List<Budget>> continuation) {
        q1.s_2 query = q1.s_2.f("SELECT * FROM budgets WHERE bill_date = ? AND ledger_id = ? ORDER BY category_id", 2);
        query.t(billDate, 1);
        query.o(ledgerId, 2);
        return q1.b_2.c((AppDatabase_Impl) this.slots, new CancellationSignal(), new BudgetQuery(this, query, 1), continuation);
    }

    /** Stores the budget, replacing the one of the same month, ledger and category. */
    public final Object insertBudget(Budget budget, Continuation<? super Long> continuation) {
        return q1.b_2.d((AppDatabase_Impl) this.slots, new LedgerInsertTask(this, 10, budget), continuation);
    }

    public final Object deleteBudgetRecord(String billDate, long ledgerId, long categoryId, Continuation<? super kotlin.Unit> continuation) {
        return q1.b_2.d((AppDatabase_Impl) this.slots, new BillTextLongUpdate(this, billDate, ledgerId, categoryId), continuation);
    }

    public final Object deleteBudgetsInLedger(long ledgerId, Continuation<? super kotlin.Unit> continuation) {
        return q1.b_2.d((AppDatabase_Impl) this.slots, new RowIdWrite(this, ledgerId, 1), continuation);
    }
}
