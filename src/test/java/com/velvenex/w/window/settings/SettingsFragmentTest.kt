/*
 * Drives the settings screen end to end under Robolectric: MainActivity is built, the gear opens a
 * SettingsFragment, and each row is clicked in turn while the intent it starts is read back.
 * Robolectric records each started activity, and every `open` call takes the oldest one off that
 * queue, so the checks rely on each click starting exactly one activity. The fragment's view is
 * kept in `root` and reused for every row, so the fragment must stay attached until the final back
 * click removes it.
 */
package com.velvenex.w.window.settings

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.velvenex.w.changelog.ChangeLogActivity
import com.velvenex.w.window.R
import com.velvenex.w.window.advance
import com.velvenex.w.window.findByText
import com.velvenex.w.window.main.MainActivity
import com.velvenex.w.window.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class SettingsFragmentTest {

    @Test
    fun gearOpensSettingsWhoseRowsStartTheirTargetsAndBackClosesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.settings_open).performClick()
        // Runs pending main-thread work, so the fragment transaction started by the click has
        // committed before the fragment list is read.
        advance(500)
        // `single()` throws if no SettingsFragment is attached or if more than one is, so a
        // duplicate open also fails here.
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val root = settings.requireView()
        assertTrue(texts(root).containsAll(listOf("Settings", "Version 1.5.1", "Developed by Velvenex")))

        // Finds the row's title text, clicks the view two levels above it (the clickable row, not
        // the label) and returns the intent that click started.
        fun open(title: String): Intent {
            // The `!!` makes a missing title fail at once with a clear null error rather than a
            // missed click.
            root.findByText(title)!!.let { (it.parent.parent as View).performClick() }
            return shadowOf(activity).nextStartedActivity
        }
        assertEquals("market://details?id=com.velvenex.w.window", open("Rate Window").dataString)
        // Feedback is wrapped in a chooser, so the real intent is read from EXTRA_INTENT and its
        // address is the part of the URI after the scheme.
        open("Send feedback").let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            assertEquals("feedback@mail.example",
                it.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.data!!.schemeSpecificPart)
        }
        assertEquals("https://twitter.com/example_dev", open("Developed by Velvenex").dataString)
        assertEquals("https://developer.example/", open("Privacy policy").dataString)
        assertEquals(Settings.ACTION_VOICE_INPUT_SETTINGS, open("Open assistant settings").action)
        assertEquals(OssLicensesMenuActivity::class.java.name, open("Open-source licences").component!!.className)
        assertEquals(ChangeLogActivity::class.java.name, open("Version 1.5.1").component!!.className)

        // Back is pressed on the fragment's own button; the advance lets the removal commit before
        // the list is checked again.
        root.findViewById<View>(R.id.settings_back).performClick()
        advance(500)
        assertNull(activity.supportFragmentManager.fragments.firstOrNull { it is SettingsFragment })
    }
}
