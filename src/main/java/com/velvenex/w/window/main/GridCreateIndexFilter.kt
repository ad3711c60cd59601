/*
 * Matches any GridItem, or the Grids CategoryItem; && binds tighter than ||.
 */
package com.velvenex.w.window.main

object GridCreateIndexFilter : (Item) -> Boolean {

    override fun invoke(it: Item): Boolean {
        return it is GridItem
                || it is CategoryItem && it.type == MainAdapter.TYPE_GRID
    }
}
