/*
 * Caches the two card frames and three text views of an isotope list row, looked up once when the
 * holder is created, so binding does not search the view tree again. Every id must exist in the
 * inflated layout, or the non-null fields fail here.
 */
package app.table.listeners

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrotor.resolve.photo.ai.R

class IsotopeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val card: FrameLayout
    val elementCard: FrameLayout
    val nameText: TextView
    val symbolText: TextView
    val numberText: TextView

    init {
        card = view.findViewById<FrameLayout>(R.id.rCard)
        elementCard = view.findViewById<FrameLayout>(R.id.elemntCard)
        nameText = view.findViewById<TextView>(R.id.tv_iso_type)
        symbolText = view.findViewById<TextView>(R.id.ic_iso_type)
        numberText = view.findViewById<TextView>(R.id.tv_iso_numb)
    }
}
