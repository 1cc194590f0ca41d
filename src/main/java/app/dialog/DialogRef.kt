package app.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

/** Holds a dialog and its content view, so listeners made before the dialog exists can reach it. */
class DialogRef {
    @JvmField var view: View? = null
    @JvmField var dialog: AlertDialog? = null
}
