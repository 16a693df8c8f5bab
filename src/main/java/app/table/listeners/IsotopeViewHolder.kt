package app.table.listeners

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrotor.resolve.photo.ai.R

/**
 * Each id must exist in the inflated layout with the cast type, or construction throws. Views are
 * looked up once per holder, not per bind.
 */
class IsotopeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val card: FrameLayout
    val elementCard: FrameLayout
    val typeText: TextView
    val typeIcon: TextView
    val numberText: TextView

    init {
        card = view.findViewById<View>(R.id.rCard) as FrameLayout
        elementCard = view.findViewById<View>(R.id.elemntCard) as FrameLayout
        typeText = view.findViewById<View>(R.id.tv_iso_type) as TextView
        typeIcon = view.findViewById<View>(R.id.ic_iso_type) as TextView
        numberText = view.findViewById<View>(R.id.tv_iso_numb) as TextView
    }
}
