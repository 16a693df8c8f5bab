/*
 * Click handler that runs a fixed action on MainPeriodicActivity, chosen by mode, with the element
 * list it was built with. Most modes call applyFilter with a property key. Modes 3, 4, 6 and 7 set
 * the activity's elements and post a DelayedAction after 10 ms; modes 4, 6 and 7 first restore
 * allElements and call reset.
 */
package app.table.listeners

import android.os.Handler
import android.view.View
import com.example.table.MainPeriodicActivity
import com.example.table.PeriodicElement
import controller.DelayedAction

class ElementClickListener(
    private val activity: MainPeriodicActivity,
    private val elements: ArrayList<PeriodicElement>,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Mode 0 shows the listener's own list; modes 1, 2, 5 and 8 to 10 filter it by the named
     * property, and any other mode filters by specific heat capacity.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> activity.setElements(this.elements)
            1 -> activity.applyFilter("element_vaporization_heat", this.elements)
            2 -> activity.applyFilter("electrical_type", this.elements)
            3 -> {
                // Handler().run makes the handler the receiver, so postDelayed below posts to it
                // while the activity calls still reach the activity.
                Handler().run {
                    activity.setElements(this@ElementClickListener.elements)
                    postDelayed(
                        DelayedAction(this@ElementClickListener.elements, activity, 0),
                        10
                    )
                }
            }
            4 -> {
                Handler().run {
                    // The full list is restored and reset called before the DelayedAction with
                    // code 3 runs 10 ms later.
                    activity.setElements(activity.allElements)
                    activity.reset()
                    postDelayed(
                        DelayedAction(this@ElementClickListener.elements, activity, 3),
                        10
                    )
                }
            }
            5 -> activity.applyFilter("element_atomicmass", this.elements)
            6 -> {
                Handler().run {
                    // Same steps as mode 4, but with DelayedAction code 2; mode 7 passes 1.
                    activity.setElements(activity.allElements)
                    activity.reset()
                    postDelayed(
                        DelayedAction(this@ElementClickListener.elements, activity, 2),
                        10
                    )
                }
            }
            7 -> {
                Handler().run {
                    activity.setElements(activity.allElements)
                    activity.reset()
                    postDelayed(
                        DelayedAction(this@ElementClickListener.elements, activity, 1),
                        10
                    )
                }
            }
            8 -> activity.applyFilter("element_phase", this.elements)
            9 -> activity.applyFilter("element_year", this.elements)
            10 -> activity.applyFilter("element_fusion_heat", this.elements)
            else -> activity.applyFilter("element_specific_heat_capacity", this.elements)
        }
    }
}
