/*
 * Opens a new DetailChemicalActivity for a tapped result row. It passes the row's equation string
 * as the "query" extra.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.content.Intent
import app.ads.AdManager
import com.elrotor.resolve.photo.ai.equations.model.ListReactItem

class DetailChemicalActivityFetchDataItemClickListener(
    private val activity: DetailChemicalActivity
) : (ListReactItem.BodyItem) -> Unit {
    override fun invoke(it: ListReactItem.BodyItem) {
        val intent = Intent(activity, DetailChemicalActivity::class.java)
        // The tapped equation becomes the search query of the next detail screen.
        intent.putExtra("query", it.searchResult.equationStr)

        // The activity is started from the manager's callback
        AdManager.getInstance().showInterstitial { activity.startActivity(intent) }
    }
}
