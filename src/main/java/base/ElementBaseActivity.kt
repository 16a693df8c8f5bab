/*
 * Keeps no current element in memory: current() reads the name saved in the ElementSendAndLoad
 * preference on each call, step writes the next name there, and refreshPropertyViews fills the
 * title, symbol, number, isotope button and one row per PROPERTIES entry from it.
 */
package base

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.table.text.StringFormatter
import app.ui.ClickListener
import com.elrotor.resolve.photo.ai.R
import com.example.table.PeriodicElement

/**
 * Shows the element named in the ElementSendAndLoad preference and steps through the table.
 * initViews() must run after setContentView and before the other members.
 */
abstract class ElementBaseActivity : AppCompatActivity() {
    /**
     * Until initViews runs, any read of this throws UninitializedPropertyAccessException.
     */
    private lateinit var elements: ArrayList<PeriodicElement>

    /**
     * Loads the element list that current() searches and step() indexes, so stepping follows this
     * list's order.
     */
    fun initViews() {
        elements = PeriodicElement.load(this)
    }

    fun nextElement() = step(1)

    fun previousElement() = step(-1)

    fun refreshPropertyViews() {
        val element = current()
        // Only the shown title is reformatted; the stored name stays as loaded because current()
        // compares it exactly with the preference.
        findViewById<TextView>(R.id.element_title).text = StringFormatter.format(element.name)
        findViewById<TextView>(R.id.element_symbol).text = element.symbol
        findViewById<TextView>(R.id.element_number).text = element.number.toString()
        // Opens the isotope list on this element.
        findViewById<View>(R.id.isotopes_btn).setOnClickListener(ClickListener(9, this, element.name))
        for ((id, key, label) in PROPERTIES) {
            // Each label is a format string filled with the element's text for the row's key.
            findViewById<TextView>(id).text = getString(label, element.text(key))
        }
    }

    private fun current(): PeriodicElement {
        // With no saved name the lookup gets null, no element matches, and the first element is
        // shown; an empty list makes elements[0] throw.
        val name = getSharedPreferences("ElementSendAndLoad", MODE_PRIVATE).getString("ElementSendAndLoadValue", null)
        return elements.firstOrNull { it.name == name } ?: elements[0]
    }

    /** Moves to the element [by] places on, wrapping round the ends of the table. */
    private fun step(by: Int) {
        // Adding the size before the modulo keeps the index non-negative: with 118 elements,
        // stepping -1 from index 0 gives (0 - 1 + 118) % 118 = 117.
        val next = elements[(elements.indexOf(current()) + by + elements.size) % elements.size]
        // apply() updates the in-memory preferences at once, so the refresh just below already
        // reads the new name.
        getSharedPreferences("ElementSendAndLoad", MODE_PRIVATE).edit().putString("ElementSendAndLoadValue", next.name).apply()
        refreshPropertyViews()
    }

    companion object {
        /** View, data key and label of each property row. */
        val PROPERTIES = listOf(
            Triple(R.id.element_weight, "element_atomicmass", R.string.table_atomic_mass),
            Triple(R.id.element_category, "category", R.string.table_category),
            Triple(R.id.element_electron_config, "electron_configuration", R.string.table_electron_configuration),
            Triple(R.id.element_shells, "shells", R.string.table_shells),
            Triple(R.id.element_phase, "element_phase", R.string.table_phase),
            Triple(R.id.element_density, "element_density", R.string.table_density),
            Triple(R.id.element_melting_point, "element_melting_point", R.string.table_melting_point),
            Triple(R.id.element_boiling_point, "element_boiling_point", R.string.table_boiling_point),
            Triple(R.id.element_electronegativity, "element_electronegativity", R.string.table_electronegativity),
            Triple(R.id.element_ionization_energy, "element_ionization_energy", R.string.table_ionization_energy),
            Triple(R.id.element_atomic_radius, "element_atomicradius", R.string.table_atomic_radius),
            Triple(R.id.element_fusion_heat, "element_fusion_heat", R.string.table_fusion_heat),
            Triple(R.id.element_vaporization_heat, "element_vaporization_heat", R.string.table_vaporization_heat),
            Triple(R.id.element_specific_heat, "element_specific_heat_capacity", R.string.table_specific_heat),
            Triple(R.id.element_electrical_type, "electrical_type", R.string.table_electrical_type),
            Triple(R.id.element_year, "element_year", R.string.table_year),
            Triple(R.id.element_discovered_by, "discovered_by", R.string.table_discovered_by),
            Triple(R.id.element_young_modulus, "young_modulus", R.string.table_young_modulus),
            Triple(R.id.element_bulk_modulus, "bulk_modulus", R.string.table_bulk_modulus),
            Triple(R.id.element_shear_modulus, "shear_modulus", R.string.table_shear_modulus),
            Triple(R.id.element_poisson_ratio, "poisson_ratio", R.string.table_poisson_ratio),
            Triple(R.id.element_mohs_hardness, "mohs_hardness", R.string.table_mohs_hardness),
            Triple(R.id.element_vickers_hardness, "vickers_hardness", R.string.table_vickers_hardness)
        )
    }
}
