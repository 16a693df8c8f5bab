/*
 * Lays out the periodic table as an 18-column grid. Each element sits at its row and column from
 * the data: its cell spans the empty columns next to it, and an item decoration turns those spans
 * into padding. show keeps the shown list in row and column order, because the span lookup, the
 * decoration and the gap functions all read neighbours from it. show also stores the display mode
 * in preferences and builds a new adapter. Search and the filter buttons go through setElements,
 * applyFilter and addElements.
 */
package com.example.table

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.table.data.IsotopeItem
import app.table.listeners.ElementClickListener
import app.table.listeners.IsotopeAdapter
import app.table.listeners.ModulusClickListener
import app.table.listeners.ScrollVisibilityListener
import com.elrotor.resolve.photo.ai.R
import preferences.PreferencesHolder

/**
 * The periodic table: every element in its place (row and column from the data), a search box,
 * and filter buttons that turn the table into a heat map of one property.
 */
class MainPeriodicActivity : AppCompatActivity() {
    /**
     * Public because the filter listeners are given this list. addElements appends to it.
     */
    val allElements = ArrayList<PeriodicElement>()
    /**
     * What is on screen, sorted by row then column. gapBefore and gapAfter index into it by
     * adapter position.
     */
    private val shown = ArrayList<PeriodicElement>()
    private val items = ArrayList<IsotopeItem>()
    private lateinit var table: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_periodic)
        // Pixel width of one grid column, used to turn gap counts into offsets.
        val cell = resources.getDimensionPixelSize(R.dimen.table_cell)
        table = findViewById(R.id.table_view)
        table.layoutManager = GridLayoutManager(this, COLUMNS).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Example: hydrogen at column 1 and helium at column 18 in row 1. Hydrogen spans 1
                // + 0 + 0 = 1 column. Helium spans 1 + (18 - 1 - 1) + 0 = 17. Together they fill
                // the 18 columns.
                override fun getSpanSize(position: Int) = 1 + gapBefore(position) + gapAfter(position)
            }
        }
        // A cell spans its gaps, and the decoration keeps the gaps empty, so each element stands
        // in its own column.
        table.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // getChildAdapterPosition gives -1 for a view with no position, and the size check
                // guards against a list that changed. Either case leaves the offsets unset.
                if (position >= 0 && position < shown.size) outRect.set(gapBefore(position) * cell, 0, gapAfter(position) * cell, 0)
            }
        })
        // Has to run after table is assigned, because it reaches show, which sets table.adapter.
        addElements(PeriodicElement.load(this))

        findViewById<EditText>(R.id.search_bar).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { setElements(search(s.toString())) }
        })
        // The button's index in the array is the mode it passes on.
        FILTER_BUTTONS.forEachIndexed { mode, id -> findViewById<View>(id).setOnClickListener(ElementClickListener(this, allElements, mode)) }
        // Defaults to 1 when the preference has not been stored.
        val pro = getSharedPreferences("Pro_Preference", MODE_PRIVATE).getInt("Pro_Value", 1)
        MODULUS_BUTTONS.forEachIndexed { mode, id -> findViewById<View>(id).setOnClickListener(ModulusClickListener(pro, this, allElements, mode)) }
        findViewById<View>(R.id.scrollView).viewTreeObserver
            .addOnScrollChangedListener(ScrollVisibilityListener(PreferencesHolder(this, "Hide_Preference"), this))
        findViewById<View>(R.id.more_btn).setOnClickListener { startActivity(Intent(this, IsotopesActivityExperimental::class.java)) }
    }

    /** Shows [elements] with their atomic numbers. */
    fun setElements(elements: ArrayList<PeriodicElement>) {
        // Tints of an earlier heat map live in the cards' shared drawable state: clear them.
        ContextCompat.getDrawable(this, R.drawable.table_element_card)?.setTintList(null)
        show(elements, null, 0)
    }

    /** Shows [elements] as a heat map of the property [key]. */
    fun applyFilter(key: String, elements: ArrayList<PeriodicElement>) {
        // Mode 1 marks a heat map. The key's numeric value becomes each item's value.
        show(elements, key, 1)
    }

    /** Clears the search and scrolls back to the start of the table. */
    fun reset() {
        findViewById<EditText>(R.id.search_bar).text.clear()
        findViewById<View>(R.id.scrollView).scrollTo(0, 0)
    }

    /**
     * Each entry is cast, so a list holding anything other than PeriodicElement throws. Entries
     * are appended, so passing the same elements twice shows them twice.
     */
    fun addElements(elements: ArrayList<*>) {
        elements.forEach { allElements.add(it as PeriodicElement) }
        setElements(allElements)
    }

    private fun search(query: String): ArrayList<PeriodicElement> {
        val q = query.trim().lowercase()
        // An empty query returns allElements itself, not a copy. show only reads it.
        if (q.isEmpty()) return allElements
        return ArrayList(allElements.filter { it.name.contains(q) || it.symbol.lowercase() == q || it.number.toString() == q })
    }

    private fun show(elements: List<PeriodicElement>, key: String?, mode: Int) {
        // Stores 0 for the plain table and 1 for a heat map before the table is rebuilt.
        getSharedPreferences("Search_Preference", MODE_PRIVATE).edit().putInt("Search_Value", mode).apply()
        // The gap functions compare each element with its neighbours in the list, so this order is
        // needed for the layout.
        val sorted = elements.sortedWith(compareBy({ it.row }, { it.column }))
        shown.clear()
        shown.addAll(sorted)
        items.clear()
        sorted.forEach { items.add(IsotopeItem(it.name, it.symbol, it.number, if (key == null) 0.0 else it.value(key))) }
        // A new adapter is set on each call rather than notifying the old one.
        table.adapter = IsotopeAdapter(items, this, this)
    }

    private fun gapBefore(position: Int): Int {
        val element = shown[position]
        val previous = shown.getOrNull(position - 1)
        // Counts the empty columns between this element and the previous one in the same row, or
        // from column 1 if it is the first element in its row. A search that shows only helium
        // gives 18 - 1 - 0 = 17.
        return element.column - 1 - if (previous != null && previous.row == element.row) previous.column else 0
    }

    private fun gapAfter(position: Int): Int {
        val next = shown.getOrNull(position + 1)
        // The last element in a row fills out to column 18. For helium shown alone that is 18 - 18
        // = 0, so its total span is 1 + 17 + 0 = 18.
        return if (next != null && next.row == shown[position].row) 0 else COLUMNS - shown[position].column
    }

    companion object {
        const val COLUMNS = 18

        /** Buttons for ElementClickListener modes 0 to 11, in that order. */
        val FILTER_BUTTONS = intArrayOf(
            R.id.filter_all, R.id.filter_vaporization_heat, R.id.filter_electrical_type, R.id.filter_electronegativity,
            R.id.filter_boiling_point, R.id.filter_atomic_mass, R.id.filter_melting_point, R.id.filter_density,
            R.id.filter_phase, R.id.filter_year, R.id.filter_fusion_heat, R.id.filter_specific_heat
        )

        /** Buttons for ModulusClickListener modes 0 to 3. */
        val MODULUS_BUTTONS = intArrayOf(
            R.id.h_poisson_ratio_btn, R.id.h_young_modulus_btn, R.id.h_bulk_modulus_btn, R.id.h_shear_modulus_btn
        )
    }
}
