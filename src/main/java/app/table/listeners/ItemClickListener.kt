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

/**
 * kind 0 expects a MainPeriodicActivity host and an IsotopeViewHolder. Any other kind expects
 * IsotopesActivityExperimental and a SimpleIsotopeViewHolder. A null host, holder or item throws.
 */
class ItemClickListener(val host: Any?, val item: IsotopeItem?, val holder: RecyclerView.ViewHolder?, val kind: Int) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = host as MainPeriodicActivity?
                val h = holder as IsotopeViewHolder?
                val pos = h!!.adapterPosition
                val sp = activity!!.getSharedPreferences("ElementSendAndLoad", Context.MODE_PRIVATE)
                val str = item!!.element
                val editor = sp.edit()
                // The element is handed over through shared preferences. The intent below carries
                // no extras.
                editor.putString("ElementSendAndLoadValue", str)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply()
                val infoIntent = Intent(activity, ElementInfoActivity::class.java)
                activity.startActivity(infoIntent)
            }
            else -> {
                val activity = host as IsotopesActivityExperimental?
                val hh = holder as SimpleIsotopeViewHolder?
                val pos = hh!!.adapterPosition
                val sp = activity!!.getSharedPreferences("ElementSendAndLoad", Context.MODE_PRIVATE)
                val str = item!!.element
                val editor = sp.edit()
                editor.putString("ElementSendAndLoadValue", str)
                editor.apply()
                activity?.updateDetails(activity.details);
                val bkgr = activity.findViewById<View>(R.id.background_i2);
                bkgr.visibility = View.VISIBLE;
                // Alpha is reset to 0 on each click, so the fade starts from transparent. Both
                // animate() calls use the view's one animator, so the 300 ms applies to the fade.
                bkgr.alpha = .0f;
                bkgr.animate().setDuration(300);
                bkgr.animate().alpha(.6f);
                val sliding_panel = activity.findViewById<View>(R.id.slid_panel)
                sliding_panel.visibility = View.VISIBLE;
                sliding_panel.alpha = .0f;
                sliding_panel.animate().setDuration(300);
                sliding_panel.animate().alpha(1f);
                activity.findViewById<SlidingUpPanelLayout>(R.id.sliding_layout_i).setPanelState(
                        PanelState.EXPANDED)
            }
        }
    }

}
