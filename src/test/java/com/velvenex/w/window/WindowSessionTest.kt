package com.velvenex.w.window

import android.app.Activity
import android.app.assist.AssistStructure
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.service.voice.VoiceInteractionSessionService
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.android.internal.app.IVoiceInteractionManagerService
import com.velvenex.w.window.exporter.SVGExporter
import com.velvenex.w.window.main.MainActivity
import com.velvenex.w.window.main.MainPreferenceHelper
import com.velvenex.w.window.view.ArtboardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class WindowSessionTest {

    /** What the session asked of the system: the names of the calls it made. */
    private val systemCalls = mutableListOf<String>()
    private lateinit var session: WindowSession
    private lateinit var screen: Activity

    @Before
    fun resetAssistRunnable() {
        WindowSession.AssistRunnable.hasPosted = false
        WindowSession.AssistRunnable.hasRun = false
        WindowSession.AssistRunnable.structure = null
    }

    /** Plays the system: a session from WindowSessionService (asked with [args]) is created, shown and handed [structure]. */
    private fun showSession(structure: AssistStructure, args: Bundle? = Bundle()) {
        val context = RuntimeEnvironment.getApplication()
        val system = Proxy.newProxyInstance(context.classLoader, arrayOf(IVoiceInteractionManagerService::class.java)) { _, method, _ ->
            systemCalls += method.name
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        }
        val service: VoiceInteractionSessionService = Robolectric.buildService(WindowSessionService::class.java).create().get()
        session = service.onNewSession(args) as WindowSession
        createAndShow(session, system as IVoiceInteractionManagerService)
        session.onHandleAssist(Bundle(), structure, null)
        advance(200)
    }

    private fun <T : View> find(id: Int): T = session.window.window!!.decorView.findViewById(id)

    private fun showMainScreen(): AssistStructure {
        screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await { (screen as MainActivity).db.gridDao().getAll().blockingGet().size == 1 }
        return AssistStructure(screen, false, 0).also { showSession(it) }
    }

    /** Draws the artboard once its helpers have loaded. */
    private fun draw(settle: Long = 100): RecordingCanvas {
        Thread.sleep(settle)
        advance(settle)
        return RecordingCanvas().also { find<ArtboardView>(R.id.artboard).draw(it) }
    }

    private fun screenRect(view: View): Rect {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    private fun touch(view: View, vararg steps: Pair<Int, Long>) {
        val rect = screenRect(view)
        val artboard = find<ArtboardView>(R.id.artboard)
        val down = SystemClock.uptimeMillis()
        for ((action, wait) in steps) {
            artboard.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                rect.exactCenterX(), rect.exactCenterY(), 0))
            advance(wait)
        }
    }

    private fun tap(view: View) = touch(view, MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_UP to 400L)

    private fun back() {
        session.window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun sessionDrawsTheScreensOutlinesAndTogglesBetweenWindows() {
        screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        android.app.Dialog(screen).apply { setContentView(TextView(screen).apply { text = "Dialog" }) }.show()
        advance(100)
        // The system may ask for a session without arguments.
        showSession(AssistStructure(screen, false, 0), null)

        val toggle = find<TextView>(R.id.toggle)
        assertEquals("▣ 2/2", toggle.text.toString())
        toggle.performClick()
        assertEquals("▣ 1/2", toggle.text.toString())
        assertEquals(View.GONE, find<View>(R.id.error).visibility)

        // The main screen's title is outlined in the text colour.
        val title = screen.findViewById<View>(R.id.title)
        assertTrue(draw().rects.contains(screenRect(title) to Color.argb(192, 255, 0, 255)))
    }

    @Test
    fun emptyStructureShowsTheErrorWhoseButtonOpensAssistSettings() {
        showSession(AssistStructure())
        assertEquals(View.VISIBLE, find<View>(R.id.error).visibility)
        assertEquals(View.GONE, find<View>(R.id.toggle).visibility)

        find<View>(R.id.error_button).performClick()
        assertTrue("finish" in systemCalls)
        assertEquals(Settings.ACTION_VOICE_INPUT_SETTINGS,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }

    @Test
    fun composeScreensShowTheWarningWhichOpensTheApp() {
        screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        screen.setContentView(FrameLayout(screen).apply {
            addView(object : FrameLayout(screen) {
                override fun getAccessibilityClassName() = "androidx.compose.ui.platform.ComposeView"
            }.apply { addView(View(screen)) })
        })
        advance(100)
        showSession(AssistStructure(screen, false, 0))
        advance(600)
        val warning = find<View>(R.id.compose_warning)
        assertEquals(View.VISIBLE, warning.visibility)

        warning.performClick()
        assertTrue("finish" in systemCalls)
        assertEquals(MainActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun defaultGuttersAndAnEnabledGridAreDrawnOverTheMeasuredBounds() {
        val context: Context = RuntimeEnvironment.getApplication()
        MainPreferenceHelper(context).put(MainPreferenceHelper.ENABLE_GRIDS, true)
        showMainScreen()
        val content = screenRect((screen.findViewById<FrameLayout>(android.R.id.content)).getChildAt(0))
        val gutter = 16 * context.resources.displayMetrics.density
        val canvas = draw()

        val rulerLines = canvas.lines.filter { it.second.color == 0xFFEC565F.toInt() }
        assertEquals(setOf(content.left + gutter, content.right - gutter), rulerLines.map { it.first[0] }.toSet())
        assertTrue(rulerLines.all { it.second.pathEffect != null && it.first[0] == it.first[2] })
        // The default grid: a line every 8dp across the artboard.
        val gridLines = canvas.lines.filter { it.second.color == 0xFFF2F2F2.toInt() && it.first[0] == it.first[2] }
        assertEquals(8 * context.resources.displayMetrics.density, gridLines[1].first[0] - gridLines[0].first[0])

        // With both switched off, neither is drawn.
        MainPreferenceHelper(context).put(MainPreferenceHelper.ENABLE_GRIDS, false)
        MainPreferenceHelper(context).put(MainPreferenceHelper.ENABLE_RULERS, false)
        assertTrue(draw().lines.none { it.second.color == 0xFFEC565F.toInt() || it.second.color == 0xFFF2F2F2.toInt() })
    }

    @Test
    fun tapSelectsAndLabelsLongPressMeasuresAndBackClearsBeforeClosing() {
        showMainScreen()
        val density = screen.resources.displayMetrics.density
        val title = screen.findViewById<View>(R.id.title)
        val size = { v: View -> "${(v.width / density + 0.5f).toInt()}x${(v.height / density + 0.5f).toInt()}" }

        tap(title)
        assertTrue(draw().texts.contains(size(title)))
        tap(title)
        assertFalse(draw().texts.contains(size(title)))

        // A double tap steps out to the view that holds the title.
        tap(title)
        touch(title, MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_UP to 50L,
            MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_UP to 400L)
        val parent = title.parent as View
        assertTrue(draw().texts.contains(size(parent)))

        tap(title)
        // Held past the long-press timeout, it pins the view while its highlight pulses. Frames
        // run only as the clock moves, or Robolectric would play the pulse out at once.
        ShadowChoreographer.setPaused(true)
        val other = screen.findViewById<View>(R.id.permission_title)
        touch(other, MotionEvent.ACTION_DOWN to 520L)
        val gap = ((screenRect(other).top - screenRect(title).bottom) / density + 0.5f).toInt().toString()
        assertTrue(draw(0).texts.containsAll(listOf(size(title), size(other), gap)))
        touch(other, MotionEvent.ACTION_UP to 0L)

        back()
        assertTrue(draw().texts.isEmpty())
        assertFalse("finish" in systemCalls)
        back()
        assertTrue("finish" in systemCalls)
    }

    @Test
    fun svgExportHasARectForEachDrawnViewAndTextOnlyWhenAsked() {
        screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen.findViewById<FrameLayout>(android.R.id.content).addView(CheckBox(screen))
        advance(100)
        val window = AssistStructure(screen, false, 0).getWindowNodeAt(0)
        val svg = SVGExporter.make(window, true).blockingGet()
        assertTrue(svg.startsWith("<?xml"))
        assertEquals(1, Regex("<svg ").findAll(svg).count())
        assertTrue(svg.trimEnd().endsWith("</svg>"))
        val title = screen.findViewById<TextView>(R.id.title)
        assertTrue(svg.contains("<rect id=\"android.widget.TextView\" x=\"${title.left}\" y=\"${title.top}\" " +
            "width=\"${title.width}\" height=\"${title.height}\""))
        assertTrue(svg.contains("<rect id=\"android.widget.CheckBox\""))
        // SVG reads the colour as RRGGBBAA.
        assertTrue(svg.contains("fill=\"#${"%06x".format(title.currentTextColor and 0xffffff)}ff\" font-size=\"${title.textSize}\">Window</text>"))
        assertFalse(SVGExporter.make(window, false).blockingGet().contains("<text"))
    }
}
