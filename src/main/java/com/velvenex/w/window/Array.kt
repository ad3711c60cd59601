/*
 * Returns the index after the given one, wrapping to 0 past the array's end.
 */
package com.velvenex.w.window

inline fun <T> Array<T>.next(index: Int): Int {
    return if ((index + 1) >= this.size) {
        0
    } else {
        index + 1
    }
}
