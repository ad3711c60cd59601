/*
 * Sealed root of every main-list entry, so each when over Item in MainAdapter must cover all of
 * its subtypes.
 */
package com.velvenex.w.window.main

sealed class Item(
    val title: String? = null
)
