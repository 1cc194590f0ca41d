package app.bill.work

/** The import result under the name BillCoroutine.importStatement uses. */
typealias ImportOutcome = Outcome
