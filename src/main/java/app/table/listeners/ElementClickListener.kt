package app.table.listeners

import android.os.Handler
import android.view.View
import com.example.table.MainPeriodicActivity
import com.example.table.PeriodicElement
import controller.DelayedAction

/**
 * Click handler whose effect depends on mode; any mode above 10 or below 0 falls through to the
 * specific-heat filter.
 */
class ElementClickListener(
    private val activity: MainPeriodicActivity,
    private val elements: ArrayList<PeriodicElement>,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val tableController = this.activity
        when (mode) {
            0 -> tableController.setElements(this.elements)
            1 -> tableController.applyFilter("element_vaporization_heat", this.elements)
            2 -> tableController.applyFilter("electrical_type", this.elements)
            // The list is shown at once, and DelayedAction runs about 10 ms later on this thread's
            // looper, after this click returns.
            3 -> {
                Handler().run {
                    tableController.setElements(this@ElementClickListener.elements)
                    postDelayed(
                        DelayedAction(this@ElementClickListener.elements, tableController, 0),
                        10
                    )
                }
            }
            // Modes 4, 6 and 7 share one shape: show allElements and reset now, then post
            // DelayedAction with 3, 2 or 1 respectively.
            4 -> {
                Handler().run {
                    tableController.setElements(activity.allElements)
                    tableController.reset()
                    postDelayed(
                        DelayedAction(this@ElementClickListener.elements, tableController, 3),
                        10
                    )
                }
            }
            5 -> tableController.applyFilter("element_atomicmass", this.elements)
            6 -> {
                Handler().run {
                    tableController.setElements(activity.allElements)
                    tableController.reset()
                    postDelayed(
                        DelayedAction(this@ElementClickListener.elements, tableController, 2),
                        10
                    )
                }
            }
            7 -> {
                Handler().run {
                    tableController.setElements(activity.allElements)
                    tableController.reset()
                    postDelayed(
                        DelayedAction(this@ElementClickListener.elements, tableController, 1),
                        10
                    )
                }
            }
            8 -> tableController.applyFilter("element_phase", this.elements)
            9 -> tableController.applyFilter("element_year", this.elements)
            10 -> tableController.applyFilter("element_fusion_heat", this.elements)
            else -> tableController.applyFilter("element_specific_heat_capacity", this.elements)
        }
    }
}
