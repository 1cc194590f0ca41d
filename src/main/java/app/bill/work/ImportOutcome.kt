package app.bill.work

/** The import result under the name the statement import uses. */
typealias ImportOutcome = Outcome
