package app.budget

import app.core.LedgerRepository

/** The account DAO under the getter name BillSaveContinuation calls it by. */
internal fun LedgerRepository.getAccountDao() = accountDao
