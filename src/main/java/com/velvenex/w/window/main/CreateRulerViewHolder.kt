/*
 * Runs a ruler-creation form shown as a list item. Tapping each option label cycles a value stored
 * in that view's tag and animates the new text in, and the create button reads those tags back to
 * build the ruler through the adapter callback. Color picker streams are subscribed into a shared
 * CompositeDisposable, which cancel, a successful create and unbind all clear. While the picker is
 * pressed, the parent is asked not to intercept touches, and both cancel and create release that
 * request.
 */
package com.velvenex.w.window.main

import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import com.velvenex.w.window.R
import com.velvenex.w.window.data.Measurement
import com.velvenex.w.window.data.Ruler
import com.velvenex.w.window.databinding.MainItemRulerAddBinding
import com.velvenex.w.window.ext.isNumber
import com.velvenex.w.window.ext.safeInt
import com.velvenex.w.window.ext.toDp
import com.velvenex.w.window.next
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class CreateRulerViewHolder(
  val binding: MainItemRulerAddBinding,
  private val callback: MainAdapterCallback
) : ItemViewHolder(binding.root) {

  /**
   * Holds the color picker subscriptions. Clearing it drops them but keeps the container usable,
   * so a later bind can add new ones.
   */
  private val disposables = CompositeDisposable()
  /**
   * Cubic easing curve for the selected-color swatch's press and release animations.
   */
  private val transitionInterpolator: Interpolator =
    PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
  /**
   * 8 dp in pixels: how far animateText slides the old text up and starts the new text below.
   */
  private val animteTranslate = 8.toDp().toFloat()

  /**
   * Every bind resets the form to vertical, Dp, Start and solid, replacing earlier click
   * listeners, so any choices made before a rebind are discarded.
   */
  override fun bind(item: Item) {
    // Other item types leave the holder untouched.
    if (item !is CreateRulerItem) return

    // Parallel arrays: the title at index i names the gravity constant at index i, and
    // getNextGravity depends on that pairing.
    val horizontalGravity = arrayOf("Start", "End", "Left", "Right")
    val horizontalGravityValue = arrayOf(Gravity.START, Gravity.END, Gravity.LEFT, Gravity.RIGHT)
    val verticalGravity = arrayOf("Top", "Bottom")
    val verticalGravityValue = arrayOf(Gravity.TOP, Gravity.BOTTOM)

    binding.createRulerOrientation.tag = Ruler.VERTICAL
    binding.createRulerOrientation.animateText(Ruler.VERTICAL.getOrientationName())
    binding.createRulerOrientation.setOnClickListener {
      // The tag toggles between VERTICAL and HORIZONTAL, and every orientation change resets
      // gravity to the first entry of the matching list, so the gravity tag always belongs to the
      // current orientation.
      val newIndex = if (it.tag == Ruler.VERTICAL) Ruler.HORIZONTAL else Ruler.VERTICAL
      binding.createRulerOrientation.animateText(newIndex.getOrientationName())
      it.tag = newIndex
      if (newIndex == Ruler.VERTICAL) {
        binding.createRulerGravity.animateText(horizontalGravity[0])
        binding.createRulerGravity.tag = horizontalGravityValue[0]
      } else {
        binding.createRulerGravity.animateText(verticalGravity[0])
        binding.createRulerGravity.tag = verticalGravityValue[0]
      }
    }

    // The unit tag stores the Measurement ordinal, not the enum, so create turns it back into a
    // unit by indexing values().
    binding.createRulerUnit.tag = Measurement.Dp.ordinal
    binding.createRulerUnit.animateText(Measurement.Dp.label)
    binding.createRulerUnit.setOnClickListener {
      val values = Measurement.values()
      // The returned index is used directly on values(), so it must stay within that array's
      // range.
      val newValue = values.next(it.tag as Int)
      binding.createRulerUnit.animateText(Measurement.values()[newValue].label)
      it.tag = newValue
    }

    // START matches the VERTICAL default set above, so the first tap cycles through the horizontal
    // gravity list.
    binding.createRulerGravity.tag = Gravity.START
    binding.createRulerGravity.animateText(horizontalGravity[0])
    binding.createRulerGravity.setOnClickListener {
      val newRulerGravity = it.getNextGravity(
        horizontalGravityValue,
        verticalGravityValue,
        verticalGravity,
        horizontalGravity
      )
      binding.createRulerGravity.animateText(newRulerGravity.second)
      it.tag = newRulerGravity.first
    }

    binding.createRulerLineType.tag = Ruler.LINE_SOLID
    binding.createRulerLineType.animateText(Ruler.LINE_SOLID.getLineTypeName())
    binding.createRulerLineType.setOnClickListener {
      // Any tag other than LINE_SOLID becomes LINE_SOLID.
      val newType = if (it.tag == Ruler.LINE_SOLID) Ruler.LINE_DASH else Ruler.LINE_SOLID
      binding.createRulerLineType.animateText(newType.getLineTypeName())
      it.tag = newType
    }

    binding.initColorPickers()

    binding.createRulerCancel.setOnClickListener {
      // Subscriptions are dropped before the item at adapterPosition is removed, so the picker no
      // longer updates a row that is leaving.
      disposables.clear()
      binding.root.parent?.requestDisallowInterceptTouchEvent(false)
      callback.removeItem(adapterPosition)
    }

    binding.createRulerCreate.setOnClickListener {
      // Released before validation, so scrolling is restored even when the offset is rejected.
      binding.root.parent?.requestDisallowInterceptTouchEvent(false)

      // Only a numeric offset is read; otherwise nothing is created and the form, its pickers still
      // subscribed, stays open behind the error snackbar.
      if (binding.createRulerValue.text.isNumber()) {
        disposables.clear()
        val rulerTitle = binding.createRulerTitle.text.toString()
        val rulerColor = binding.colorSelected.color
        // Each tag was set as an Int in bind, so these casts read back the values the taps last
        // chose.
        val rulerLineType = binding.createRulerLineType.tag as Int
        val rulerOrientation = binding.createRulerOrientation.tag as Int
        val rulerValue = binding.createRulerValue.safeInt()
        val rulerUnit = Measurement.values()[binding.createRulerUnit.tag as Int]
        val rulerGravity = binding.createRulerGravity.tag as Int
        callback.createRuler(
          adapterPosition,
          rulerTitle,
          rulerColor,
          rulerLineType,
          rulerOrientation,
          rulerValue,
          rulerUnit,
          rulerGravity
        )
      } else {
        callback.showErrorSnackbar(R.string.error_invalid_offset)
      }
    }
  }

  private fun View.getNextGravity(
    horizontalGravityValues: Array<Int>,
    verticalGravityValues: Array<Int>,
    verticalGravityTitles: Array<String>,
    horizontalGravityTitles: Array<String>
  ): Pair<Int, String> {
    // For example, a tag of Gravity.TOP is not found in the horizontal values, so indexOf gives -1
    // and the vertical branch runs.
    val currentTagIndex = horizontalGravityValues.indexOf(this.tag as Int)
    return if (currentTagIndex == -1) {
      // tag holds a vertical gravity (top or bottom)

      val verticalIndex = verticalGravityValues.indexOf(this.tag as Int)
      val nextIndex = verticalGravityValues.next(verticalIndex)
      verticalGravityValues[nextIndex] to verticalGravityTitles[nextIndex]
    } else {
      val nextIndex = horizontalGravityValues.next(currentTagIndex)
      horizontalGravityValues[nextIndex] to horizontalGravityTitles[nextIndex]
    }
  }

  override fun unbind() {
    disposables.clear()
  }

  private fun MainItemRulerAddBinding.initColorPickers() {
    // Sets the interpolator and the 100 ms duration once, so both press animations below use them.
    colorSelected.animate().setInterpolator(transitionInterpolator).setDuration(100)
    disposables += colorPicker.colorSubject.subscribe {
      colorSelected.color = it
    }

    val translatePX = root.resources.getDimensionPixelSize(R.dimen.picker_translate_y)

    disposables += colorPicker.touchSubject.subscribe {
      // The touch pair's second value scales the picker's usable width less the swatch width, so a
      // value of 0.5 places the swatch halfway along that span.
      colorSelected.translationX = it.second * (colorPicker.width
        - colorPicker.paddingStart
        - colorPicker.paddingEnd
        - colorSelected.width
        + colorSelected.paddingEnd.toFloat())

      when (it.first) {
        MotionEvent.ACTION_DOWN -> {
          colorSelected.animate()
            .translationY(translatePX.toFloat())
            .scaleX(2.25f)
            .scaleY(2.25f)
            .start()
          // Stops the scrolling parent from taking over the drag while a color is being picked.
          root.parent?.requestDisallowInterceptTouchEvent(true)
        }
        MotionEvent.ACTION_UP -> {
          colorSelected.animate()
            .translationY(0f)
            .scaleX(1f)
            .scaleY(1f)
            .start()
          root.parent?.requestDisallowInterceptTouchEvent(false)
        }
      }
    }
  }

  private fun TextView.animateText(newText: String) {
    // Two steps: slide up while fading out over 150 ms, then jump below, swap the text and slide
    // back to rest while fading in.
    animate().translationY(-animteTranslate).alpha(0f).setDuration(150)
      .withEndAction {
        translationY = animteTranslate
        text = newText
        animate().translationY(0f).alpha(1f).setDuration(150)
      }
  }

  private fun Int.getLineTypeName(): String {
    // Any value other than LINE_SOLID is labeled Dash.
    return if (this == Ruler.LINE_SOLID) "Solid" else "Dash"
  }

  private fun Int.getOrientationName(): String {
    return if (this == Ruler.VERTICAL) "Vertical" else "Horizontal"
  }

  companion object {
    fun create(
      inflater: LayoutInflater,
      parent: ViewGroup,
      callback: MainAdapterCallback
    ): CreateRulerViewHolder {
      // attachToRoot is false because the list attaches the row itself.
      val binding = MainItemRulerAddBinding.inflate(inflater, parent, false)
      return CreateRulerViewHolder(binding, callback)
    }
  }
}
