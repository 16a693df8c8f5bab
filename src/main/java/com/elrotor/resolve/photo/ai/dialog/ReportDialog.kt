package com.elrotor.resolve.photo.ai.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import basedialog.AlertDialog2
import com.elrotor.resolve.photo.ai.databinding.ChemistryDialogReportBinding

/**
 * Full-screen transparent dialog. chooseReport runs onClickReport, then closes.
 */
class ReportDialog(context: Context, private val onClickReport: () -> Unit) : AlertDialog2(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setGravity(Gravity.CENTER)

        val binding = ChemistryDialogReportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // MATCH_PARENT on both axes makes the window cover the screen.
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        binding.rltClose.setOnClickListener {
            // cancel() rather than dismiss(), so an OnCancelListener fires on close but not after
            // a report.
            cancel()
        }
        binding.chooseReport.setOnClickListener {
            onClickReport()
            dismiss()
        }

    }
}
