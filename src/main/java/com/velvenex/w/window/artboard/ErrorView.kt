/*
 * Inflates the session error layout, sends clicks on its button to an optional ErrorCallback, and
 * highlights two fixed character ranges of the subtitle in colour and bold. The view starts
 * transparent; show() fades it in and hide() removes it at once.
 */
package com.velvenex.w.window.artboard

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.velvenex.w.window.R
import com.velvenex.w.window.databinding.SessionErrorBinding

class ErrorView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = 0) :
        ConstraintLayout(context, attributeSet, style) {

    var errorCallback: ErrorCallback? = null

    init {
        val binding = SessionErrorBinding.inflate(LayoutInflater.from(context), this, true)
        binding.errorButton.apply {
            setOnClickListener {
                errorCallback?.onResolveErrorClicked()
            }
        }

        binding.errorSubtitle.apply {
            // The spans cover characters 24–43 and 49–62 (end exclusive), so the subtitle text
            // must be at least 63 characters long or setSpan throws.
            val errorInstructionsText = SpannableStringBuilder(text)
            val colorHighlight = ContextCompat.getColor(context, R.color.error_highlight)

            errorInstructionsText.setSpan(ForegroundColorSpan(colorHighlight),
                    24, 44, 0)

            errorInstructionsText.setSpan(StyleSpan(Typeface.BOLD),
                    24, 44, 0)

            errorInstructionsText.setSpan(ForegroundColorSpan(colorHighlight),
                    49, 63, 0)

            errorInstructionsText.setSpan(StyleSpan(Typeface.BOLD),
                    49, 63, 0)

            text = errorInstructionsText
        }

        // Edit mode stays opaque so the layout preview shows the view; at runtime, alpha 0 lets
        // show() fade it in from invisible.
        alpha = if (isInEditMode) 1f else 0f
        setBackgroundResource(R.drawable.bg_error)
    }

    fun show() {
        visibility = View.VISIBLE
        animate().alpha(1f).start()
    }

    fun hide() {
        visibility = View.GONE
        // Resetting alpha means the next show() fades in again.
        alpha = 0f
    }

    interface ErrorCallback {
        fun onResolveErrorClicked()
    }
}
