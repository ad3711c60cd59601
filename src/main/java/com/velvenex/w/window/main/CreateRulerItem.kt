/*
 * Hands out increasing ruler item ids from one counter shared by every instance, starting at 1.
 */
package com.velvenex.w.window.main

class CreateRulerItem : Item("") {

    fun makeId(): Long = id++

    companion object {

        @JvmStatic
        var id = 1L
    }
}
