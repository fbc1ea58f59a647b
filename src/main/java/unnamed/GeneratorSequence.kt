/*
 * Builds a lazy sequence whose first item is seed() and whose later items are transform applied to
 * the previous item, ending at the first null. Each call to iterator starts over from seed.
 */
package unnamed

import java.util.NoSuchElementException

class GeneratorSequence<T : Any>(private val seed: () -> T?, private val transform: (T) -> T?) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var nextState: Int = -2 // -2 for "seed", -1 for "transform", 0 for "done", 1 for "ready"
        var nextItem: T? = null

        private fun calcNext() {
            // nextItem is non-null here, because state -1 is set only by next after it returns a
            // non-null item.
            nextItem = if (nextState == -2) seed() else transform(nextItem!!)
            nextState = if (nextItem == null) 0 else 1
        }

        override fun next(): T {
            if (nextState < 0) calcNext()
            if (nextState == 0) throw NoSuchElementException()
            val result = nextItem as T
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState < 0) calcNext()
            return nextState == 1
        }
    }
}
