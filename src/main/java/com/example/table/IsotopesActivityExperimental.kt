/*
 * Lists the elements loaded from the bundled data in a searchable RecyclerView. A sliding panel
 * shows one element's isotopes. The items list is shared: search refills it and the adapter reads
 * it. Tapping an element hands it to ItemClickListener. When started with the send flag set, the
 * activity clears the flag and opens the panel on the element stored in preferences. The elements
 * must be loaded before search or updateDetails run, because both read them.
 */
package com.example.table

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.ViewAnimations
import app.table.data.IsotopeItem
import app.table.listeners.ItemClickListener
import app.table.listeners.SimpleIsotopeViewHolder
import app.table.listeners.WindowInsetsActivity
import app.table.text.StringFormatter
import com.elrotor.resolve.photo.ai.R
import com.example.table.SlidingUpPanelLayout.PanelState

/**
 * The elements as a searchable list; tapping one (ItemClickListener kind 1) shows its isotopes in
 * the sliding panel. Started with send_iso_value "true", it opens the panel on the element named
 * in the ElementSendAndLoad preference.
 */
class IsotopesActivityExperimental : WindowInsetsActivity() {
    /**
     * Assigned in onCreate before updateDetails is first called with it.
     */
    lateinit var details: LinearLayout
    private lateinit var elements: ArrayList<PeriodicElement>
    /**
     * The adapter reads this list directly, so it is refilled in place rather than replaced.
     */
    private val items = ArrayList<IsotopeItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_isotopes)
        details = findViewById(R.id.iso_details)
        // Loaded before the search("") call and the flag check below, because both read elements
        // and it is lateinit.
        elements = PeriodicElement.load(this)
        val list = findViewById<RecyclerView>(R.id.r_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = ElementAdapter()
        findViewById<EditText>(R.id.search_bar_iso).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { search(s.toString()) }
        })
        findViewById<View>(R.id.background_i2).setOnClickListener { closePanel() }
        findViewById<View>(R.id.close_iso_btn).setOnClickListener { closePanel() }
        // An empty query matches every element, so the list starts full.
        search("")
        val send = getSharedPreferences("send_Iso_pref", MODE_PRIVATE)
        if (send.getString("send_iso_value", "false") == "true") {
            // The flag is reset before the panel opens, so it opens once for each time the flag is
            // set and not again when the activity is recreated.
            send.edit().putString("send_iso_value", "false").apply()
            updateDetails(details)
            // Shows the dimmed backdrop at 60% alpha behind the panel.
            findViewById<View>(R.id.background_i2).apply { visibility = View.VISIBLE; alpha = .6f }
            findViewById<View>(R.id.slid_panel).visibility = View.VISIBLE
            findViewById<SlidingUpPanelLayout>(R.id.sliding_layout_i).setPanelState(PanelState.EXPANDED)
        }
    }

    /** Fills [details] with the isotopes of the element named in the ElementSendAndLoad preference. */
    fun updateDetails(details: LinearLayout) {
        val name = getSharedPreferences("ElementSendAndLoad", MODE_PRIVATE).getString("ElementSendAndLoadValue", null)
        // If the preference is missing or names no loaded element, the method returns before
        // changing the title or the rows.
        val element = elements.firstOrNull { it.name == name } ?: return
        findViewById<TextView>(R.id.iso_title).text = getString(R.string.table_isotopes_of, StringFormatter.format(element.name))
        // Old rows are removed first, so rows from a previous element do not pile up.
        details.removeAllViews()
        for ((massNumber, mass, abundance) in element.isotopes()) {
            val row = getString(R.string.table_isotope_row, element.symbol, massNumber, mass.toString())
            details.addView(TextView(this).apply {
                // An abundance of 0 or less shows only the base row, without an abundance part.
                text = if (abundance > 0) getString(R.string.table_isotope_abundance, row, abundance.toString()) else row
                // These are raw pixels, not dp.
                setPadding(0, 8, 0, 8)
            })
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes the panel while it is visible, and only leaves the screen when the panel is
        // hidden.
        if (findViewById<View>(R.id.slid_panel).visibility == View.VISIBLE) closePanel() else super.onBackPressed()
    }

    private fun closePanel() {
        findViewById<SlidingUpPanelLayout>(R.id.sliding_layout_i).setPanelState(PanelState.COLLAPSED)
        ViewAnimations.hideAnimated(findViewById(R.id.background_i2), 300)
        ViewAnimations.hideAnimated(findViewById(R.id.slid_panel), 300)
    }

    private fun search(query: String) {
        // Matching uses the trimmed query in lower case. The name must contain it, or the
        // lower-cased symbol must equal it, or the atomic number written as text must equal it
        // exactly, so "8" matches element 8 by number and not 18.
        val q = query.trim().lowercase()
        items.clear()
        elements.filter { q.isEmpty() || it.name.contains(q) || it.symbol.lowercase() == q || it.number.toString() == q }
            .forEach { items.add(IsotopeItem(it.name, it.symbol, it.number, 0.0)) }
        val list = findViewById<RecyclerView>(R.id.r_view)
        // The whole list is replaced, so the full data set is signalled as changed.
        list.adapter!!.notifyDataSetChanged()
        // Empty result: the box fades in (as DispatchTask kind 21 does).
        val emptyBox = findViewById<LinearLayout>(R.id.empty_search_box_iso)
        if (items.isEmpty()) {
            emptyBox.visibility = View.VISIBLE
            // Alpha is reset to 0 each time, so every empty result fades in again over 300 ms
            // instead of appearing at once.
            emptyBox.alpha = 0f
            emptyBox.animate().setDuration(300L).alpha(1f)
        } else {
            emptyBox.visibility = View.GONE
        }
    }

    /**
     * An inner class, so it can read the activity's items list.
     */
    private inner class ElementAdapter : RecyclerView.Adapter<SimpleIsotopeViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SimpleIsotopeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.isotope_element_item, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: SimpleIsotopeViewHolder, position: Int) {
            val item = items[position]
            holder.nameText.text = StringFormatter.format(item.element)
            holder.symbolText.text = item.symbol
            holder.numberText.text = item.number.toString()
            // Kind 1 is what ItemClickListener is given from this screen.
            holder.itemView.setOnClickListener(ItemClickListener(this@IsotopesActivityExperimental, item, holder, 1))
        }
    }
}
