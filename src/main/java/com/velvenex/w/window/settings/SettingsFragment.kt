/*
 * Shows the general preference screen, styles two preference titles once the view exists, and
 * sends clicks on known preference keys to activity helpers. onCreatePreferences loads the XML
 * before onViewCreated runs, so findPreference can find the version and developer entries, and the
 * safe call skips a key that is absent. Clicks on handled keys return true to mark them consumed,
 * while any other key, or a null preference, goes to the superclass.
 */
package com.velvenex.w.window.settings

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.velvenex.w.window.R
import com.velvenex.w.window.ext.openAssist
import com.velvenex.w.window.ext.openLink
import com.velvenex.w.window.ext.openPlayStore
import com.velvenex.w.window.ext.sendFeedback
import com.velvenex.w.window.ext.startActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.pref_general)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the settings_back view hands control to the activity's back handling.
        view.findViewById<View>(R.id.settings_back)
            .setOnClickListener { requireActivity().onBackPressed() }

        findPreference<Preference>("pref_version")?.let { preference ->
            val versionStringId = R.string.settings_version
            val versionName = "1.5.1"
            // The whole formatted title, from index 0 to its length, gets the footer color.
            preference.title =
                SpannableString(getString(versionStringId, versionName)).also { spannable ->
                    val color =
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.text_color_list_footer
                        )
                    spannable.setSpan(
                        ForegroundColorSpan(color),
                        0,
                        spannable.length,
                        0
                    )
                }
        }

        val developer = getString(R.string.settings_developer)
        findPreference<Preference>("pref_developer")?.let {
            // The bold span covers the last developer.length characters, so it lands on the name
            // only when the formatted string ends with it; for example, a 20-character title with
            // a 7-character name bolds indices 13 to 20.
            it.title =
                SpannableString(getString(R.string.settings_developed, developer)).also { spannable ->
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        spannable.length - developer.length,
                        spannable.length,
                        0
                    )
                }
        }
    }

    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        // A null preference maps to the empty key and so reaches the else branch.
        when (preference?.key ?: "") {
            "pref_rate" -> {
                requireActivity().openPlayStore()
            }
            "pref_send_feedback" -> {
                requireActivity().sendFeedback()
            }
            "pref_developer" -> {
                requireActivity().openLink("https://twitter.com/example_dev")
            }
            "pref_open_system" -> {
                requireActivity().openAssist()
            }
            "pref_privacy_policy" -> {
                requireActivity().openLink("https://developer.example/")
            }
            "pref_oss" -> {
                requireActivity().startActivity(OssLicensesMenuActivity::class.java)
            }
            else -> {
                return super.onPreferenceTreeClick(preference)
            }
        }

        // Reached only after one of the handled keys, marking the click as consumed.
        return true
    }

    companion object {
        const val TAG = "Settings"
    }
}
