package app.table.listeners

/** Something that selects one of its entries by position. */
interface TableListener {
    fun select(position: Int)
}
