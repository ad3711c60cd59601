package com.velvenex.w.window.ext

/**
 * Returns index of element matching [predicate].
 */
fun <T> List<T>.findIndex(predicate: (T) -> Boolean): Int {
    // Returns -1 when nothing matches. With equal elements, indexOf finds the first equal one, so
    // this may not be the matched position.
    return this.indexOf(this.firstOrNull(predicate))
}

/**
 * Returns index of the last element matching [predicate], or -1.
 */
fun <T> List<T>.findLastIndex(predicate: (T) -> Boolean): Int {
    return this.indexOfLast(predicate)
}

fun <T> List<T>.findIndexOrNull(predicate: (T) -> Boolean): Int? {
    return indexOf(firstOrNull(predicate)).takeIf { it != -1 }
}

fun <T> List<T>.findNextIndexOrNull(predicate: (T) -> Boolean): Int? {
    // Index after the first match, or null if there is no match or the match is the last element.
    return indexOf(firstOrNull(predicate))
        .takeIf { it != -1 }
        ?.takeIf { it != size - 1 }
        ?.plus(1)
}
