package com.example.table

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * One element of the table, read from assets/periodic_table.json. [name] is the lower-case English
 * name that the screens pass around in the ElementSendAndLoad preference.
 */
class PeriodicElement(private val data: JSONObject) {
    val name: String = data.getString("element")
    val symbol: String = data.getString("symbol")
    val number: Int = data.getInt("number")
    val column: Int = data.getInt("xpos")
    val row: Int = data.getInt("ypos")

    /** The property as text, or "---" when the data has none. */
    fun text(key: String): String {
        val v = data.opt(key) ?: return "---"
        return if (v is JSONArray) (0 until v.length()).joinToString(", ") { v.get(it).toString() } else v.toString()
    }

    /**
     * The property as a number for the heat-map filters; text properties (phase, electrical type)
     * become their 1-based place in [CODES], and a missing property is 0.
     */
    fun value(key: String): Double {
        val v = data.opt(key) ?: return 0.0
        if (v is Number) return v.toDouble()
        return (CODES[key]?.indexOf(v.toString()) ?: -1) + 1.0
    }

    /** Isotopes as (mass number, atomic mass in u, natural abundance in %). */
    fun isotopes(): List<Triple<Int, Double, Double>> {
        val list = data.optJSONArray("isotopes") ?: return emptyList()
        return (0 until list.length()).map {
            val isotope = list.getJSONArray(it)
            Triple(isotope.getInt(0), isotope.getDouble(1), isotope.getDouble(2))
        }
    }

    companion object {
        val CODES = mapOf(
            "element_phase" to listOf("Solid", "Liquid", "Gas"),
            "electrical_type" to listOf("Conductor", "Semiconductor", "Insulator")
        )

        fun load(context: Context): ArrayList<PeriodicElement> {
            val text = context.assets.open("periodic_table.json").bufferedReader().use { it.readText() }
            val array = JSONArray(text)
            return ArrayList((0 until array.length()).map { PeriodicElement(array.getJSONObject(it)) })
        }
    }
}
