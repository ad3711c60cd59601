/*
 * Reads and writes the app's boolean settings in the default SharedPreferences, falling back to
 * the DEFAULTS map for any key not yet stored. listPreferences turns four of these keys into
 * SwitchItem rows with their current values, and put writes a toggle back. The doOn methods let
 * callers react to one specific key each. They fire once immediately and again on every change,
 * until the returned listener is passed to unregister.
 */
package com.velvenex.w.window.main

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.annotation.StringRes
import com.velvenex.w.window.R

class MainPreferenceHelper(val context: Context) {
    companion object {
        const val ENABLE_RULERS = "set_enable_rulers"
        const val ENABLE_GROUPS = "set_enable_groups"
        const val ENABLE_GRIDS = "set_enable_grids"
        private const val SET_MEASURE_PIXELS = "set_measure_pixels"
        private const val SET_MEASURE_DECOR = "set_measure_decor"
        private const val SET_BOUNDS_BLINK = "set_bounds_blink"
        private const val SET_DIFF_CLICK = "set_diff_click"
        private const val SET_TEXT_EXPORT = "set_text_export"
        /**
         * Every key read through get must appear here, because get falls back to this map and
         * force-unwraps the result.
         */
        private val DEFAULTS = hashMapOf(
                SET_DIFF_CLICK to true,
                SET_TEXT_EXPORT to true,
                SET_BOUNDS_BLINK to true,
                SET_MEASURE_PIXELS to false,
                SET_MEASURE_DECOR to true,
                ENABLE_GRIDS to false,
                ENABLE_RULERS to true,
                ENABLE_GROUPS to true
        )
    }

    private val sharedPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Built fresh on each access, so it reflects the stored values at that moment. Text export and
     * the three enable keys are not included.
     */
    val listPreferences: List<SwitchItem>
        get() {
            val list = ArrayList<SwitchItem>()
            list.add(createItem(SET_DIFF_CLICK, R.string.sett_diff_click_title, R.string.sett_diff_click_subtitle))
            list.add(createItem(SET_BOUNDS_BLINK, R.string.sett_bounds_blink_title, R.string.sett_bounds_blink_subtitle))
            list.add(createItem(SET_MEASURE_PIXELS, R.string.sett_pixels_title, R.string.sett_pixels_subtitle))
            list.add(createItem(SET_MEASURE_DECOR, R.string.sett_measure_decor_title, R.string.sett_measure_decor_subtitle))
            return list
        }

    private fun createItem(id: String, @StringRes title: Int, @StringRes subtitle: Int): SwitchItem {
        return SwitchItem(id, context.getString(title), context.getString(subtitle), get(id))
    }

    fun put(id: String, value: Boolean) {
        // apply updates the in-memory value at once and writes to disk in the background;
        // registered change listeners are notified of the key.
        sharedPrefs.edit().putBoolean(id, value).apply()
    }

    /**
     * A key missing from DEFAULTS with no explicit default leaves default null, and the !! then
     * throws NullPointerException.
     */
    private fun get(id: String, default: Boolean? = DEFAULTS[id]): Boolean =
            sharedPrefs.getBoolean(id, default!!)

    fun isBlinkBounds(): Boolean = get(SET_BOUNDS_BLINK)

    fun isClickableMarked(): Boolean = get(SET_DIFF_CLICK)

    fun isIncludeText(): Boolean = get(SET_TEXT_EXPORT)

    fun isGridsEnabled(): Boolean = get(ENABLE_GRIDS)

    fun isRulersEnabled(): Boolean = get(ENABLE_RULERS)

    fun isGroupsEnabled(): Boolean = get(ENABLE_GROUPS)

    fun isMeasureInPixels(): Boolean = get(SET_MEASURE_PIXELS)

    fun isMeasureInDecor(): Boolean = get(SET_MEASURE_DECOR)

    fun doOnMeasureInDecor(execute: (Boolean) -> Unit): SharedPreferences.OnSharedPreferenceChangeListener {
        // Ignores every key except SET_MEASURE_DECOR and re-reads the stored value through
        // isMeasureInDecor.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                SET_MEASURE_DECOR -> execute(isMeasureInDecor())
            }
        }

        sharedPrefs.registerOnSharedPreferenceChangeListener(listener)
        // Invoking the listener by hand delivers the current value right away, so callers need no
        // separate initial read.
        listener.onSharedPreferenceChanged(sharedPrefs, SET_MEASURE_DECOR)
        // SharedPreferences keeps only weak references to registered listeners, so the caller must
        // hold this one and later pass it to unregister.
        return listener
    }

    fun doOnBlinkBounds(execute: (Boolean) -> Unit): SharedPreferences.OnSharedPreferenceChangeListener {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                // Same pattern as doOnMeasureInDecor, applied to SET_BOUNDS_BLINK.
                SET_BOUNDS_BLINK -> execute(isBlinkBounds())
            }
        }

        sharedPrefs.registerOnSharedPreferenceChangeListener(listener)
        listener.onSharedPreferenceChanged(sharedPrefs, SET_BOUNDS_BLINK)
        return listener
    }

    fun unregister(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
