package com.velvenex.w.window.main

import android.app.Activity
import android.app.role.RoleManager
import android.graphics.Color
import android.os.SystemClock
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvenex.w.window.R
import com.velvenex.w.window.advance
import com.velvenex.w.window.await
import com.velvenex.w.window.color.ColorCircle
import com.velvenex.w.window.data.GridOrientation
import com.velvenex.w.window.data.GridType
import com.velvenex.w.window.data.Measurement
import com.velvenex.w.window.data.Ruler
import com.velvenex.w.window.findByText
import com.velvenex.w.window.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class MainActivityTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var list: RecyclerView

    @Before
    fun launch() = launch("End Gutter")

    private fun launch(shown: String) {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        list = activity.findViewById(R.id.list)
        await { rows().any { it.startsWith(shown) } }
    }

    /** Each row's texts, joined, top to bottom. */
    private fun rows(): List<String> {
        advance(0)
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
    }

    private fun row(text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findByText(text) != null }

    private fun click(view: View) {
        view.performClick()
        advance(400)
    }

    private fun form(): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { list.getChildViewHolder(it) is CreateRulerViewHolder || list.getChildViewHolder(it) is CreateGridViewHolder }

    private fun <T : View> View.at(id: Int): T = findViewById(id)

    /** Touches the form's colour picker past its right (white) or left (black) end; gives the swatch's colour. */
    private fun pick(right: Boolean): Int {
        val picker = form().at<View>(R.id.color_picker)
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, if (right) picker.width + 10f else -10f, 1f, 0))
        return form().at<ColorCircle>(R.id.color_selected).color
    }

    private fun snackbarText(): String? =
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    private fun rulers() = activity.db.rulerDao().getAll().blockingGet()

    private fun grids() = activity.db.gridDao().getAll().blockingGet()

    @Test
    fun firstLaunchListsSectionsAndSeededDefaultsOnce() {
        assertEquals(
            listOf(
                "General", "Mark clickable views", "Blink bounds", "Measure in pixels", "Measure in content",
                "Grids", "Grid 8dp", "Add Grid", "Rulers", "Start Gutter", "End Gutter", "Add Ruler",
                "Outlines", "Default", "ImageView", "TextView", "Toolbar", "WebView"
            ),
            rows().map { it.substringBefore(" Hatch").substringBefore(" Pulse").substringBefore(" Label")
                .substringBefore(" Measure from").substringBefore(" V ") }
        )
        assertEquals("Start Gutter V 16dp @ start", rows()[9])

        // A second launch finds the table filled and seeds nothing more.
        controller.pause().stop().destroy()
        launch()
        assertEquals(listOf("Start Gutter", "End Gutter"), rulers().map { it.name })
        assertEquals(1, grids().size)
    }

    @Test
    fun switchesAndCategoryTogglesPersist() {
        val prefs = MainPreferenceHelper(activity)
        assertFalse(prefs.isMeasureInPixels())
        click(row("Measure in pixels").at(R.id.setting_switch))
        assertTrue(prefs.isMeasureInPixels())

        // A switch recycled to another category and back toggles neither setting.
        val grids = list.getChildViewHolder(row("Grids"))
        val gridsAt = grids.adapterPosition
        list.adapter!!.bindViewHolder(grids, list.getChildAdapterPosition(row("Rulers")))
        list.adapter!!.bindViewHolder(grids, gridsAt)
        assertTrue(prefs.isRulersEnabled())
        assertFalse(prefs.isGridsEnabled())
        click(row("Grids"))
        assertTrue(prefs.isGridsEnabled())
        click(row("Rulers"))
        assertFalse(prefs.isRulersEnabled())
        click(row("Outlines"))
        assertFalse(prefs.isGroupsEnabled())

        // The General header has no setting behind it: it stays disabled.
        assertFalse(row("General").isEnabled)
    }

    @Test
    fun addRulerThroughTheForm() {
        click(row("Add Ruler"))
        assertEquals("End Gutter V 16dp @ end", rows()[rows().indexOfFirst { it.contains("Create") } - 1])
        form().at<EditText>(R.id.create_ruler_title).setText("Baseline")
        click(form().at(R.id.create_ruler_orientation)) // Horizontal, gravity back to Top
        repeat(6) { click(form().at(R.id.create_ruler_unit)) } // dp, pt, %, sp, mm, in, px
        form().at<EditText>(R.id.create_ruler_value).setText("24")
        // The picker's right end is white, and the swatch takes the picked colour.
        assertEquals(Color.WHITE, pick(right = true))
        click(form().at(R.id.create_ruler_create))
        await { rows().contains("Baseline H 24px @ top") }

        click(row("Add Ruler"))
        form().at<EditText>(R.id.create_ruler_title).setText("Edge")
        click(form().at(R.id.create_ruler_gravity)) // Start -> End
        click(form().at(R.id.create_ruler_line_type)) // Solid -> Dash
        form().at<EditText>(R.id.create_ruler_value).setText("8")
        click(form().at(R.id.create_ruler_create))
        await { rows().contains("Edge V 8dp @ end") }

        val stored = rulers().associateBy { it.name }
        assertEquals(Ruler(stored["Baseline"]!!.uid, "Baseline", Color.WHITE, Ruler.LINE_SOLID,
            Ruler.HORIZONTAL, 24, Measurement.Pixel, Gravity.TOP), stored["Baseline"])
        assertEquals(Ruler.LINE_DASH, stored["Edge"]!!.lineType)
        assertEquals(Ruler.VERTICAL, stored["Edge"]!!.orientation)
        assertEquals(Gravity.END, stored["Edge"]!!.gravity)

        // A form without a numeric offset stores nothing and says why; Cancel removes it.
        click(row("Add Ruler"))
        form().at<EditText>(R.id.create_ruler_value).setText("")
        pick(right = true)
        click(form().at(R.id.create_ruler_create))
        assertEquals("Invalid offset", snackbarText())
        assertEquals(4, rulers().size)
        // The form that stays open still takes a picked colour.
        assertEquals(Color.BLACK, pick(right = false))
        click(form().at(R.id.create_ruler_cancel))
        assertTrue(rows().none { it.contains("Create") })
    }

    @Test
    fun addGridsThroughTheForm() {
        click(row("Add Grid"))
        form().at<EditText>(R.id.create_grid_value).setText("16")
        click(form().at(R.id.create_grid_create))
        await { rows().contains("Grid 16dp") }
        assertEquals(listOf("Grids", "Grid 8dp", "Grid 16dp", "Add Grid"),
            rows().subList(rows().indexOf("Grids"), rows().indexOf("Add Grid") + 1))

        click(row("Add Grid"))
        val form = form()
        assertEquals(View.GONE, form.at<View>(R.id.create_grid_colrow_container).visibility)
        click(form.at(R.id.create_grid_type)) // Columns
        assertEquals(View.VISIBLE, form.at<View>(R.id.create_grid_colrow_container).visibility)
        form.at<EditText>(R.id.create_grid_value).setText("24")
        click(form.at(R.id.create_grid_unit)) // dp -> pt
        form.at<EditText>(R.id.create_grid_colrow_count).setText("4")
        form.at<EditText>(R.id.create_grid_colrow_gutter).setText("16")
        form.at<EditText>(R.id.create_grid_colrow_offset).setText("8")
        click(form.at(R.id.create_grid_colrow_type)) // Start -> Left
        form.at<EditText>(R.id.create_grid_color_alpha).setText("50")
        click(form.at(R.id.create_grid_create))
        await { rows().contains("Columns 24pt") }

        val columns = grids().single { it.type == GridType.Columns }
        assertEquals(listOf(24, 4, 16, 8), listOf(columns.size, columns.count, columns.gutter, columns.offset))
        assertEquals(GridOrientation.Left, columns.orientation)
        assertEquals(Measurement.Point, columns.unit)
        assertEquals(127, columns.color ushr 24)
        assertNull(grids().single { it.size == 16 }.count)

        // An empty or zero size, or Columns without a count, stores nothing.
        click(row("Add Grid"))
        form().at<EditText>(R.id.create_grid_value).setText("")
        pick(right = true)
        click(form().at(R.id.create_grid_create))
        assertEquals("Invalid size", snackbarText())
        assertEquals(Color.BLACK, pick(right = false))
        form().at<EditText>(R.id.create_grid_value).setText("0")
        click(form().at(R.id.create_grid_create))
        assertEquals(3, grids().size)
        form().at<EditText>(R.id.create_grid_value).setText("10")
        form().at<EditText>(R.id.create_grid_colrow_count).setText("")
        click(form().at(R.id.create_grid_type))
        click(form().at(R.id.create_grid_create))
        assertEquals(3, grids().size)
    }

    @Test
    fun rowsGridsCycleThroughTheRowOrientations() {
        click(row("Add Grid"))
        val type = form().at<View>(R.id.create_grid_type)
        val orientation = form().at<View>(R.id.create_grid_colrow_type)
        click(type)
        click(type) // Rows
        val seen = (0 until 4).map {
            GridOrientation.values()[orientation.tag as Int].also { click(orientation) }
        }
        assertEquals(listOf(GridOrientation.Top, GridOrientation.CenterVertical,
            GridOrientation.StretchVertical, GridOrientation.Top), seen)
    }

    private fun swipe(text: String) {
        val view = row(text)
        val y = view.top + view.height / 2f
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) = list.dispatchTouchEvent(
            MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, list.width - 20f)
        (1..20).forEach { send(MotionEvent.ACTION_MOVE, list.width - 20f - it * list.width / 20f); advance(10) }
        send(MotionEvent.ACTION_UP, -list.width.toFloat())
        await { rows().none { it.startsWith(text) } }
    }

    @Test
    fun swipedRowsAreDeletedWhenTheirSnackbarsEndAndUndoKeepsOne() {
        // A third ruler keeps the table from emptying, which would seed the defaults again.
        click(row("Add Ruler"))
        form().at<EditText>(R.id.create_ruler_title).setText("Baseline")
        form().at<EditText>(R.id.create_ruler_value).setText("24")
        click(form().at(R.id.create_ruler_create))
        await { rows().contains("Baseline V 24dp @ start") }
        swipe("Start Gutter")
        assertEquals("Removed Start Gutter", snackbarText())
        assertEquals(3, rulers().size)
        // The second snackbar replaces the first; neither row may come back.
        swipe("End Gutter")
        advance(4000)
        await { rulers().map { it.name } == listOf("Baseline") }
        controller.pause().stop().destroy()
        launch("Baseline V")
        assertEquals(listOf("Baseline"), rulers().map { it.name })
        assertTrue(rows().none { it.contains("Gutter") })

        swipe("Grid 8dp")
        assertEquals("Removed Grid 8dp", snackbarText())
        click(activity.findViewById(com.google.android.material.R.id.snackbar_action))
        await { rows().any { it.startsWith("Grid 8dp") } }
        advance(4000)
        assertEquals(listOf(8), grids().map { it.size })
    }

    @Test
    fun formOpensUnderItsHeaderWhenTheSectionIsEmpty() {
        swipe("Grid 8dp")
        click(row("Add Grid"))
        assertEquals("Grids", rows()[rows().indexOfFirst { it.contains("Create") } - 1])
    }

    @Test
    fun assistantRowsAskForTheRoleAndOpenTheComposeLink() {
        val roles = shadowOf(activity.getSystemService(RoleManager::class.java))
        roles.addAvailableRole(RoleManager.ROLE_ASSISTANT)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.settings_permission).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.settings_compose).visibility)

        click(activity.findViewById(R.id.settings_permission))
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.intent.action)
        assertEquals(MainActivity.ROLE_REQUEST_CODE, request.requestCode)
        // Declining the role falls back to the system's voice input settings.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals(Settings.ACTION_VOICE_INPUT_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        roles.addHeldRole(RoleManager.ROLE_ASSISTANT)
        controller.pause().resume()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.settings_permission).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.settings_compose).visibility)
        click(activity.findViewById(R.id.settings_compose))
        assertEquals("https://issuetracker.google.com/issues/263870891",
            shadowOf(activity).nextStartedActivity.dataString)
    }
}
