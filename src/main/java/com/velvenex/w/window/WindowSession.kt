/*
 * Runs an assist session that shows a full-screen overlay drawing the foreground app's window
 * structure on an artboard. All assist callbacks go through postHandleAssistStructure. It stores
 * the latest non-empty structure in the shared AssistRunnable and posts it once on the main-thread
 * handler after 100 ms. The runnable then calls the executable set in onCreate, which renders one
 * window node. setContentView binds the lateinit views and must run before onShow, onHide or the
 * handler touches them. A toggle cycles through window nodes, and a warning appears when a node's
 * tree holds a child for which isCompose() is true.
 */
package com.velvenex.w.window

import android.app.assist.AssistContent
import android.app.assist.AssistStructure
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.service.voice.VoiceInteractionSession
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView
import com.velvenex.w.window.R
import com.velvenex.w.window.artboard.BlinkingView
import com.velvenex.w.window.artboard.ErrorView
import com.velvenex.w.window.ext.openAssist
import com.velvenex.w.window.ext.openWindowApp
import com.velvenex.w.window.view.ArtboardView
import com.velvenex.w.window.view.helper.isCompose
import timber.log.Timber

class WindowSession(context: Context) : VoiceInteractionSession(context) {

    /**
     * The main looper makes the delayed AssistRunnable run on the UI thread, where the views are
     * changed.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Index of the window node being shown, kept in 0..toggleMax, where toggleMax is
     * windowNodeCount minus one.
     */
    private var toggleIndex = 0
    private var toggleMax = 0

    private lateinit var root: View
    private lateinit var toggle: TextView
    private lateinit var artboardView: ArtboardView
    private lateinit var blinkingView: BlinkingView
    private lateinit var errorView: ErrorView
    private lateinit var composeWarning: View

