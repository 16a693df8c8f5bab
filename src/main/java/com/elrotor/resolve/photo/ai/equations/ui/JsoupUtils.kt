/*
 * Fetches a chemical-equation search page with Jsoup and turns its related-reactions blocks into
 * an HtmlData of reactant and product IDs and keys. The blocking fetch runs on the IO dispatcher,
 * and a page without blocks or any failure yields null. The string helpers stand alone.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import com.elrotor.resolve.photo.ai.equations.model.HtmlData

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jsoup.Jsoup
import org.jsoup.select.Elements

object JsoupUtils {

    /**
     * Null or empty input gives null; spaces encode as plus, so 'H2 + O2' becomes 'H2+%2B+O2'.
     */
    fun encodeQuery(query: String?): String? {
        return try {
            if (query == null || query.isEmpty()) null else URLEncoder.encode(query, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            null
        }
    }

    suspend fun getHtmlData(input: String?): HtmlData? {
        return withContext(Dispatchers.IO) {
            // The site address comes from the setting chemistry.web.url; the site's own address is the default.
            val url = System.getProperty("chemistry.web.url", "https://chemequations.com/") + "en/?s=$input&ref=input"
            try {
                // Connect and fetch the HTML document
                val doc = Jsoup.connect(url)
                    .header("User-Agent", "Mozilla")
                    .timeout(10000)
                    .get()

                val elements: Elements = doc.select(".related-reactions-block-async")
                if (elements.isEmpty()) return@withContext null

                // Extract product IDs
                val productIds = elements[elements.size - 1].attr("data-productIds").orEmpty()
                val reactantIds = elements[0].attr("data-reactantIds").orEmpty()

                // Process titles
                val reactFormula = elements[0].attr("data-title").orEmpty()
                // Drops the label prefix and at most one trailing space; a title without the
                // prefix stays whole.
                val reactantKeys = reactFormula
                    .removePrefix("Search by reactants")
                    .removeSuffix(" ")

                val productFormula = elements[elements.size - 1].attr("data-title").orEmpty()
                val productKeys = productFormula
                    .removePrefix("Search by products")
                    .removeSuffix(" ")

                HtmlData(productIds, reactantIds, productKeys, reactantKeys)

            } catch (e: Exception) {
                return@withContext null
            }
        }
    }

    /**
     * 'H2 + O2' splits into H2, two empties and O2, giving 'O2'; for 'NaCl + ' the trailing
     * empties drop, giving 'NaCl'; an all-separator input such as '+ ' falls back to itself
     * trimmed, '+'.
     */
    fun normalizeKey(input: String?): String {
        if (input.isNullOrEmpty()) return ""

        // Split the key, drop trailing empty parts and keep the last remaining one
        val parts = "\\+|\\s+".toRegex().split(input).dropLastWhile { it.isEmpty() }

        return (if (parts.isNotEmpty()) parts.last() else input).trim()
    }

    fun removeSpaces(input: String): String {
        // Removes all whitespace, so 'H2 O' becomes 'H2O'.
        return Pattern.compile("\\s+").matcher(input).replaceAll("")
    }
}
