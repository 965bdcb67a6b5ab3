package app.enums

import java.io.Serializable

/**
 * The implementation class for the [EnumEntries] interface.
 * This implementation keeps a private reference to the array of entries so that no extra copying is necessary.
 */
internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        // Throws for an index outside 0 until size.
        checkElementIndex(index, entries.size)

        return entries[index]
    }

    override fun contains(element: T): Boolean {
        // Contained only if the very same constant sits at its ordinal
        return element === entries.getOrNull(element.ordinal)
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // Constant-time ordinal lookup instead of a scan; a constant not at its ordinal slot, or
        // past the end, gives -1.
        return if (element !== entries.getOrNull(ordinal)) -1 else ordinal
    }

    /**
     * Both answer from the ordinal slot only, so they always agree.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

}
