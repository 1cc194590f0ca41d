package store

/** A ledger bill row as getBillsByLedger returns it. */
typealias BillRecord = app.billing.query.BillWithCategory
