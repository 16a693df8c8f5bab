/*
 * Launches the "see more" screen for a tapped section header. Type 1 or 2 opens
 * ChemicalMoreItemActivity with the one id string, the type, and the title that the collectors
 * stored on the activity. The start runs inside the interstitial callback.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.content.Intent
import app.ads.AdManager

class DetailChemicalActivityFetchDataItemAdapterListener(
    private val activity: DetailChemicalActivity,
    private val productIds: String
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // Any type other than 1 or 2 falls through the when, so nothing opens.
        when(it) {
            1 ->{
                val intent = Intent(activity, ChemicalMoreItemActivity::class.java)
                intent.putExtra("reactantIds", productIds)
                intent.putExtra("type", it)
                intent.putExtra("titleBar",activity.reactantsTitle)
                AdManager.getInstance().showInterstitial { activity.startActivity(intent) }
            }
            2 ->{
                val intent = Intent(activity, ChemicalMoreItemActivity::class.java)
                intent.putExtra("productIds", productIds)
                intent.putExtra("type", it)
                intent.putExtra("titleBar",activity.productsTitle)
                AdManager.getInstance().showInterstitial { activity.startActivity(intent) }
            }
        }
    }
}
