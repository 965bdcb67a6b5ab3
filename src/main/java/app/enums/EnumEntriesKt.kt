package app.enums

/**
 * Returns a read-only list of the given enum constants, in array order.
 * The array is kept as is, so no copy is made.
 */
public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> {
    // Callers must not change the array afterwards, since the list reads it directly.
    return EnumEntriesList(entries)
}
