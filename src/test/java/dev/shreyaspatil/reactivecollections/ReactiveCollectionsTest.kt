/*
 * Checks what the factory-built list, set and map emit on their flows. Each test subscribes
 * through snapshots before mutating, then compares the first N snapshots with the expected ones:
 * the initial snapshot, then one per notifying call.
 */
package dev.shreyaspatil.reactivecollections

import dev.shreyaspatil.reactivecollections.core.ReactiveCollection
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class ReactiveCollectionsTest {

    /** The first [count] snapshots a collector receives when it starts before [mutate]. */
    private fun <C> snapshots(collection: ReactiveCollection<C>, count: Int, mutate: () -> Unit): List<C> =
        runBlocking {
            // UNDISPATCHED runs the collector up to its first suspension, so it is subscribed
            // before mutate runs; a later subscriber would get only the replayed latest snapshot
            // and would miss the earlier ones.
            val received = async(start = CoroutineStart.UNDISPATCHED) { collection.flow.take(count).toList() }
            mutate()
            // take(count) waits for exactly count snapshots, so a missing notification fails here
            // after five seconds instead of hanging.
            withTimeout(5_000) { received.await() }
        }

    @Test
    fun `list observers receive a snapshot after each mutation`() {
        val list = mutableReactiveListOf(1, 2)
        val received = snapshots(list, 4) {
            list.add(3)
            list.removeAt(0)
            list[0] = 9
        }
        // Initial [1, 2], then add gives [1, 2, 3], removeAt(0) gives [2, 3], and setting index 0
        // gives [9, 3].
        assertEquals(listOf(listOf(1, 2), listOf(1, 2, 3), listOf(2, 3), listOf(9, 3)), received)
    }

    @Test
    fun `set observers receive a snapshot after each mutation`() {
        val set = mutableReactiveSetOf("a")
        val received = snapshots(set, 3) {
            set.add("b")
            set.remove("a")
        }
        assertEquals(listOf(setOf("a"), setOf("a", "b"), setOf("b")), received)
    }

    @Test
    fun `map observers receive a snapshot after each mutation`() {
        val map = mutableReactiveMapOf("a" to 1)
        val received = snapshots(map, 3) {
            map["b"] = 2
            map.remove("a")
        }
        assertEquals(listOf(mapOf("a" to 1), mapOf("a" to 1, "b" to 2), mapOf("b" to 2)), received)
    }

    @Test
    fun `a call that throws still notifies`() {
        val list = mutableReactiveListOf(1)
        val received = snapshots(list, 2) {
            assertFailsWith<IndexOutOfBoundsException> { list.add(5, 2) }
        }
        // Index 5 is past the end of a one-element list, so add throws, yet a second, unchanged
        // snapshot [1] still arrives.
        assertEquals(listOf(listOf(1), listOf(1)), received)
    }

    @Test
    fun `calls that change nothing still notify`() {
        val list = mutableReactiveListOf(1)
        // Setting 1 over 1 and removing an absent 7 change nothing, yet each adds an equal
        // snapshot, three in all.
        assertEquals(List(3) { listOf(1) }, snapshots(list, 3) { list[0] = 1; list.remove(7) })
        val set = mutableReactiveSetOf(1)
        assertEquals(List(2) { setOf(1) }, snapshots(set, 2) { set.add(1) })
        val map = mutableReactiveMapOf(1 to "a")
        assertEquals(List(2) { mapOf(1 to "a") }, snapshots(map, 2) { map.remove(7) })
    }

    @Test
    fun `retainAll with an empty collection empties the set`() {
        val set = mutableReactiveSetOf(1, 2)
        assertEquals(listOf(setOf(1, 2), emptySet()), snapshots(set, 2) { set.retainAll(emptyList()) })
    }

    @Test
    fun `delegated members change the backing collection without notifying`() {
        val list = mutableReactiveListOf(1, 2)
        val listSnapshots = snapshots(list, 2) {
            // Removing 1 through the iterator emits nothing; the second snapshot comes from add(3)
            // and already lacks the 1.
            list.iterator().run { next(); remove() }
            list.add(3)
        }
        assertEquals(listOf(listOf(1, 2), listOf(2, 3)), listSnapshots)
        val map = mutableReactiveMapOf(1 to "a", 2 to "b")
        val mapSnapshots = snapshots(map, 2) {
            // Removing through the keys view also changes the map without a snapshot; the change
            // shows only in the snapshot after map[3].
            map.keys.remove(1)
            map[3] = "c"
        }
        assertEquals(listOf(mapOf(1 to "a", 2 to "b"), mapOf(2 to "b", 3 to "c")), mapSnapshots)
    }

    @Test
    fun `a late collector first receives the current snapshot`() {
        val list = mutableReactiveListOf(1)
        list.add(2)
        // The replayed snapshot is the current [1, 2], not the initial [1].
        assertEquals(listOf(1, 2), runBlocking { list.flow.first() })
    }
}
