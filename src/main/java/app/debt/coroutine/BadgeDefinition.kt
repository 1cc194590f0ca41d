package app.debt.coroutine

/** The debt screen's refresh runnable under the name the coroutines use. */
typealias BadgeDefinition = DebtRefreshRunnable
