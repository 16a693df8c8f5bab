/*
 * Shows a bottom-anchored picker with camera, gallery, drawing and cancel buttons. The init block
 * builds the AlertDialog once and wires each button to run its callback and then dismiss. show
 * displays the dialog and stretches it to full width.
 */
package com.elrotor.resolve.photo.ai.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.elrotor.resolve.photo.ai.R
import com.rey.material.widget.RelativeLayout

class SelectCamDialog(
    context: Context,
    private val onCamera: () -> Unit,
    private val onLib: () -> Unit,
    private val onCancel: () -> Unit,
    private val onHand: () -> Unit
) {

    /**
     * lateinit is enough here, because the click handlers read it only after builder.create
     * assigns it at the end of init.
     */
    private lateinit var dialog: AlertDialog

    init {

        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.chemistry_dialog_select_cam, null)

        builder.setView(dialogView)

        // Initialize your views here
        val btnOpenCamera : RelativeLayout = dialogView.findViewById(R.id.btn_open_camera)
        val btnOpenLib : RelativeLayout = dialogView.findViewById(R.id.btn_lib)
        val btnCancel : RelativeLayout = dialogView.findViewById(R.id.btn_cancel)
        val btnHand : RelativeLayout = dialogView.findViewById(R.id.btn_paint)

        // Set click listeners
        btnOpenCamera.setOnClickListener {
            // Each handler calls its callback first and then dismisses, so the callback runs while
            // the dialog is still on screen.
            onCamera()
            dialog.dismiss()
        }

        btnOpenLib.setOnClickListener{
            onLib()
            dialog.dismiss()
        }

        btnCancel.setOnClickListener{
            onCancel()
            dialog.dismiss()
        }

        btnHand.setOnClickListener{
            onHand()
            dialog.dismiss()
        }

        dialog = builder.create()

        // Set the dialog window properties
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setGravity(Gravity.BOTTOM)

    }

    fun show() {
        dialog.show()
        // Applied after show(), once the window is displayed, so it spans the full width and fits
        // its content height.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
