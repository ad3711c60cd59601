/*
 * Predicate that is true only for AddItem entries whose type is 6.
 */
package com.velvenex.w.window.main

object AddType6Filter : (Item) -> Boolean {

    override fun invoke(item: Item): Boolean {
        return item is AddItem && item.type == 6
    }
}
