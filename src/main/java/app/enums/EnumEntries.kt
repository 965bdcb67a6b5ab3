package app.enums

/**
 * A read-only list of an enum's constants, in declaration order, as made by [enumEntries].
 */
public interface EnumEntries<E : Enum<E>> : List<E>

/**
 * Throws IndexOutOfBoundsException for an index outside 0 until size.
 */
internal fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}
