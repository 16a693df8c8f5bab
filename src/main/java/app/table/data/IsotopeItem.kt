package app.table.data

/** One cell of a list: the element's lower-case name and symbol, a number and a filter value. */
class IsotopeItem(val element: String, val symbol: String, val number: Int, val value: Double) {
    val elementName: String get() = element
}
