/*
 * Drives a chain of modulus filter buttons on MainPeriodicActivity. A click applies the filter for
 * its mode only when value is 100. For modes 0 to 2 it then attaches a new listener with the next
 * mode to the next button: mode 0 applies poisson_ratio and wires h_young_modulus_btn, mode 1
 * young_modulus then h_bulk_modulus_btn, and mode 2 bulk_modulus then h_shear_modulus_btn. Any
 * other mode applies shear_modulus and wires nothing.
 */
package app.table.listeners

import android.view.View
import android.widget.TextView
import com.elrotor.resolve.photo.ai.R
import com.example.table.MainPeriodicActivity
import com.example.table.PeriodicElement

class ModulusClickListener(
    private val value: Int,
    private val activity: MainPeriodicActivity,
    private val elements: java.util.ArrayList<PeriodicElement>,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // With any value other than 100, the click applies no filter but still wires up
                // the next button.
                if (value == 100) {
                    activity.applyFilter("poisson_ratio", elements)
                }
                // Replaces any listener on h_young_modulus_btn with one in mode 1 that keeps the
                // same value and list.
                activity.findViewById<TextView>(R.id.h_young_modulus_btn)
                    .setOnClickListener(ModulusClickListener(value, activity, elements, 1))
            }
            1 -> {
                if (value == 100) {
                    activity.applyFilter("young_modulus", elements)
                }
                activity.findViewById<TextView>(R.id.h_bulk_modulus_btn)
                    .setOnClickListener(
                        ModulusClickListener(
                            value,
                            activity,
                            elements,
                            2
                        )
                    )
            }
            2 -> {
                if (value == 100) {
                    activity.applyFilter("bulk_modulus", elements)
                }
                activity.findViewById<TextView>(R.id.h_shear_modulus_btn)
                    .setOnClickListener(
                        ModulusClickListener(
                            value,
                            activity,
                            elements,
                            3
                        )
                    )
            }
            else -> {
                // Last step of the chain, so no further button is wired.
                if (value == 100) {
                    activity.applyFilter("shear_modulus", elements)
                }
            }
        }
    }
}
