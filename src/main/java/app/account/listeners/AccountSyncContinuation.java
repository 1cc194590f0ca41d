package app.account.listeners;

import android.view.View;

/** The account screen's "copy invite code" button: ClickDispatcher with the same arguments. */
public final class AccountSyncContinuation implements View.OnClickListener {
    public final ClickDispatcher dispatcher;

    public AccountSyncContinuation(Object host, int kind, Object payload) {
        this.dispatcher = new ClickDispatcher(host, kind, payload);
    }

    @Override
    public void onClick(View v) {
        dispatcher.onClick(v);
    }
}
