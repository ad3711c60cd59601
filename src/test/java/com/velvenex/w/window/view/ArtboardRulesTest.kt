/*
 * Checks where ArtboardView places rulers, grids and view outlines, and in what colours, for a
 * window captured from a real activity. A helper builds a screen whose content sits 300x400 px at
 * (10, 20) and captures its AssistStructure. Another helper hands the first window node to an
 * ArtboardView in a fresh host activity and draws it onto a RecordingCanvas. Lines and rects are
 * then matched by colour or bounds. Rulers and grids are inserted into the same Room database the
 * artboard reads, and switches are set through MainPreferenceHelper, so both must be in place
 * before `draw` is called.
 */
package com.velvenex.w.window.view

import android.app.Activity
import android.app.assist.AssistStructure
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.room.Room
import com.velvenex.w.window.R
import com.velvenex.w.window.RecordingCanvas
import com.velvenex.w.window.advance
import com.velvenex.w.window.data.AppDatabase
import com.velvenex.w.window.data.Grid
import com.velvenex.w.window.data.GridOrientation
import com.velvenex.w.window.data.GridType
import com.velvenex.w.window.data.Measurement
import com.velvenex.w.window.data.Ruler
import com.velvenex.w.window.main.MainPreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The placement and colour rules of what the artboard draws over a window. */
@RunWith(RobolectricTestRunner::class)
class ArtboardRulesTest {

    /**
     * The tests share this context, preference helper and database with the artboard, so rows
     * inserted and preferences set here change what it draws.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = MainPreferenceHelper(context)
    /**
     * Main-thread queries are allowed so the tests can insert rows directly on the test thread.
     */
    private val db = Room.databaseBuilder(context, AppDatabase::class.java, "database-name").allowMainThreadQueries().build()

    /** A screen whose content is [content], 300x400 px at (10, 20) inside the window. */
    private fun structureOf(content: View): AssistStructure {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The margins place the content at (10, 20) in the window, so the measured bounds differ
        // from the window's own edges.
        screen.setContentView(content, FrameLayout.LayoutParams(300, 400).apply { leftMargin = 10; topMargin = 20 })
        // Lets the content be laid out before capture, so the structure records real sizes and
        // positions.
        advance(100)
        return AssistStructure(screen, false, 0)
    }

