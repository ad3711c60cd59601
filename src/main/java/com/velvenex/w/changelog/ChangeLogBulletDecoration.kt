/*
 * Draws a filled round bullet beside every line that starts a paragraph in each visible changelog
 * item's summary text, on top of the list after the children are drawn. For each attached child it
 * looks up the ChangeLogViewHolder, walks the summary TextView's text layout line by line, and
 * places a bullet at the item's left edge plus a fixed horizontal offset. Each bullet is centred
 * vertically on its line. The bullet colour is copied from the summary's current text colour, so
 * it follows the light or dark text chosen in bind.
 */
package com.velvenex.w.changelog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

class ChangeLogBulletDecoration(
    val context: Context
) : RecyclerView.ItemDecoration() {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val bulletOffsetX = context.resources.getDimensionPixelSize(R.dimen.cl_decoration_bullet_offset_x).toFloat()

    private val bulletRadius = context.resources.getDimensionPixelSize(R.dimen.cl_decoration_bullet_radius).toFloat()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        with(parent) {
            for (i in 0 until childCount) {
                val childView = getChildAt(i)

                // Every child must be held by a ChangeLogViewHolder, because the cast throws for
                // any other holder type.
                with(parent.findContainingViewHolder(childView) as ChangeLogViewHolder) {
                    val summText = summary.text
                    val len = summText.length
                    // An empty summary has no lines to mark; return@with leaves only this child's
                    // block, and the loop moves on to the next child.
                    if (len <= 0) return@with

                    // summary.top is relative to the summary's own parent, and adding the item's
                    // top gives line positions in RecyclerView coordinates.
                    val top = itemView.top + summary.top
                    val lineCount = summary.layout.lineCount
                    val left = itemView.left

                    for (line in 0 until lineCount) {
                        val lineStart = summary.layout.getLineStart(line)
                        // A bullet is drawn only on lines that start a new paragraph
                        if (lineStart == 0 || summary.text.subSequence(lineStart - 2, lineStart).contains("\n")) {
                            // The colour is set for each bullet because the shared paint may last
                            // have held another item's text colour.
                            paint.color = summary.currentTextColor
                            val lineTop = summary.layout.getLineTop(line)
                            val lineBottom = summary.layout.getLineBottom(line)
                            // Vertical centre of the line; for example, lineTop 40 and lineBottom
                            // 60 put the bullet at top + 50.
                            val cy = top + lineTop + (lineBottom - lineTop).toFloat() / 2
                            canvas.drawCircle(left + bulletOffsetX, cy, bulletRadius, paint)
                        }
                    }
                }
            }
        }
    }
}
