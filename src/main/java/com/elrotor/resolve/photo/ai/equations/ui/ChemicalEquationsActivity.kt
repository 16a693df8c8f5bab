/*
 * Focus and text events drive the suggestion flow. The focus listener sets watching, and each text
 * change then restarts one delayed job. That job fills the dropdown adapter and installs an item
 * listener bound to the query it ran for. The watching flag and searchJob are shared between the
 * text watcher and the companion handlers, which the click and focus listener classes call with
 * this activity. Picking a suggestion turns watching off before writing the text, so the written
 * text starts no new lookup.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager
import app.listeners.FocusChangeListener
import com.elrotor.resolve.photo.ai.base.BaseActivity
import com.elrotor.resolve.photo.ai.database.ChemistryTableData
import com.elrotor.resolve.photo.ai.databinding.ActivityChemicalEquationsBinding
import com.elrotor.resolve.photo.ai.equations.model.SubRequest
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * The equations search screen (Home's btn_equations): while the search box has focus, each pause
 * in typing (500 ms) brings suggestions from the local cache, else the chemistry service, else the
 * web site's autocomplete (saved back to the service). Picking one fills the box; search opens
 * DetailChemicalActivity with the text.
 */
class ChemicalEquationsActivity : BaseActivity() {
    private lateinit var binding: ActivityChemicalEquationsBinding
    private lateinit var viewModel: ChemistryViewModel
    private val gson = Gson()
    /**
     * Only while this is true does a text change start a lookup; focus changes set it, and a
     * picked suggestion clears it.
     */
    private var watching = false
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChemicalEquationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this, MainViewModelFactory()).get(ChemistryViewModel::class.java)
        binding.btnBack.setOnClickListener(ChemicalEquationsClickListener(this, 0))
        binding.btnSearch.setOnClickListener(ChemicalEquationsClickListener(this, 1))
        binding.edtSearch.onFocusChangeListener = FocusChangeListener(this, 1)
        binding.edtSearch.doAfterTextChanged { text ->
            if (!watching) return@doAfterTextChanged
            // Cancelling the previous job debounces the typing: typing "NaCl" quickly leaves only
            // the job for "NaCl", which runs 500 ms after the last key.
            searchJob?.cancel()
            searchJob = lifecycleScope.launch {
                delay(500)
                fetchSuggestions(text.toString().trim())
            }
        }
    }

    private suspend fun fetchSuggestions(query: String) {
        // An empty or all-space query leaves the spinner and the old dropdown as they were.
        if (query.isEmpty()) return
        binding.loading.visibility = View.VISIBLE
        val cached = ChemistryTableData.getInstance(this).getAutoCompleteSearch(query)
        val suggestions = if (cached != null) {
            parseJsonToList(cached)
        } else {
            // firstOrNull takes only the first value the flow emits; a null result or null
            // dataJson falls through to the web lookup.
            val dataJson = viewModel.getAutocompleteServer(query).firstOrNull()?.result?.dataJson
            if (dataJson != null) {
                parseJsonToList(dataJson)
            } else {
                // Nothing stored: the web site's suggestions, saved for next time
                val webSuggestions = viewModel.getAutocompleteWeb(query).firstOrNull().orEmpty()
                if (webSuggestions.isNotEmpty()) {
                    // The save is awaited through its first emission, but its result is not read;
                    // the labels are shown either way.
                    viewModel.saveAutocomplete(SubRequest(query, gson.toJson(webSuggestions), null)).firstOrNull()
                }
                webSuggestions.map { it.label }
            }
        }
        binding.loading.visibility = View.GONE
        binding.edtSearch.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, suggestions))
        // The listener captures this query, so a pick is joined onto the text these suggestions
        // were fetched for.
        binding.edtSearch.onItemClickListener = ChemicalEquationsItemClickListener(this, query)
        // The box may have lost focus during the fetch; the dropdown is shown only if it still has
        // it.
        if (suggestions.isNotEmpty() && binding.edtSearch.hasFocus()) binding.edtSearch.showDropDown()
    }

    /** [{"label":..}, ..] -> the labels. */
    private fun parseJsonToList(jsonString: String): List<String> {
        val array = JSONArray(jsonString)
        // Each element must be an object with a string "label"; otherwise JSONException leaves
        // fetchSuggestions.
        return (0 until array.length()).map { array.getJSONObject(it).getString("label") }
    }

    companion object {
        /** btn_back. */
        @JvmStatic
        fun onBackClick(activity: ChemicalEquationsActivity, view: View) {
            activity.finish()
        }

        /** btn_search: the detail of the text in the box. */
        @JvmStatic
        fun onSearchClick(activity: ChemicalEquationsActivity, view: View) {
            val query = activity.binding.edtSearch.text.toString().trim()
            if (query.isEmpty()) return
            val intent = Intent(activity, DetailChemicalActivity::class.java)
            intent.putExtra("query", query)
            // The detail screen is started from the callback given to showInterstitial, not right
            // away.
            AdManager.getInstance().showInterstitial { activity.startActivity(intent) }
        }

        /** A suggestion picked for what was typed: it replaces the part after the last "+". */
        @JvmStatic
        fun onEquationItemClick(equation: String, activity: ChemicalEquationsActivity, parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            var picked = parent.getItemAtPosition(position) as String
            // Example: equation "H2 + O" and picked "O2" give prefix "H2", so the box gets "H2 +
            // O2"; with no "+" the pick stands alone.
            val prefix = if (equation.contains("+")) equation.substringBeforeLast("+").trim() else ""
            if (prefix.isNotEmpty()) picked = "$prefix + $picked"
            // Watching goes off before setText, so doAfterTextChanged ignores the written text,
            // and the pending job is cancelled.
            activity.watching = false
            activity.searchJob?.cancel()
            activity.binding.edtSearch.setText(picked)
            activity.binding.edtSearch.setSelection(picked.length)
            activity.binding.edtSearch.clearFocus()
        }

        /** Focus on the search box starts the suggestions; leaving it stops them and hides the keyboard. */
        @JvmStatic
        fun onSearchFocusChanged(activity: ChemicalEquationsActivity, view: View, hasFocus: Boolean) {
            // Regaining focus turns lookups back on but fetches nothing by itself; the next text
            // change does.
            activity.watching = hasFocus
            if (!hasFocus) {
                activity.searchJob?.cancel()
                activity.hideKeyboard()
            }
        }
    }
}
