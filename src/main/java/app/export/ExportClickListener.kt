package app.export

/** The export dialog's account choice confirm: DialogConfirmListener kind 1. */
typealias ExportClickListener = DialogConfirmListener
