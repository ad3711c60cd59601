/*
 * Typed list entry; a null isEnabled means its switch is disabled, and the id is hashed from title
 * and type.
 */
package com.velvenex.w.window.main

class CategoryItem(title: String, val type: Int, val isEnabled: Boolean? = null) : Item(title) {

    fun makeId(): Long {
        return "$title $type".hashCode().toLong()
    }
}
