package com.elrotor.resolve.photo.ai.equations.ui

import android.content.Intent
import app.ads.AdManager

/**
 * Opens ChemicalMoreItemActivity for section type 1, 2 or 3 with the ids that section needs and
 * its header title. Any other value is ignored.
 */
class DetailChemicalActivityFetchDataItemReactAdapterListener(
    private val activity: DetailChemicalActivity,
    private val reactantIds: String,
    private val productIds: String
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        when(it) {
            1 ->{
                val intent = Intent(activity, ChemicalMoreItemActivity::class.java)
                intent.putExtra("reactantIds", reactantIds)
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
            // Type 3 sends both id strings because its header names both reactants and products.
            3 ->{
                val intent = Intent(activity, ChemicalMoreItemActivity::class.java)
                intent.putExtra("reactantIds", reactantIds)
                intent.putExtra("productIds", productIds)
                intent.putExtra("type", it)
                intent.putExtra("titleBar",activity.reactantsProductsTitle)
                AdManager.getInstance().showInterstitial { activity.startActivity(intent) }
            }
        }
    }
}
