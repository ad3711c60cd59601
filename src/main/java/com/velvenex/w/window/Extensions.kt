/*
 * Reports whether the device runs Android 10 (API level 29) or newer.
 */
package com.velvenex.w.window

import android.os.Build

inline fun isAtleastOs10(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
