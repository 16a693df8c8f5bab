package com.example.table.blurview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.elrotor.resolve.photo.ai.R

/** Covers what lies behind it with a translucent overlay colour (no real blur). */
class RealtimeBlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val overlayColor = ContextCompat.getColor(context, R.color.table_blur_overlay)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(overlayColor)
    }
}
