/*
 * Context and Activity extensions that build intents and start activities for email feedback,
 * voice input settings, links, sharing and the store listing, plus a lookup of theme dimension
 * attributes. Each launcher starts its activity at once without first checking for a handler, and
 * only openPlayStore catches ActivityNotFoundException.
 */
package com.velvenex.w.window.ext

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import com.velvenex.w.window.main.MainActivity

fun Context.listPreferredItemPaddingRight(): Int =
    getDimensionAttribute(android.R.attr.listPreferredItemPaddingRight)

fun Context.listPreferredItemPaddingLeft(): Int =
    getDimensionAttribute(android.R.attr.listPreferredItemPaddingLeft)

/**
 * Needs an Activity context, because the cast throws otherwise. Returns the attribute in whole
 * pixels, or -1 when the resolved style lacks it, and recycles the TypedArray before returning.
 */
fun Context.getDimensionAttribute(attributeId: Int): Int {
    val value = TypedValue()
    (this as Activity).theme.resolveAttribute(attributeId, value, true)
    val attrs = intArrayOf(attributeId)
    val array = obtainStyledAttributes(value.data, attrs)
    val res = array.getDimensionPixelSize(0, -1)
    array.recycle()
    return res
}

fun Activity.sendFeedback() {
    // SENDTO with a mailto URI limits the handlers to email apps.
    val intent = Intent(
        Intent.ACTION_SENDTO,
        Uri.fromParts(
            "mailto",
            /* email = */ "feedback@mail.example",
            /* fragment = */ null
        )
    ).apply {
        putExtra(Intent.EXTRA_SUBJECT, "Window Feedback")
    }
    startActivity(Intent.createChooser(intent, "Send Feedback..."))
}

fun Context.openAssist() {
    startActivity(createAssistIntent())
}

fun Context.openComposeBug() {
    startActivity(
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://issuetracker.google.com/issues/263870891")
        )
    )
}

fun Context.openWindowApp() {
    startActivity(
        Intent(this, MainActivity::class.java).apply {
            // NEW_TASK lets this be called from a non-Activity context such as a service.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    )
}

fun Context.createAssistIntent(): Intent {
    return Intent(Settings.ACTION_VOICE_INPUT_SETTINGS).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
}

fun Context.openPlayStore() {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (activityNotFoundException: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
}

fun Context.openLink(link: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
}

fun Context.startActivity(cls: Class<*>) {
    startActivity(Intent(this@startActivity, cls))
}

fun Context.share(message: String) {
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, message)
        type = "text/plain"
    }
    val shareIntent = Intent.createChooser(sendIntent, "Share using")
    startActivity(shareIntent)
}
