/*
 * Binds the form for creating a grid overlay. The user cycles the grid type, line orientation and
 * units by tapping labels, picks a color and opacity, and then submits or cancels through the
 * adapter callback. Each cycling label keeps its current enum ordinal in its view tag, and the
 * create handler reads those tags back to build the request. Text changes go through animateText,
 * which slides the old value out and the new one in. Color picker subscriptions live in one
 * CompositeDisposable, which cancel, create and unbind clear.
 */
package com.velvenex.w.window.main

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.isVisible

import com.velvenex.w.window.R
import com.velvenex.w.window.data.GridOrientation
import com.velvenex.w.window.data.GridType
import com.velvenex.w.window.data.Measurement
import com.velvenex.w.window.databinding.MainItemGridAddBinding
import com.velvenex.w.window.ext.isNumber
import com.velvenex.w.window.ext.safeInt
import com.velvenex.w.window.ext.toDp
import com.velvenex.w.window.next
import com.velvenex.w.window.view.helper.withAlpha

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class CreateGridViewHolder(
    val binding: MainItemGridAddBinding,
    private val callback: MainAdapterCallback
) : ItemViewHolder(binding.root) {

    companion object {

        fun create(inflater: LayoutInflater, parent: ViewGroup, callback: MainAdapterCallback): CreateGridViewHolder {
            // Inflates without attaching to the parent, so the list can attach the view itself.
            val binding = MainItemGridAddBinding.inflate(inflater, parent, false)
            return CreateGridViewHolder(binding, callback)
        }
    }

    /**
     * Holds the color picker subscriptions made in initColorPickers. It is cleared on cancel, on a
     * successful create and on unbind, so the picker stops driving this row.
     */
    private val disposables = CompositeDisposable()
    /**
     * Ease-out curve shared by the color circle's lift and scale animations.
     */
    private val transitionInterpolator =
        PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
    /**
     * Vertical distance, in pixels after toDp, that label text slides during animateText.
     */
    private val animteTranslate = 8.toDp()

    override fun bind(item: Item) {
        // Items of any other type leave the holder untouched.
        if (item is CreateGridItem) {
            // The order here is the tap cycle for column orientations, and index 0 is the default
            // used when the type switches to Columns.
            val columnOrientations = arrayListOf(
                GridOrientation.Start, GridOrientation.Left,
                GridOrientation.CenterHorizontal, GridOrientation.StretchHorizontal
            )
            // The tap cycle for row orientations, with index 0 as the default for Rows.
            val rowOrientations = arrayListOf(
                GridOrientation.Top, GridOrientation.CenterVertical,
                GridOrientation.StretchVertical
            )
            binding.apply {
                // The tag holds a GridOrientation ordinal that is set when the type leaves Grid.
                // The current value is looked up in the column list first and, if absent, in the
                // row list, so a tap stays within the same family.
                createGridColrowType.setOnClickListener { v ->
                    val tagRel = (v.tag as Int)
                    val rel = columnOrientations.indexOf(GridOrientation.values()[tagRel])
                    val newType = if (rel != -1) {
                        columnOrientations[columnOrientations.toArray().next(rel)]
                    } else {
                        val rel2 = rowOrientations.indexOf(GridOrientation.values()[tagRel])
                        rowOrientations[rowOrientations.toArray().next(rel2)]
                    }
                    createGridColrowType.animateText(newType.name)
                    v.tag = newType.ordinal
                }
                // The default type is Grid, which is why the count and orientation views are
                // hidden further down.
                createGridType.tag = GridType.Grid.ordinal
                createGridType.text = GridType.Grid.name
                createGridType.setOnClickListener { v ->
                    val newType = GridType.values().next(v.tag as Int)
                    createGridType.animateText(GridType.values()[newType].name)
                    v.tag = newType
                    // Count and orientation apply only to Columns and Rows.
                    createGridColrowContainer.isVisible = newType != GridType.Grid.ordinal
                    createGridColrowCount.isVisible = newType != GridType.Grid.ordinal
                    // Switching family resets the orientation to that family's first entry:
                    // Columns gives Start and Rows gives Top.
                    if (newType != GridType.Grid.ordinal) {
                        val colrowType =
                            if (newType == GridType.Columns.ordinal) {
                                columnOrientations[0]
                            } else rowOrientations[0]
                        createGridColrowType.tag = colrowType.ordinal
                        createGridColrowType.animateText(colrowType.name)
                    }
                }
            }
            binding.createGridUnit.apply {
                val default = Measurement.Dp
                tag = default.ordinal
                animateText(default.label)
                setOnClickListener { v ->
                    var newType = Measurement.values().next(v.tag as Int)
                    // Percent is skipped by stepping once more, so this label never offers it.
                    if (Measurement.Percent.ordinal == newType) {
                        newType = Measurement.values().next(newType)
                    }
                    animateText(Measurement.values()[newType].label)
                    v.tag = newType
                }
            }
            binding.createGridColrowContainer.isVisible = false
            binding.createGridColrowCount.isVisible = false
            binding.createGridColrowGutterUnit.apply {
                val default = Measurement.Dp
                tag = default.ordinal
                animateText(default.label)
                setOnClickListener { v ->
                    var newType = Measurement.values().next(v.tag as Int)
                    // Same cycle as the size unit, with Percent excluded.
                    if (Measurement.Percent.ordinal == newType) {
                        newType = Measurement.values().next(newType)
                    }
                    animateText(Measurement.values()[newType].label)
                    v.tag = newType
                }
            }
            binding.createGridColrowOffsetUnit.apply {
                val default = Measurement.Dp
                tag = default.ordinal
                animateText(default.label)
                setOnClickListener { v ->
                    var newType = Measurement.values().next(v.tag as Int)
                    // Same cycle again, with Percent excluded.
                    if (Measurement.Percent.ordinal == newType) {
                        newType = Measurement.values().next(newType)
                    }
                    animateText(Measurement.values()[newType].label)
                    v.tag = newType
                }
            }
            initColorPickers(binding)

            binding.createGridCancel.setOnClickListener {
                disposables.clear()
                // Restores the list's touch interception in case the color picker disallowed it
                // mid-drag.
                binding.root.parent?.requestDisallowInterceptTouchEvent(false)
                callback.removeItem(adapterPosition)
            }
            binding.createGridCreate.setOnClickListener {
                binding.root.parent?.requestDisallowInterceptTouchEvent(false)
                val gridType = GridType.values()[binding.createGridType.tag as Int]
                val size = binding.createGridValue.text
                // Grid needs a numeric size above 0, its drawing step; Columns and Rows need a
                // numeric size and count.
                val gridValid = gridType == GridType.Grid && binding.createGridValue.safeInt() > 0
                val colrowCountValue = binding.createGridColrowCount.text
                // Only checks that size and count parse as numbers; offset and gutter are read
                // with safeInt.
                val colrowValid = gridType != GridType.Grid &&
                        size.isNumber() && colrowCountValue.isNumber()
                if (!gridValid && !colrowValid) {
                    callback.showErrorSnackbar(R.string.error_invalid_size)
                } else {
                    // Subscriptions are released before handing off, as with cancel.
                    disposables.clear()
                    // A Grid request passes null for every column and row argument, and the alpha
                    // from getAlpha is applied to the picked color.
                    callback.createGrid(
                        adapterPosition,
                        gridType,
                        size.toString().toInt(),
                        Measurement.values()[binding.createGridUnit.tag as Int],
                        binding.colorSelected.color.withAlpha(getAlpha()),
                        if (gridType == GridType.Grid) null else binding.createGridColrowCount.safeInt(),
                        if (gridType == GridType.Grid) null else GridOrientation.values()[binding.createGridColrowType.tag as Int],
                        if (gridType == GridType.Grid) null else binding.createGridColrowOffset.safeInt(),
                        if (gridType == GridType.Grid) null else Measurement.values()[binding.createGridColrowOffsetUnit.tag as Int],
                        if (gridType == GridType.Grid) null else binding.createGridColrowGutter.safeInt(),
                        if (gridType == GridType.Grid) null else Measurement.values()[binding.createGridColrowGutterUnit.tag as Int]
                    )
                }
            }
        }
    }

    private fun getAlpha(): Int {
        // Maps a 0–100 percentage to a 0–255 alpha, clamping values outside the range and
        // truncating the result: 50 gives 127, 150 gives 255 and -5 gives 0.
        return with(binding.createGridColorAlpha.text) {
            when {
                isNumber() -> {
                    val res = toString().toInt()
                    (when {
                        res < 0 -> 0f
                        res > 100 -> 1f
                        else -> res / 100f
                    } * 255f).toInt()
                }
                // about 10% opacity when no valid percentage is entered
                else -> 26
            }
        }
    }

    /**
     * Drops the picker subscriptions when the row is unbound.
     */
    override fun unbind() {
        disposables.clear()
    }

    private fun initColorPickers(binding: MainItemGridAddBinding) {
        val circle = binding.colorSelected
        with(circle) {
            // View.animate() returns the same animator for this view, so this interpolator and the
            // 100 ms duration carry over to the later lift and drop animations.
            animate().setInterpolator(transitionInterpolator).duration = 100
        }
        val picker = binding.colorPicker
        disposables += picker.colorSubject.subscribe {
            circle.color = it
        }
        val colorTranslateY = itemView.resources.getDimensionPixelSize(R.dimen.picker_translate_y)
        // Each event pairs a motion action with a value that is scaled by the picker's usable
        // track width to place the circle horizontally.
        disposables += picker.touchSubject.subscribe {
            circle.translationX =
                it.second * (picker.width - picker.paddingStart - picker.paddingEnd -
                        circle.width + circle.paddingEnd)
            when (it.first) {
                // A press lifts the circle by picker_translate_y and enlarges it 2.25 times. It
                // also stops the parent from intercepting touches, so a drag along the picker does
                // not scroll the list.
                MotionEvent.ACTION_DOWN -> {
                    with(circle) {
                        animate()
                            .translationY(colorTranslateY.toFloat())
                            .scaleX(2.25f)
                            .scaleY(2.25f)
                            .start()
                    }
                    itemView.parent?.requestDisallowInterceptTouchEvent(true)
                }
                // A release reverses both; any other action only moves the circle horizontally.
                MotionEvent.ACTION_UP -> {
                    with(circle) {
                        animate().translationY(0f).scaleX(1f).scaleY(1f).start()
                    }
                    itemView.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
    }

    /**
     * Slides the old text up while fading it out over 150 ms, then jumps below, swaps the text and
     * slides it back in over 150 ms. The text changes only in the end action.
     */
    private fun TextView.animateText(string: String) {
        animate()
            .translationY(-animteTranslate.toFloat())
            .alpha(0f)
            .apply { duration = 150L }
            .withEndAction {
                translationY = animteTranslate.toFloat()
                text = string
                animate()
                    .translationY(0f)
                    .alpha(1f)
                    .duration = 150L
            }
    }

}
