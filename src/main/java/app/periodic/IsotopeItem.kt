package app.periodic

/** The same list item as [app.table.data.IsotopeItem], which some callers import from here. */
typealias IsotopeItem = app.table.data.IsotopeItem
