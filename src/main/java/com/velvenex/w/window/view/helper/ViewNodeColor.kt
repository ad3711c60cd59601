/*
 * Classifies assist-structure view nodes by class name and, for some kinds, by resource id text,
 * then maps each kind to an outline color and a fainter grid color. Both color functions test
 * kinds in the same order (text, image, toolbar, web view, Compose), so a node matching several
 * kinds takes the first. Id checks go through helpers that treat a missing id as no match.
 */
package com.velvenex.w.window.view.helper

import android.app.assist.AssistStructure
import android.graphics.Color

/**
 * Text, image and the gray fallback use alpha 192; toolbar, web view and Compose use 127.
 */
fun getViewNodeColor(node: AssistStructure.ViewNode) = when {
    node.isText() -> Color.MAGENTA.withAlpha(192)
    node.isImage() -> Color.CYAN.withAlpha(192)
    node.isToolbar() -> Color.GREEN.withAlpha(127)
    node.isWebView() -> Color.RED.withAlpha(127)
    node.isCompose() -> Color.YELLOW.withAlpha(127)
    else -> 0xFFAAAAAA.toInt().withAlpha(192)
}

/**
 * Every grid color uses alpha 52 so the hatching stays faint under the outline.
 */
fun getViewNodeGridColor(node: AssistStructure.ViewNode) = when {
    node.isText() -> Color.MAGENTA.withAlpha(52)
    node.isImage() -> Color.CYAN.withAlpha(52)
    node.isToolbar() -> Color.GREEN.withAlpha(52)
    node.isWebView() -> Color.RED.withAlpha(52)
    node.isCompose() -> Color.YELLOW.withAlpha(52)
    else -> Color.LTGRAY.withAlpha(52)
}

/**
 * Keeps the red, green and blue and replaces alpha: Color.RED.withAlpha(127) gives argb(127, 255,
 * 0, 0).
 */
fun Int.withAlpha(alpha: Int): Int = Color.argb(alpha, Color.red(this), Color.green(this), Color.blue(this))


/**
 * Exclusions are tested first, so an id such as toolbar_container is not a toolbar; all tests are
 * case-insensitive substring matches.
 */
fun AssistStructure.ViewNode.isToolbar(): Boolean = when {
    idEntry.safeContains("root", true) -> false
    idEntry.safeContains("container", true) -> false
    idEntry.safeContains("wrapper", true) -> false
    idEntry.safeContains("app_bar", true) -> true
    idEntry.safeContains("appbar", true) -> true
    idEntry.safeContains("actionbar", true) -> true
    idEntry.safeContains("action_bar", true) -> true
    idEntry.safeContains("toolbar", true) -> true
    idEntry.safeContains("tool_bar", true) -> true
    else -> false
}

/**
 * A plain View counts as an image only when its id contains icon or image.
 */
fun AssistStructure.ViewNode.isImage(): Boolean = when (className) {
    "android.widget.ImageButton" -> true
    "android.widget.ImageView" -> true
    "android.view.View" -> isPotentialImage(this)
    else -> false
}

fun AssistStructure.ViewNode.isText(): Boolean = when (className) {
    "android.widget.CheckBox" -> true
    "android.widget.EditText" -> true
    "android.widget.CompoundButton" -> true
    "android.widget.TextView" -> true
    "android.widget.Button" -> true
    "android.widget.Switch" -> true
    else -> false
}

fun AssistStructure.ViewNode.isWebView(): Boolean = when (className) {
    "android.webkit.WebView" -> true
    else -> false
}

/**
 * For a plain ViewGroup the id must equal list exactly, ignoring case; list_view does not match.
 */
fun AssistStructure.ViewNode.isList(): Boolean = when (className) {
    "android.widget.ListView" -> true
    "android.view.ViewGroup" -> idEntry.safeEquals("list", true)
    else -> false
}

/**
 * Complement of the image test for plain View nodes; every other class gives false.
 */
fun AssistStructure.ViewNode.isView(): Boolean = when(className) {
    "android.view.View" -> isPotentialImage(this).not()
    else -> false
}

/**
 * Class names must match exactly, so subclasses with their own class names are not counted.
 */
fun AssistStructure.ViewNode.isViewGroup(): Boolean = when (className) {
    "android.widget.FrameLayout" -> true
    "android.widget.RelativeLayout" -> true
    "androidx.compose.ui.platform.ComposeView" -> true
    "android.widget.LinearLayout" -> true
    "android.view.ViewGroup" -> true
    else -> false
}

fun AssistStructure.ViewNode.isCompose(): Boolean = className == "androidx.compose.ui.platform.ComposeView"

// Util
private fun isPotentialImage(node: AssistStructure.ViewNode): Boolean = when {
    node.idEntry.safeContains("icon", true) -> true
    node.idEntry.safeContains("image", true) -> true
    else -> false
}

/**
 * A null receiver gives false; both helpers compare the text as strings.
 */
private fun CharSequence?.safeEquals(other: CharSequence, ignoreCase: Boolean = false): Boolean = this?.toString()?.equals(other.toString(), ignoreCase) ?: false
private fun CharSequence?.safeContains(index: CharSequence, ignoreCase: Boolean = false): Boolean = this?.contains(index, ignoreCase) ?: false
