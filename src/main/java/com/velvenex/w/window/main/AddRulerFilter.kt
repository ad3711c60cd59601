/*
 * Predicate that is true only for the AddItem of the Rulers section.
 */
package com.velvenex.w.window.main

object AddRulerFilter : (Item) -> Boolean {

    override fun invoke(item: Item): Boolean {
        return item is AddItem && item.type == MainAdapter.TYPE_RULER
    }
}
