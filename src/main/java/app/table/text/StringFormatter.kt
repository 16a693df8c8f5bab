package app.table.text

import java.util.Locale

object StringFormatter {
    /** "hydrogen" -> "Hydrogen": element names are kept lower case and shown capitalised. */
    @JvmStatic
    fun format(text: String): String = text.replaceFirstChar { it.titlecase(Locale.ROOT) }
}
