package app.bill.work;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.CoroutineContext;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.Account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Argument order picks the kind. The constructor taking the context first gives kind 0, which
 * launches a SuspendTask. The one taking the input first gives kind 1, which opens the account
 * dropdown.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final ContextThemeWrapper context;
    public final TextInputEditText input;

    public ActionClickListener(ContextThemeWrapper contextThemeWrapper, TextInputEditText textInputEditText) {
        this.kind = 0;
        this.context = contextThemeWrapper;
        this.input = textInputEditText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CoroutineContext mainDispatcher = Dispatchers.getMain();
                SuspendTask suspendTask = new SuspendTask(this.context, this.input, null, 1);
                // DEFAULT schedules the body at once, and the click handler returns without
                // waiting for it.
                a6.x_2.i(GlobalScope.INSTANCE, mainDispatcher, suspendTask, 2);
                /* left out: launch inlined; kotlinx's StandaloneCoroutine and foldCopies are private, so the line above launches through a6.x_2
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                CoroutineContext foldedContext = a6.x_2.d(emptyContext, mainDispatcher, true);
                // Without an interceptor in the context, the default dispatcher is added
                CoroutineContext launchContext = foldedContext != Dispatchers.Default && foldedContext.get(j5.e_2.b) == null ? foldedContext.plus(Dispatchers.Default) : foldedContext;
                AbstractCoroutine coroutine = new StandaloneCoroutine(launchContext, true);
                // DEFAULT schedules the body at once, and the click handler returns without
                // waiting for it.
                coroutine.start(CoroutineStart.DEFAULT, coroutine, suspendTask);
                */
                break;
            default:
                // With no accounts the click does nothing.
                if (!((List) FloatWindow.accounts).isEmpty()) {
                    TextInputEditText textInputEditText = this.input;
                    // Throws if this listener was built without an input field.
                    Intrinsics.checkNotNull(textInputEditText);
                    Context context2 = this.context;
                    String string = context2.getString(R.string.select_account_title);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    Object obj = FloatWindow.accounts;
                    // Names keep the account list's order, so a dropdown position lines up with
                    // the same index in that list.
                    ArrayList arrayList = new ArrayList(g5.m_2.p0((Iterable) obj));
                    Iterator it = ((Iterable) obj).iterator();
                    while (it.hasNext()) {
                        arrayList.add(((Account) it.next()).getName());
                    }
                    FloatWindow.showDropdown(textInputEditText, string, arrayList, new DropdownSelectListener(textInputEditText, 0));
                    break;
                }
                break;
        }
    }

    public ActionClickListener(TextInputEditText textInputEditText, ContextThemeWrapper contextThemeWrapper) {
        this.kind = 1;
        this.input = textInputEditText;
        this.context = contextThemeWrapper;
    }
}
