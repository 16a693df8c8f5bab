/*
 * Handles taps on isotope rows, and kind picks one of two flows. Both flows first store the tapped
 * element name under "ElementSendAndLoadValue" in the "ElementSendAndLoad" preferences. Kind 0
 * then opens ElementInfoActivity from a MainPeriodicActivity host. Any other kind refreshes the
 * details on an IsotopesActivityExperimental host, then fades in and expands its sliding panel.
 * The parameters are nullable, but each flow needs them non-null and of the matching type.
 */
package app.table.listeners

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.table.data.IsotopeItem
import com.elrotor.resolve.photo.ai.R
import com.example.table.ElementInfoActivity
import com.example.table.IsotopesActivityExperimental
import com.example.table.MainPeriodicActivity
import com.example.table.SlidingUpPanelLayout
import com.example.table.SlidingUpPanelLayout.PanelState

class ItemClickListener(val host: Any?, val item: IsotopeItem?, val holder: RecyclerView.ViewHolder?, val kind: Int) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // A host of another type throws ClassCastException here, and a null host throws at
                // the !! below.
                val activity = host as MainPeriodicActivity?
                val viewHolder = holder as IsotopeViewHolder?
                val position = viewHolder!!.adapterPosition
                val prefs = activity!!.getSharedPreferences("ElementSendAndLoad", Context.MODE_PRIVATE)
                val elementName = item!!.element
                val editor = prefs.edit()
                editor.putString("ElementSendAndLoadValue", elementName)
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the activity started next can already read the name.
                editor.apply()
                val infoIntent = Intent(activity, ElementInfoActivity::class.java)
                activity.startActivity(infoIntent)
            }
            else -> {
                val activity = host as IsotopesActivityExperimental?
                val viewHolder = holder as SimpleIsotopeViewHolder?
                val position = viewHolder!!.adapterPosition
                val prefs = activity!!.getSharedPreferences("ElementSendAndLoad", Context.MODE_PRIVATE)
                val elementName = item!!.element
                val editor = prefs.edit()
                editor.putString("ElementSendAndLoadValue", elementName)
                editor.apply()
                // The name was stored just before this call, so it is already in the preferences
                // when updateDetails runs.
                activity?.updateDetails(activity.details);
                val background = activity.findViewById<View>(R.id.background_i2);
                background.visibility = View.VISIBLE;
                background.alpha = .0f;
                // animate() returns the same animator on each call, so this 300 ms duration
                // applies to the fade set on the next line. The backdrop ends at 60% opacity.
                background.animate().setDuration(300);
                background.animate().alpha(.6f);
                val slidingPanel = activity.findViewById<View>(R.id.slid_panel)
                slidingPanel.visibility = View.VISIBLE;
                slidingPanel.alpha = .0f;
                slidingPanel.animate().setDuration(300);
                slidingPanel.animate().alpha(1f);
                activity.findViewById<SlidingUpPanelLayout>(R.id.sliding_layout_i).setPanelState(
                        PanelState.EXPANDED)
            }
        }
    }

}
