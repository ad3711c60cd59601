/*
 * The start: plays the system's part under Robolectric for one component and saves its screen to
 * target/start/<component>.png. Run it with `mvn -q test -Dtest=Start -Dstart=<component>`, where
 * <component> is main, settings, changelog or assistant. It is not part of the test run.
 */
package com.velvenex.w.window.start

import android.app.Activity
import android.app.assist.AssistStructure
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.ServiceManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.internal.app.IVoiceInteractionManagerService
import com.velvenex.w.changelog.ChangeLogActivity
import com.velvenex.w.window.R
import com.velvenex.w.window.WindowService
import com.velvenex.w.window.WindowSessionService
import com.velvenex.w.window.createAndShow
import com.velvenex.w.window.texts
import com.velvenex.w.window.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/**
 * Native graphics mode makes `draw` onto a Bitmap produce real pixels instead of a blank image.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
class Start {

    /**
     * Describes the screen handed to the assistant session; only `assistant()` sets it, and it is
     * printed only when the rendered tree shows no text.
     */
    private var overlaid: String? = null

    @Test
    fun start() {
        // Without `-Dstart`, the main screen is rendered.
        val component = System.getProperty("start") ?: "main"
        val root = when (component) {
            "main" -> launch(MainActivity::class.java).window.decorView
            "settings" -> launch(MainActivity::class.java).also {
                it.findViewById<View>(R.id.settings_open).performClick()
                settle()
            }.window.decorView
            "changelog" -> launch(ChangeLogActivity::class.java).window.decorView
            "assistant" -> assistant()
            else -> throw IllegalArgumentException("Unknown component $component")
        }
        // Creates target/start first, since the PNG stream cannot open a file in a missing
        // directory.
        val file = File("target/start/$component.png").apply { parentFile.mkdirs() }
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { render(root).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // An overlay with no text of its own prints as, for example, "overlay on 1 window(s) of
        // MainActivity"; if nothing was overlaid, nothing is printed.
        val shown = texts(root).ifEmpty { listOfNotNull(overlaid?.let { "overlay on $it" }) }
        println("$component: ${shown.joinToString(" | ")} -> ${file.absolutePath}")
    }

    /**
     * Every launch settles before returning, so later clicks and renders see finished layout and
     * loaded data.
     */
    private fun launch(activity: Class<out Activity>): Activity =
        Robolectric.buildActivity(activity).setup().get().also { settle() }

    /** Lets the database, the main looper and the animations finish. */
    private fun settle() {
        // Five rounds of 200 ms real sleep let background threads finish, and each round moves the
        // main looper's clock on by one second and runs the tasks that are due.
        repeat(5) {
            Thread.sleep(200)
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        }
    }

    /** The system's part for the assistant: service ready, a session shown with a real screen. */
    private fun assistant(): View {
        val screen = launch(MainActivity::class.java)
        // The structure is taken from the live activity, so the session receives real window and
        // view nodes.
        val structure = AssistStructure(screen, false, 0)
        overlaid = "${structure.windowNodeCount} window(s) of ${screen.javaClass.simpleName}"
        // Captured before the session's window exists, so the screenshot shows only the activity
        // underneath.
        val screenshot = render(screen.window.decorView)

        // Tells the service it is ready before any session is made, as the system would.
        Robolectric.buildService(WindowService::class.java).create().get().onReady()
        val sessionService = Robolectric.buildService(WindowSessionService::class.java).create().get()
        val session = sessionService.onNewSession(Bundle())
        // Looks up the voice-interaction binder service and wraps it in its interface for
        // `createAndShow`.
        val system = IVoiceInteractionManagerService.Stub.asInterface(ServiceManager.getService("voiceinteraction"))
        createAndShow(session, system)
        // The assist structure and then the screenshot are delivered to the shown session in the
        // same way the system hands over assist data.
        session.onHandleAssist(Bundle(), structure, null)
        session.onHandleScreenshot(screenshot)
        settle()
        // The `!!` fails if showing the session did not give it a window.
        return session.window.window!!.decorView
    }

    private fun render(view: View): Bitmap {
        // A view that has not been laid out reports 0, so it falls back to 480 by 800 px.
        val width = view.width.takeIf { it > 0 } ?: 480
        val height = view.height.takeIf { it > 0 } ?: 800
        // Only the width is tested: a view that already has a size is drawn as it is, and an
        // unlaid one is measured exactly to the chosen size and laid out first.
        if (view.width == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, width, height)
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }
}
