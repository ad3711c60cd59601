/*
 * Application subclass whose onCreate only calls the superclass and adds no startup work.
 */
package com.velvenex.w.window

import android.app.Application

class WindowApplication : Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
