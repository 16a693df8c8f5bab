/*
 * Binds a list of IsotopeItem rows into cards and picks what the number field shows from an int
 * stored under "Search_Value" in the "Search_Preference" preferences. Modes 0 and 2 show the
 * item's number. Mode 1 shows its value and tints the card grey, yellow or towards red. Each card
 * gets a ripple foreground and an ItemClickListener of kind 0, so a tap goes through
 * MainPeriodicActivity to the element info screen.
 */
package app.table.listeners

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.table.data.IsotopeItem
import app.table.text.StringFormatter
import com.elrotor.resolve.photo.ai.R
import com.example.table.MainPeriodicActivity

/**
 * host and context are both the MainPeriodicActivity. context serves preferences and drawables,
 * and host is what a click opens from.
 */
class IsotopeAdapter(val items: ArrayList<IsotopeItem>, val host: MainPeriodicActivity, val context: MainPeriodicActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The row is inflated without attaching it to parent, because RecyclerView attaches it itself.
     * onBindViewHolder casts every holder to IsotopeViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return IsotopeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.isotope_list_item, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as IsotopeViewHolder
        val isotopeItem = items[position]
        // The mode is read on each bind rather than cached, so rows bound after the preference
        // changes show the new mode. An unset key falls back to mode 0.
        val searchMode = context.getSharedPreferences("Search_Preference", Context.MODE_PRIVATE).getInt("Search_Value", 0)

        val name = isotopeItem.element
        viewHolder.nameText.setText(name)
        // The formatted name replaces the raw text set on the line above.
        viewHolder.nameText.setText(StringFormatter.format(name))

        val symbol = isotopeItem.symbol
        viewHolder.symbolText.setText(symbol)

        viewHolder.itemView.setForeground(ContextCompat.getDrawable(context, R.drawable.toast_card_outline_ripple))
        viewHolder.itemView.setClickable(true)
        viewHolder.itemView.setFocusable(true)
        val numberText = viewHolder.numberText
        if (searchMode == 0) {
            val number = isotopeItem.number
            numberText.text = number.toString()
        }
        if (searchMode == 1) {
            val value = isotopeItem.value
            numberText.text = value.toString()

            var green = 0

            viewHolder.symbolText.setTextColor(Color.argb(255, 18, 18, 18))
            val elementCard = viewHolder.elementCard

            // Grey for no value, otherwise tint from yellow towards red as the value grows
            if (value == 0.0) {
                elementCard.background.setTint(Color.argb(255, 180, 180, 180))
                numberText.text = "---"
            } else {
                if (value > 1) {
                    // A value of 2.0 gives 112.5, so green is 112 and the tint is orange. A value
                    // of 225.0 gives green 1, which is nearly pure red. Values up to and including
                    // 1 take the yellow branch instead.
                    val g = 225.0 / value
                    green = g.toInt() % 256
                    elementCard.background.setTint(Color.argb(255, 0xff, green, 0))
                } else {
                    elementCard.background.setTint(Color.argb(255, 0xff, 0xff, 0))
                }
            }
        }
        if (searchMode == 2) {
            val number = isotopeItem.number
            numberText.text = number.toString()
        }

        // Kind 0 tells the listener to treat host as MainPeriodicActivity and holder as
        // IsotopeViewHolder.
        viewHolder.itemView.setOnClickListener(ItemClickListener(host, isotopeItem, viewHolder, 0))
    }


}
