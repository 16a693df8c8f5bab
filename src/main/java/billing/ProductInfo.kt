package billing

/**
 * One price of a product as the paywall stores it: a one-time product has one, a subscription one
 * per pricing phase of its first offer.
 */
class ProductInfo(
    val productId: String,
    val productTitle: String,
    val priceInfo: String?,
    price: Double?,
    val priceCurrency: String?,
    val type: Int?,
    val billingPeriod: String?,
    val billingCycle: Int
) {
    private val priceAmount = price

    /** The formatted price, or null when the store gave none (the paywall then shows its fallback). */
    fun getPrice(): String? = priceInfo

    /** The amount in the currency's units; 0 when the store gave none. */
    fun getPriceAmount(): Double = priceAmount ?: 0.0
}
