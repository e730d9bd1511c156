package util

/**
 * Returns false for negative indexes and for size or above, so it is always false on an empty
 * list.
 */
fun <T> List<T>.isValidIndex(index: Int): Boolean = index in indices
