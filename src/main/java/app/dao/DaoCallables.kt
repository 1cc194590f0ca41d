package app.dao

// The callables ActionCoroutine names under app.dao are the query package's own.
typealias AccountQueryCallable = app.billing.query.AccountQueryTask
typealias AccountUpdateCallable = app.billing.query.AccountBalanceTask
typealias BillQueryCallable = app.billing.query.CursorQueryCallable
typealias LedgerQueryCallable = app.billing.query.LedgerQuery
typealias LedgerUpdateCallable = app.billing.query.BudgetUpdate
