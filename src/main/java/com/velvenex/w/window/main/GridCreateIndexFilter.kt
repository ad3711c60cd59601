/*
 * Matches any GridItem, or a CategoryItem of type 6; && binds tighter than ||.
 */
package com.velvenex.w.window.main

object GridCreateIndexFilter : (Item) -> Boolean {

    override fun invoke(it: Item): Boolean {
        return it is GridItem
                || it is CategoryItem && it.type == 6
    }
}
