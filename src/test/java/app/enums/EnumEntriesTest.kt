/*
 * Checks that enumEntries exposes a constants array as a list in array order, with bounds enforced
 * and lookups tied to each constant's ordinal.
 */
package app.enums

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class EnumEntriesTest {
    enum class Level { LOW, MIDDLE, HIGH }

    @Test
    fun listsTheConstantsInArrayOrder() {
        val entries = enumEntries(Level.values())
        assertEquals(listOf(Level.LOW, Level.MIDDLE, Level.HIGH), entries.toList())
        assertEquals(Level.HIGH, entries[2])
        assertEquals(1, entries.indexOf(Level.MIDDLE))
        assertTrue(entries.contains(Level.LOW))
        assertThrows(IndexOutOfBoundsException::class.java) { entries[3] }
        assertThrows(IndexOutOfBoundsException::class.java) { entries[-1] }
    }

    @Test
    fun aConstantNotAtItsOrdinalIsNotContained() {
        // The array holds only HIGH, at index 0. Lookups check the slot at the constant's ordinal,
        // so HIGH (ordinal 2, past the one slot) gives -1 and LOW (ordinal 0, whose slot holds
        // HIGH) is not found.
        val entries = enumEntries(arrayOf(Level.HIGH))
        assertFalse(entries.contains(Level.LOW))
        assertEquals(-1, entries.indexOf(Level.HIGH))
        assertEquals(-1, entries.lastIndexOf(Level.HIGH))
    }
}
