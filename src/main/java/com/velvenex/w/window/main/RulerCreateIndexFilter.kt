/*
 * Matches any RulerItem, or the Rulers CategoryItem; && binds tighter than ||.
 */
package com.velvenex.w.window.main

object RulerCreateIndexFilter : (Item) -> Boolean {

    override fun invoke(it: Item): Boolean {
        return it is RulerItem
                || it is CategoryItem && it.type == MainAdapter.TYPE_RULER
    }
}
