/*
 * Runs ChemistryViewModel against local servers, each started on its default port inside a use
 * block so it is closed when its test ends. The first test saves a page of reactions and then
 * reads it back by the same id list "1,2", type 1 and offset 0. The second test asks the web
 * autocomplete to complete a typed prefix. Each flow is collected with firstOrNull inside
 * runBlocking. A flow that emits nothing therefore gives null, and the following assertEquals
 * fails.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import com.elrotor.resolve.photo.ai.equations.model.ReactantItemRequest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.servers.ChemistryServiceServer
import stubs.servers.ChemistryWebServer

@RunWith(RobolectricTestRunner::class)
class ChemistryViewModelTest {

    /** A page of reactions saved through the ViewModel comes back from a search by the same ids, type and offset. */
    @Test
    fun savedItemPageIsFoundBySearch() {
        ChemistryServiceServer.start(ChemistryServiceServer.DEFAULT_PORT).use {
            runBlocking {
                val viewModel = ChemistryViewModel()
                val json = """[{"equationStr":"2H2 + O2 = 2H2O","equationStrBold":"2<b>H<sub>2</sub></b> + O<sub>2</sub> = 2H<sub>2</sub>O","frequency":980}]"""
                // The request carries the JSON text, "0", null, the id list "1,2" and type 1. The
                // search below passes the same id list and type so that it can find this page.
                val saved = viewModel.saveReactantItem(ReactantItemRequest(json, "0", null, "1,2", 1)).firstOrNull()
                assertEquals(200, saved?.status)

                val found = viewModel.getSearchItemByReactant("1,2", 1, 0).firstOrNull()
                // The stored JSON text is compared character for character, so any reformatting of
                // the saved string along the way fails this check.
                assertEquals(json, found?.result?.jsonData)
            }
        }
    }

    /** The web site's autocomplete answers the typed prefix through EquationsServiceWeb. */
    @Test
    fun webAutocompleteSuggestsByPrefix() {
        ChemistryWebServer.start(ChemistryWebServer.DEFAULT_PORT).use {
            runBlocking {
                val labels = ChemistryViewModel().getAutocompleteWeb("NaC").firstOrNull()?.map { it.label }
                assertEquals(listOf("NaCl"), labels)
            }
        }
    }
}
