/*
 * List entry with a type; makeId hashes title and type, so equal pairs share an id.
 */
package com.velvenex.w.window.main

class AddItem(title: String, val type: Int) : Item(title) {

    fun makeId(): Long {
        return "$title $type".hashCode().toLong()
    }
}
