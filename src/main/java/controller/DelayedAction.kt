package controller

import com.example.table.MainPeriodicActivity
import com.example.table.PeriodicElement

/** Applies one of the table's heat-map filters once the list posted before it is shown. */
class DelayedAction(
    private val elements: ArrayList<PeriodicElement>,
    private val activity: MainPeriodicActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        activity.applyFilter(KEYS[mode], elements)
    }

    companion object {
        val KEYS = arrayOf("element_electronegativity", "element_density", "element_melting_point", "element_boiling_point")
    }
}
