/*
 * Robolectric tests of the chemistry search, detail and more-items screens, and of the report
 * dialog, run against three local servers that most tests start and that @After closes. Tests seed
 * the chemistry service through ChemistryViewModel.saveReactantItem, open activities with intents,
 * and then poll with waitFor, because network replies arrive on other threads while the main
 * looper stays paused. After the screens show results, several tests query the service again
 * through a new ChemistryViewModel to confirm what the screens saved. One test skips the servers
 * and calls the local cache from 50 coroutines at once.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.equations.model.ListReactItem
import com.elrotor.resolve.photo.ai.database.ChemistryTableData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.servers.AiChatServer
import stubs.servers.ChemistryServiceServer
import stubs.servers.ChemistryWebServer
import com.elrotor.resolve.photo.ai.equations.model.ReactantItemRequest
import com.elrotor.resolve.photo.ai.screen.HomeActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChemistryScreensTest {
    private val servers = ArrayList<AutoCloseable>()
    private lateinit var service: ChemistryServiceServer

    private fun startServers() {
        // The AI chat server must be added first, because the empty-view test takes it out with
        // removeAt(0).
        servers.add(AiChatServer.start(AiChatServer.DEFAULT_PORT))
        service = ChemistryServiceServer.start(ChemistryServiceServer.DEFAULT_PORT).also { servers.add(it) }
        servers.add(ChemistryWebServer.start(ChemistryWebServer.DEFAULT_PORT))
    }

    /** Stores a page of related reactions on the service, as its other clients do. */
    private fun savePage(type: Int, reactantIds: String?, productIds: String?, offset: Int, equations: List<String>) = runBlocking {
        // Example: for ["A = B"] this produces [{"equationStr":"A = B","equationStrBold":"A =
        // B","frequency":1}]. Equations are inserted without escaping, so they must hold no double
        // quotes.
        val json = equations.joinToString(",", "[", "]") { """{"equationStr":"$it","equationStrBold":"$it","frequency":1}""" }
        // ReactantItemRequest takes productIds before reactantIds, the reverse of this helper's
        // parameters. firstOrNull inside runBlocking waits until the service has answered.
        ChemistryViewModel().saveReactantItem(ReactantItemRequest(json, offset.toString(), productIds, reactantIds, type)).firstOrNull()
    }

    @After
    fun stopServers() = servers.forEach { it.close() }

    /** Runs the main looper (and its clock) until the condition holds, for at most 20 s. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // The limit is 20 s of real time, not looper time.
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Each round advances the looper clock by 100 ms and sleeps 20 ms of real time, so
            // background replies can land and their posted callbacks can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun detail(query: String) = Robolectric.buildActivity(DetailChemicalActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DetailChemicalActivity::class.java).putExtra("query", query)).setup().get()

    /**
     * The R.id.webview view is read as a TextView, and its text is the detail that was shown.
     */
    private fun shownDetail(activity: DetailChemicalActivity): String =
        activity.findViewById<TextView>(R.id.webview).text.toString()

    @Test
    fun unknownSubstanceIsScrapedDescribedShownAndSaved() {
        startServers()
        // Stores one reaction of type 1 (by reactants) for reactant id "4" at offset 0.
        savePage(1, "4", null, 0, listOf("NaOH + HCl = NaCl + H2O"))
        val activity = detail("NaOH")
        // Both conditions are needed, because the detail text and the reaction list fill in
        // separately.
        waitFor("the detail") { shownDetail(activity).isNotEmpty() && activity.findViewById<RecyclerView>(R.id.rv_reactant).adapter != null }

        // The AI stand-in's answer (it quotes the prompt) is shown, with the service's reactions of NaOH (id 4 on the site)
        assertTrue(shownDetail(activity), shownDetail(activity).contains("NaOH"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ctlLoading).visibility)
        // The first list entry must be the type-1 header whose title is search_by_reactants
        // formatted with "NaOH".
        assertEquals(ListReactItem.HeaderItem(activity.getString(R.string.search_by_reactants, "NaOH"), 1), activity.combinedList[0])

        // Saved back: the service now knows the substance and its description
        runBlocking {
            val viewModel = ChemistryViewModel()
            // Substance "NaOH" must now autocomplete on the service to productIds "4", proving the
            // screen saved it back.
            assertEquals("4", viewModel.getAutocompleteServer("NaOH").firstOrNull()?.result?.productIds)
            assertTrue(viewModel.getSearchDetail("4", activity.lang).firstOrNull()!!.result.detail.contains("NaOH"))
        }
    }

    @Test
    fun reactionWithNothingToShowShowsTheEmptyView() {
        startServers()
        val activity = detail("Fe + HCl") // both known to the site, but in no reaction together
        waitFor("the empty view") { activity.findViewById<View>(R.id.bg_empty).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ctlLoading).visibility)
        // With the AI server down, a reaction the site knows gets no description.
        servers.removeAt(0).close()
        val unanswered = detail("2H2 + O2 = 2H2O")
        waitFor("the empty view") { unanswered.findViewById<View>(R.id.bg_empty).visibility == View.VISIBLE }
        assertEquals(View.GONE, unanswered.findViewById<View>(R.id.ctlLoading).visibility)
    }

    @Test
    fun reactionShowsThreeSectionsAndMorePagesFurther() {
        // The service holds 13 reactions giving water (id 3): more than one page of 10
        startServers()
        // Yields "X1 + O2 = H2O" through "X13 + O2 = H2O".
        val water = (1..13).map { "X$it + O2 = H2O" }
        savePage(1, "1,2", null, 0, listOf("2H2 + O2 = 2H2O"))
        // The products-only section is saved as two pages: ten reactions at offset 0 and the last
        // three at offset 10.
        savePage(2, null, "3", 0, water.take(10))
        savePage(2, null, "3", 10, water.drop(10))
        savePage(3, "1,2", "3", 0, listOf("2H2 + O2 = 2H2O"))
        val activity = detail("2H2 + O2 = 2H2O")
        val list = activity.findViewById<RecyclerView>(R.id.rv_reactant)
        waitFor("the sections") { list.adapter != null }
        // One more idle lets the adapter lay out after it is first attached.
        shadowOf(Looper.getMainLooper()).idle()

        val headers = activity.combinedList.filterIsInstance<ListReactItem.HeaderItem>().map { it.type }
        assertEquals(listOf(1, 2, 3), headers)
        // 15 = 3 headers + 1 by-reactants row + the first 10 by-products rows + 1 row for both;
        // the second page is not loaded here.
        assertEquals(3 + 1 + 10 + 1, activity.combinedList.size) // headers, by reactants, a page by products, by both
        assertTrue(shownDetail(activity).isNotEmpty())

        // "Show more" of the products section opens the list of that section
        val productsHeader = activity.combinedList.indexOfFirst { it is ListReactItem.HeaderItem && it.type == 2 }
        // Scrolling first is needed because findViewHolderForAdapterPosition returns null for a
        // position that is not laid out.
        list.scrollToPosition(productsHeader)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(productsHeader)!!.itemView.findViewById<View>(R.id.btn_show).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ChemicalMoreItemActivity::class.java.name, intent.component?.className)
        // The intent carries the section type, here 2, the section that was saved with products
        // only.
        assertEquals(2, intent.getIntExtra("type", 0))

        val more = Robolectric.buildActivity(ChemicalMoreItemActivity::class.java, intent).setup().get()
        val rows = more.findViewById<RecyclerView>(R.id.rcv_view)
        // 11 = the first page of 10 rows plus the "more" row; after "more" is tapped, 13 = all
        // rows with no "more" row.
        waitFor("the first page") { rows.adapter!!.itemCount == 11 } // 10 rows and "more"
        rows.scrollToPosition(10)
        shadowOf(Looper.getMainLooper()).idle()
        rows.findViewHolderForAdapterPosition(10)!!.itemView.findViewById<View>(R.id.btn_more).performClick()
        waitFor("the next page") { rows.adapter!!.itemCount == 13 } // 13 rows, no "more"
    }

    @Test
    fun suggestionsFromCacheThenFromSite() {
        startServers()
        val activity = Robolectric.buildActivity(ChemicalEquationsActivity::class.java).setup().get()
        val search = activity.findViewById<android.widget.AutoCompleteTextView>(R.id.edt_search)
        search.requestFocus()

        search.setText("NaCl") // in the local cache
        // The cache gives three suggestions for "NaCl", with "NaClO" second.
        waitFor("cached suggestions") { search.adapter?.count == 3 }
        assertEquals("NaClO", search.adapter.getItem(1))

        search.setText("Zn") // only on the site
        // The ?: 0 covers the adapter before it exists; waiting for "Zn" at position 0 ensures the
        // old cached list has been replaced.
        waitFor("the site's suggestions") { (search.adapter?.count ?: 0) > 0 && search.adapter.getItem(0) == "Zn" }
        assertEquals("ZnCl2", search.adapter.getItem(1))
        // The site's suggestions are also stored on the service, where the autocomplete query
        // finds "ZnCl2".
        runBlocking { assertTrue(ChemistryViewModel().getAutocompleteServer("Zn").firstOrNull()?.result?.dataJson!!.contains("ZnCl2")) }

        // Picking a suggestion and searching opens its detail
        search.onItemClickListener.onItemClick(ListView(activity).apply { adapter = search.adapter }, null, 1, 1)
        // After position 1 ("ZnCl2") is picked, search opens a screen whose "query" extra is that
        // suggestion.
        activity.findViewById<View>(R.id.btn_search).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ZnCl2", shadowOf(activity).nextStartedActivity.getStringExtra("query"))
    }

    @Test
    fun cacheLookupsAtTheSameTimeAllAnswer() = runBlocking {
        val cache = ChemistryTableData.getInstance(RuntimeEnvironment.getApplication())
        // Fifty lookups run at once on the IO dispatcher against the one shared cache instance;
        // every one must return a result.
        val found = (1..50).map { async(Dispatchers.IO) { cache.getAutoCompleteSearch("NaCl") } }.awaitAll()
        assertTrue(found.all { it != null })
    }

    @Test
    fun homeSearchSuggestsFromCacheOrSiteAndOpensTheDetail() {
        startServers()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val search = home.findViewById<android.widget.AutoCompleteTextView>(R.id.edt_search)
        search.requestFocus()

        search.setText("NaCl") // in the local cache
        waitFor("cached suggestions") { search.adapter?.count == 3 && search.adapter.getItem(1) == "NaClO" }

        search.setText("HCl + Zn") // the last part is only on the site, and is saved to the service
        // Only the part after the last "+" ("Zn") is looked up, so "Zn" heads the list.
        waitFor("the site's suggestions") { (search.adapter?.count ?: 0) > 1 && search.adapter.getItem(0) == "Zn" }
        runBlocking { assertTrue(ChemistryViewModel().getAutocompleteServer("Zn").firstOrNull()?.result?.dataJson!!.contains("ZnCl2")) }

        // Picking one keeps what comes before the last "+"; search opens its detail
        assertEquals("ZnCl2", search.adapter.getItem(1))
        search.onItemClickListener.onItemClick(ListView(home).apply { adapter = search.adapter }, null, 1, 1)
        // Clears any activity started while Home was being set up, so the next read is the one
        // started by search.
        shadowOf(home).clearNextStartedActivities()
        home.findViewById<View>(R.id.btn_search).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(DetailChemicalActivity::class.java.name, opened.component?.className)
        // The picked suggestion replaces only the last part: "HCl + Zn" becomes "HCl + ZnCl2".
        assertEquals("HCl + ZnCl2", opened.getStringExtra("query"))
    }

    @Test
    fun reportReachesTheService() {
        startServers()
        val activity = detail("HCl")
        waitFor("the detail") { shownDetail(activity).isNotEmpty() }
        activity.findViewById<View>(R.id.btn_report).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.choose_report).performClick()
        // Waits for both the report the service recorded and the toast, because they arrive
        // separately.
        waitFor("the report") { service.reports().isNotEmpty() && ShadowToast.getLatestToast() != null }

        // The recorded report's text must match exactly, including the activity's lang and
        // matched=true.
        assertEquals("report-single(5, ${activity.lang}, matched=true)", service.reports()[0].toString())
        assertEquals(activity.getString(R.string.report_success), ShadowToast.getTextOfLatestToast())
    }
}
