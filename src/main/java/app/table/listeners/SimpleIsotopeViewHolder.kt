/*
 * Holds the name, symbol and number text views of an isotope row, without card frames. It is the
 * holder that the non-zero kind of ItemClickListener expects, and its views are found once at
 * creation.
 */
package app.table.listeners

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrotor.resolve.photo.ai.R

class SimpleIsotopeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameText: TextView
    val symbolText: TextView
    val numberText: TextView

    init {
        nameText = view.findViewById<TextView>(R.id.tv_iso_type)
        symbolText = view.findViewById<TextView>(R.id.ic_iso_type)
        numberText = view.findViewById<TextView>(R.id.tv_iso_numb)
    }
}
