/*
 * Copies a collection into a typed array, following the usual toArray(T[]) rules. The given array
 * is reused if it is large enough, with a null placed after the last element. Otherwise a new
 * array of the same component type is created. The loop also copes with the collection yielding
 * fewer or more elements than its size reported.
 */
package unnamed

import java.util.Arrays

fun <T> Collection<T>.toArray(array: Array<T>): Array<T> {
    if (this.size == 0) {
        // For an empty collection only the first slot is nulled, marking it as empty.
        if (array.size > 0) array[0] = null as T
        return array
    }
    val iterator = iterator()
    // the collection reported elements but yields none
    if (!iterator.hasNext()) {
        if (array.size > 0) array[0] = null as T
        return array
    }
    var result = if (size <= array.size) {
        array
    } else {
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
    }
    var i = 0

    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result

            // The array grows by about half, for example from i = 10 to (31 ushr 1) = 15.
            var newSize = (i * 3 + 1) ushr 1

            // If i * 3 + 1 overflows, newSize is not above i, so growth is capped just under
            // Int.MAX_VALUE.
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }

            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            return if (result === array) {
                array[i] = null as T // null-terminate
                array
            } else {
                Arrays.copyOf(result, i)
            }
        }
    }
}

val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)
