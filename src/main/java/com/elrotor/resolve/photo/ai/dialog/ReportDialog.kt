/*
 * Shows a full-screen report dialog with a close button and one report choice, and choosing it
 * runs onClickReport. The listener constructor turns that choice into an OnReportListener call
 * carrying the report_wrong_detail text.
 */
package com.elrotor.resolve.photo.ai.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import app.dialog.AlertDialog2
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.databinding.ChemistryDialogReportBinding

class ReportDialog(context: Context, private val onClickReport: () -> Unit) : AlertDialog2(context) {
    /** What the report screens pass: told the reason chosen (the dialog's one choice). */
    interface OnReportListener {
        fun onReport(content: String)
    }

    /**
     * When the choice is tapped, the listener always receives the report_wrong_detail string and
     * nothing else.
     */
    constructor(context: Context, listener: OnReportListener) :
        this(context, { listener.onReport(context.getString(R.string.report_wrong_detail)) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setGravity(Gravity.CENTER)

        val binding = ChemistryDialogReportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        binding.rltClose.setOnClickListener {
            // Uses cancel rather than dismiss, so any cancel listener set on the dialog also runs,
            // while the report callback does not.
            cancel()
        }
        binding.chooseReport.setOnClickListener {
            // The callback runs before the dialog is dismissed.
            onClickReport()
            dismiss()
        }

    }
}
