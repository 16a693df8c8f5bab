package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Confirm dialog: a title, a message, a confirm button that runs onConfirm and a cancel button. */
class ActionHost(private val context: Context) {
    var title: String? = null
    var message: String? = null
    var confirmText: String? = null
    var cancelText: String? = null
    var onConfirm: (() -> Unit)? = null

    fun show() {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(confirmText) { _, _ -> onConfirm?.invoke() }
            .setNegativeButton(cancelText, null)
            .show()
    }
}