    override fun onCreate() {
        setTheme(R.style.Theme_Artboard)
        super.onCreate()
        setKeepAwake(true)
        // AssistRunnable is a single object shared by every session, so each new session replaces
        // the executable, and a run always renders into the session created last.
        AssistRunnable.executable = { handleAssistStructure(it) }

        window?.window?.let {
            // On API 30 and later the bars are hidden through the insets controller; older
            // releases use window flags instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                it.setDecorFitsSystemWindows(true)
                it.insetsController?.hide(
                    WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                            or WindowInsets.Type.systemBars()
                )
            } else {
                @Suppress("DEPRECATION")
                window?.window?.let { window ->
                    window.addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                                or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                                or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                                or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    )
                }
            }
        }
    }

    /**
     * Zero content insets and a full-frame touchable area let the whole session window take
     * touches; outInsets is asserted non-null with !!.
     */
    override fun onComputeInsets(outInsets: Insets?) {
        outInsets!!.let {
            it.contentInsets.left = 0
            it.contentInsets.bottom = 0
            it.contentInsets.right = 0
            it.contentInsets.top = 0
            it.touchableInsets = Insets.TOUCHABLE_INSETS_FRAME
            it.touchableRegion.setEmpty()
        }
    }

    override fun onCreateContentView(): View =
        layoutInflater.inflate(R.layout.session_layout, null, false)

    /**
     * The views are bound here, when the content view is set, so they exist before onShow, onHide
     * or an assist callback uses them.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        root = view
        toggle = root.findViewById(R.id.toggle)
        artboardView = root.findViewById(R.id.artboard)
        blinkingView = root.findViewById(R.id.blinking)
        errorView = root.findViewById(R.id.error)
        composeWarning = root.findViewById(R.id.compose_warning)

        composeWarning.setOnClickListener {
            finish()
            context.openWindowApp()
        }
        errorView.errorCallback = object : ErrorView.ErrorCallback {
            override fun onResolveErrorClicked() {
                finish()
                context.openAssist()
            }
        }
    }

    override fun onShow(args: Bundle?, showFlags: Int) {
        super.onShow(args, showFlags)
        // Returning true consumes every key; back closes the session on key-up only if the
        // artboard does not claim the press.
        window.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (!artboardView.isConsumeBackPress) finish()
            }
            true
        }
        artboardView.show()
        blinkingView.show()
    }

    override fun onHide() {
        super.onHide()
        artboardView.hide()
        blinkingView.hide()
        errorView.hide()
    }

    override fun onHandleAssistSecondary(
        data: Bundle?,
        structure: AssistStructure?,
        content: AssistContent?,
        index: Int,
        count: Int
    ) {
        postHandleAssistStructure(structure)
    }

    // Several assist callbacks may arrive; keep the latest non-empty structure
    // and hand it over once, after a short delay.
    private fun postHandleAssistStructure(structure: AssistStructure?) {
        // Before the first run, calls only refresh the stored structure and a single post is
        // scheduled, so three callbacks within 100 ms give one render with the last non-empty
        // structure.
        if (!AssistRunnable.hasRun) {
            if ((structure?.windowNodeCount ?: 0) > 0) {
                AssistRunnable.structure = structure
            }
            if (!AssistRunnable.hasPosted) {
                handler.postDelayed(AssistRunnable, 100)
                AssistRunnable.hasPosted = true
            }
        } else {
            // After a run, only a non-empty structure restarts the cycle; an empty one leaves the
            // current artboard as it is.
            if ((structure?.windowNodeCount ?: 0) > 0) {
                AssistRunnable.hasRun = false
                AssistRunnable.structure = structure
                handler.postDelayed(AssistRunnable, 100)
                AssistRunnable.hasPosted = true
            }
        }
    }

    override fun onHandleAssist(state: AssistState) {
        postHandleAssistStructure(state.assistStructure)
    }

    override fun onHandleAssist(data: Bundle?, structure: AssistStructure?, content: AssistContent?) {
        postHandleAssistStructure(structure)
    }

    private fun handleAssistStructure(structure: AssistStructure?) {
        Timber.d("handleAssistStructure")
        // A null or empty structure shows the error view and hides the toggle.
        if (structure == null || structure.windowNodeCount == 0) {
            errorView.show()
            toggle.visibility = View.GONE
        } else {
            errorView.hide()
            // Starts at the last node; for example, 3 nodes give toggleMax 2 and the label "▣
            // 3/3", while a single node hides the toggle.
            toggleMax = structure.windowNodeCount - 1
            toggleIndex = toggleMax
            toggle.visibility = if (toggleMax == 0) View.GONE else View.VISIBLE
            if (toggle.visibility == View.VISIBLE) {
                toggle.text = "▣ ${toggleIndex + 1}/${toggleMax + 1}"
            }
            val windowNode = structure.getWindowNodeAt(toggleIndex)
            warnAboutCompose(windowNode)
            artboardView.setWindowNode(windowNode)
            // The listener captures this structure, and each newly handled structure replaces the
            // listener.
            toggle.setOnClickListener {
                // Wraps to 0 after the last index, so with 3 nodes, clicks step 2→0→1→2.
                toggleIndex += 1
                if (toggleIndex > toggleMax) toggleIndex = 0

                val newWindowNode = structure.getWindowNodeAt(toggleIndex)
                warnAboutCompose(newWindowNode)
                artboardView.setWindowNode(newWindowNode)
                toggle.text = "▣ ${toggleIndex + 1}/${toggleMax + 1}"
            }
        }
    }

    private fun warnAboutCompose(windowNode: AssistStructure.WindowNode?) {
        windowNode?.rootViewNode?.let {
            if (findCompose(it)) {
                // The warning shows after 500 ms and hides at 5000 ms; both posts are made on
                // every call, so repeated calls add more timers.
                composeWarning.postDelayed({ composeWarning.visibility = View.VISIBLE }, 500)
                composeWarning.postDelayed({ composeWarning.visibility = View.GONE }, 5000)
            }
        }
    }

    /**
     * Depth-first search that returns true at the first descendant for which isCompose() holds;
     * the node passed in is only logged, not tested.
     */
    private fun findCompose(viewNode: AssistStructure.ViewNode): Boolean {
        Timber.d(viewNode.className)
        for (childIndex in 0 until viewNode.childCount) {
            val childViewNode = viewNode.getChildAt(childIndex)
            if (childViewNode.isCompose()) return true
            if (childViewNode.childCount != 0) {
                if (findCompose(childViewNode)) return true
            }
        }
        return false
    }

    /**
     * Clears the artboard and resets the toggle bounds, while the toggle's label and visibility
     * stay until the next structure.
     */
    override fun onCloseSystemDialogs() {
        artboardView.setWindowNode(null)
        toggleIndex = 0
        toggleMax = 0
    }

    override fun onHandleScreenshot(screenshot: Bitmap?) {
        super.onHandleScreenshot(screenshot)
        // Keeps only the first screenshot; later ones are recycled to release their pixels.
        if (artboardView.screenshot == null) {
            screenshot?.let {
                artboardView.screenshot = it
            }
        } else {
            screenshot?.recycle()
        }
    }

    /**
     * State shared across sessions: hasPosted stops duplicate posts, and hasRun marks that the
     * last post was delivered.
     */
    object AssistRunnable : Runnable {

        var hasPosted: Boolean = false
        var hasRun: Boolean = false
        var structure: AssistStructure? = null
        var executable: (AssistStructure?) -> Unit = {}

        override fun run() {
            Timber.d("AssistRunnable")
            hasRun = true
            hasPosted = false
            executable(structure)
            // The structure is dropped after delivery, so the runnable holds no reference once it
            // has rendered.
            structure = null
        }
    }
}
