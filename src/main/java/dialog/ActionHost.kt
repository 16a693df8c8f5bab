package dialog

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * The app's one alert builder: a title, a message, an optional custom view, a confirm button that
 * runs listener, and a cancel button.
 * show() opens it; create() opens it and returns it so the caller can close() it.
 */
class ActionHost(private val context: Context) {
    @JvmField var title: String? = null
    @JvmField var message: String? = null
    @JvmField var positiveText: String? = null
    @JvmField var negativeText: String? = null
    @JvmField var listener: DialogClickListener? = null
    @JvmField var cancelable: Boolean = true
    @JvmField var view: View? = null
    private var dialog: AlertDialog? = null

    fun show() {
        dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setView(view)
            .setPositiveButton(positiveText) { _, _ -> listener?.onClick() }
            .setNegativeButton(negativeText, null)
            .show()
    }

    fun create(): ActionHost {
        show()
        return this
    }

    fun close() {
        dialog?.dismiss()
    }
}
