package com.velvenex.w.window.main

class CreateGridItem : Item("") {

    companion object {
        // Shared counter handing out a fresh id on every makeId call
        @JvmStatic
        var id: Long = 1L
    }

    fun makeId(): Long {
        // Never reused, so rebinding the same item yields a new id each call.
        return id++
    }
}
