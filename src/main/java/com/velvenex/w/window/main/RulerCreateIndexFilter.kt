/*
 * Matches any RulerItem, or a CategoryItem of type 2; && binds tighter than ||.
 */
package com.velvenex.w.window.main

object RulerCreateIndexFilter : (Item) -> Boolean {

    override fun invoke(it: Item): Boolean {
        return it is RulerItem
                || it is CategoryItem && it.type == 2
    }
}
