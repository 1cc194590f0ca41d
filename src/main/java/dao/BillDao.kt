package dao

/** The bill DAO, as LedgerRepository imports it. */
typealias BillDao = app.billing.query.BillDao
