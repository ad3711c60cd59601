package com.velvenex.w.window

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.service.voice.VoiceInteractionSession
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.internal.app.IVoiceInteractionManagerService
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.TimeUnit

/**
 * Runs the main looper, with its clock moving on, until [condition] holds; the database and Rx
 * work on their own threads meanwhile.
 */
fun await(condition: () -> Boolean) {
    repeat(500) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        Thread.sleep(10)
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
    }
    fail("condition not met in time")
}

/** Lets animations and delayed posts of [millis] run. */
fun advance(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

/** The texts a person sees in [view], in layout order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotEmpty() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun View.findByText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findByText(text) }
    else -> null
}

/** Records what is drawn on it, in canvas coordinates: translations are added in. */
class RecordingCanvas : Canvas(Bitmap.createBitmap(2000, 3000, Bitmap.Config.ARGB_8888)) {
    val lines = mutableListOf<Pair<List<Float>, Paint>>()
    val rects = mutableListOf<Pair<Rect, Int>>()
    val texts = mutableListOf<String>()
    private var dx = 0f
    private var dy = 0f
    private val saved = ArrayDeque<Pair<Float, Float>>()

    override fun save(): Int = super.save().also { saved.addLast(dx to dy) }

    override fun restore() {
        saved.removeLast().let { dx = it.first; dy = it.second }
        super.restore()
    }

    override fun restoreToCount(saveCount: Int) {
        while (saved.size >= saveCount) saved.removeLast().let { dx = it.first; dy = it.second }
        super.restoreToCount(saveCount)
    }

    override fun translate(x: Float, y: Float) {
        dx += x
        dy += y
    }

    override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
        lines += listOf(startX + dx, startY + dy, stopX + dx, stopY + dy) to Paint(paint)
    }

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        rects += Rect((left + dx).toInt(), (top + dy).toInt(), (right + dx).toInt(), (bottom + dy).toInt()) to paint.color
    }

    override fun drawRect(r: Rect, paint: Paint) = drawRect(r.left.toFloat(), r.top.toFloat(), r.right.toFloat(), r.bottom.toFloat(), paint)

    override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
        texts += text
    }
}

/**
 * The system's part in a session's life: it is created with [system] and a token of its own, then
 * shown as the assistant is (its content view is made and its window added).
 */
fun createAndShow(session: VoiceInteractionSession, system: IVoiceInteractionManagerService) {
    ReflectionHelpers.callInstanceMethod<Any>(session, "doCreate",
        ClassParameter.from(IVoiceInteractionManagerService::class.java, system),
        ClassParameter.from(IBinder::class.java, Binder()))
    ReflectionHelpers.callInstanceMethod<Any>(session, "doShow",
        ClassParameter.from(Bundle::class.java, Bundle()),
        ClassParameter.from(Int::class.javaPrimitiveType, 0),
        ClassParameter.from(Class.forName("com.android.internal.app.IVoiceInteractionSessionShowCallback"), null))
}
