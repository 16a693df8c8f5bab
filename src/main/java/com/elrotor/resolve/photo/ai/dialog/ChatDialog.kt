/*
 * Opens a dialog that previews a picked image and lets the user edit a caption before sending it.
 * onCreate sets up the window and wires the buttons. The send button goes through
 * app.ui.ClickListener to onConfirmClick, which reads the caption and passes it to onConfirm,
 * while cancel only closes the dialog.
 */
package com.elrotor.resolve.photo.ai.dialog

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.dialog.AlertDialog2
import app.ui.ClickListener
import com.elrotor.resolve.photo.ai.R
import com.rey.material.widget.RelativeLayout

/**
 * Previews the image at urlImage with an editable caption prefilled from prompt, which defaults to
 * the promt_2 string. Send hands the caption to onConfirm and closes.
 */
class ChatDialog(
    context: Context,
    private val title: String,
    private val onConfirm: (String) -> Unit,
    private val urlImage: Uri,
    private val showDes: Boolean = false,
    private val prompt : String = context.getString(R.string.promt_2)
) : AlertDialog2(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature has to be removed before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.setGravity(Gravity.CENTER)
        setContentView(R.layout.chemistry_dialog_chat)
        // The size is set after setContentView so the dialog spans the screen width and fits its
        // content height.
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val btnSend = findViewById<RelativeLayout>(R.id.btn_send)
        val btnCancel = findViewById<RelativeLayout>(R.id.btn_cancel)
        val edtCaption = findViewById<AppCompatEditText>(R.id.edt_caption)
        val imgSelect = findViewById<ImageView>(R.id.img_select)
        // tv_des keeps the visibility set in its layout unless showDes is true.
        if(showDes) findViewById<TextView>(R.id.tv_des).setVisibility(View.VISIBLE)
        tvTitle.text = title
        edtCaption.setText(prompt)
        imgSelect.setImageURI(urlImage)
        btnSend.setOnClickListener(ClickListener(0, this, edtCaption))
        btnCancel.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        /** The send button (app.ui.ClickListener kind 0). */
        @JvmStatic
        fun onConfirmClick(dialog: ChatDialog, edtCaption: AppCompatEditText, view: View?) = with(dialog) {
            // Reads the caption at the moment of the tap, so any edits to the prefilled prompt are
            // what onConfirm receives.
            onConfirm(edtCaption.getText().toString())
            dismiss()
        }
    }
}
