package app.export

/** Starts the share chooser when the export password dialog closes. */
typealias ExportPasswordDismissListener = StartActivityOnDismiss
