package app.bill.work

/** The floating form's state under the name the bill save and the category guess read it by. */
typealias ActivityRecurringBinding = FloatWindow