    private fun screenRect(view: View): Rect {
        // Screen coordinates are used because the artboard draws the captured window at the same
        // absolute place, so rects can be compared directly.
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    /** Draws [structure]'s window on an artboard laid out [rtl] or not, once its helpers loaded. */
    private fun draw(structure: AssistStructure, rtl: Boolean = false): Pair<RecordingCanvas, ArtboardView> {
        // A fresh host on each call makes the layout direction and the current preferences apply
        // to that drawing alone.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val artboard = ArtboardView(host).apply {
            layoutDirection = if (rtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }
        host.setContentView(artboard)
        advance(100)
        // Setting the node starts loading rulers, grids and preferences; the real sleep lets that
        // work finish and the advance delivers its results before drawing.
        artboard.setWindowNode(structure.getWindowNodeAt(0))
        Thread.sleep(200)
        advance(100)
        return RecordingCanvas().also { artboard.draw(it) } to artboard
    }

    /**
     * Each ruler's colour is a unique small number, used below only to pick out that ruler's line.
     */
    private fun ruler(color: Int, orientation: Int, gravity: Int, offset: Int = 16, unit: Measurement = Measurement.Pixel) =
        Ruler(0, "r", color, Ruler.LINE_SOLID, orientation, offset, unit, gravity)

    @Test
    fun rulersArePlacedByGravityDirectionAndUnitInsideTheMeasuredBounds() {
        db.rulerDao().insert(
            ruler(1, Ruler.VERTICAL, Gravity.LEFT), ruler(2, Ruler.VERTICAL, Gravity.START),
            ruler(3, Ruler.VERTICAL, Gravity.END), ruler(4, Ruler.VERTICAL, Gravity.RIGHT),
            ruler(5, Ruler.VERTICAL, Gravity.START, 25, Measurement.Percent),
            ruler(6, Ruler.HORIZONTAL, Gravity.TOP), ruler(7, Ruler.HORIZONTAL, Gravity.BOTTOM)
        )
        val content = View(context)
        val structure = structureOf(content)
        val b = screenRect(content)
        // Picks the one line of a ruler's colour and returns its x (index 0) for vertical rulers 1
        // to 5, or its y (index 1) for horizontal rulers 6 and 7. `single` fails if a ruler draws
        // no line or more than one.
        val at = { canvas: RecordingCanvas, color: Int ->
            canvas.lines.single { it.second.color == color }.first.let { if (color >= 6) it[1] else it[0] }
        }

        val ltr = draw(structure).first
        // Pixel rulers sit 16 px inside the content's edge. The percent ruler has offset 25 on
        // content 300 px wide, so it sits at 300 × 25% = 75 px from the left.
        assertEquals(listOf(b.left + 16f, b.left + 16f, b.right - 16f, b.right - 16f, b.left + 75f, b.top + 16f, b.bottom - 16f),
            (1..7).map { at(ltr, it) })

        // Right to left, start and end swap sides; left and right stay.
        val rtl = draw(structure, rtl = true).first
        assertEquals(listOf(b.left + 16f, b.right - 16f, b.left + 16f, b.right - 16f),
            (1..4).map { at(rtl, it) })

        // Measured in the whole window instead of the content, the rulers follow the window's edge.
        prefs.put("set_measure_decor", false)
        // With the whole window as the reference, the left ruler is 16 px from the window's left
        // edge, which is 0, not from the content at x = 10.
        assertEquals(16f, at(draw(structure).first, 1))

        prefs.put(MainPreferenceHelper.ENABLE_RULERS, false)
        // Switching rulers off removes every line, not just those of one kind.
        assertTrue(draw(structure).first.lines.isEmpty())
    }

    @Test
    fun columnsAndRowsArePlacedByOrientation() {
        // Grids are switched on explicitly, and every grid uses size 10 px, gap 5 px and the given
        // offset.
        prefs.put(MainPreferenceHelper.ENABLE_GRIDS, true)
        fun grid(color: Int, type: GridType, orientation: GridOrientation, count: Int = 3, offset: Int = 20) =
            Grid(0, type, 10, Measurement.Pixel, color, orientation, count, 5, Measurement.Pixel, offset, Measurement.Pixel)
        db.gridDao().insert(
            grid(1, GridType.Columns, GridOrientation.Left), grid(2, GridType.Columns, GridOrientation.Start),
            grid(3, GridType.Columns, GridOrientation.CenterHorizontal),
            grid(4, GridType.Columns, GridOrientation.StretchHorizontal, count = 2, offset = 0),
            grid(5, GridType.Rows, GridOrientation.Top), grid(6, GridType.Rows, GridOrientation.CenterVertical),
            grid(7, GridType.Rows, GridOrientation.StretchVertical, count = 2, offset = 0)
        )
        val (canvas, artboard) = draw(structureOf(View(context)))
        val w = artboard.width
        val h = artboard.height
        // Collects the rects drawn in a grid's colour, in drawing order.
        val rects = { color: Int -> canvas.rects.filter { it.second == color }.map { it.first } }

        // Grids are placed against the artboard, not the content: the first column is at offset
        // 20, and each next one moves by size plus gap, 10 + 5 = 15.
        assertEquals(listOf(20, 35, 50), rects(1).map { it.left })
        assertEquals(listOf(10, 10, 10), rects(1).map { it.width() })
        // Three centred columns span 3 × 10 + 2 × 5 = 40 px, so the first starts at (w − 40) / 2
        // using integer division, then steps by 15.
        assertEquals(List(3) { (w - 40) / 2 + 15 * it }, rects(3).map { it.left })
        // Stretched columns and rows share out the whole width or height.
        assertEquals(listOf(0, w), listOf(rects(4).first().left, rects(4).last().right))
        assertEquals(listOf(20, 35, 50), rects(5).map { it.top })
        assertEquals(List(3) { (h - 40) / 2 + 15 * it }, rects(6).map { it.top })
        assertEquals(listOf(0, h), listOf(rects(7).first().top, rects(7).last().bottom))

        // Start columns begin at the right edge right to left and step leftwards.
        val rtl = draw(structureOf(View(context)), rtl = true).first
        // For start columns in right to left, the first right edge is at w − 20 and its left edge
        // at w − 30, then each step moves 15 px leftwards.
        assertEquals(listOf(w - 30, w - 45, w - 60), rtl.rects.filter { it.second == 2 }.map { it.first.left })
    }

    @Test
    fun outlinesAreColouredByKindAndSkipHiddenOrEmptyViews() {
        val root = FrameLayout(context)
        val label = TextView(context).apply { text = "t" }
        val image = ImageView(context)
        val icon = View(context).apply { id = android.R.id.icon }
        val toolbar = FrameLayout(context).apply { id = R.id.action_bar; addView(View(context)) }
        val container = FrameLayout(context).apply { id = R.id.action_bar_container; addView(View(context)) }
        val hidden = TextView(context).apply { text = "h"; visibility = View.INVISIBLE }
        val empty = FrameLayout(context)
        val button = Button(context).apply { setOnClickListener { } }
        // The eight children are 40x20 px, stacked 30 px apart, so none overlap and each bounds
        // rect is unique.
        listOf(label, image, icon, toolbar, container, hidden, empty, button).forEachIndexed { i, v ->
            root.addView(v, FrameLayout.LayoutParams(40, 20).apply { topMargin = 30 * i })
        }
        val structure = structureOf(root)
        // Returns the colour of the first rect drawn exactly on the view's bounds; `take(1)` drops
        // any later rect with the same bounds.
        val outline = { canvas: RecordingCanvas, v: View -> canvas.rects.filter { it.first == screenRect(v) }.map { it.second }.take(1) }
        val canvas = draw(structure).first

        // Text is magenta, images and views with the icon id are cyan, the action-bar id is
        // translucent green and the action-bar container is grey.
        assertEquals(listOf(Color.argb(192, 255, 0, 255)), outline(canvas, label))
        assertEquals(listOf(Color.argb(192, 0, 255, 255)), outline(canvas, image))
        assertEquals(listOf(Color.argb(192, 0, 255, 255)), outline(canvas, icon))
        assertEquals(listOf(Color.argb(127, 0, 255, 0)), outline(canvas, toolbar))
        assertEquals(listOf(Color.argb(192, 0xAA, 0xAA, 0xAA)), outline(canvas, container))
        // The invisible TextView and the childless FrameLayout get no outline.
        assertTrue(outline(canvas, hidden).isEmpty() && outline(canvas, empty).isEmpty())
        // Clickable views are hatched in their kind's light colour, unless that is switched off.
        val hatch = Color.argb(52, 255, 0, 255)
        assertTrue(canvas.lines.any { it.second.color == hatch })
        prefs.put("set_diff_click", false)
        assertFalse(draw(structure).first.lines.any { it.second.color == hatch })

        prefs.put(MainPreferenceHelper.ENABLE_GROUPS, false)
        // Switching groups off leaves no rects at all, since no grids were added in this test.
        assertTrue(draw(structure).first.rects.isEmpty())
    }
}
