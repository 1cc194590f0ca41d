/*
 * Resumes AccountListCollector.showAccounts by handing this object back to it.
 */
package app.budget;

import app.account.listeners.AccountListCollector;

/**
 * Keeps state for AccountListCollector.showAccounts across a suspension. savedValue and
 * savedCollector are its locals.
 */
public final class DelegateContinuation extends l5.c_2 {
    public final AccountListCollector delegate;
    public Object result;
    public int label;
    public long savedValue;
    public AccountListCollector savedCollector;

    public DelegateContinuation(AccountListCollector accountListCollector, l5.c_2 completion) {
        super(completion);
        this.delegate = accountListCollector;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Stores the resumed value in result and sets the top bit of label, keeping its lower
        // bits, before calling showAccounts again with null and this object.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.showAccounts(null, this);
    }
}
