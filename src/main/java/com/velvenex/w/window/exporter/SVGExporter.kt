/*
 * Turns an assist-structure window snapshot into one SVG document string. make pushes the header,
 * a recursive walk of the view tree and the closing tag through an Observable, then joins each
 * line with a newline into a Single; nothing runs until it is subscribed. Each view becomes a
 * group translated by its left and top, holding rectangles and optional text for visible children
 * with a known class.
 */
package com.velvenex.w.window.exporter

import android.app.assist.AssistStructure.ViewNode
import android.app.assist.AssistStructure.WindowNode
import android.content.res.Resources
import android.text.TextUtils
import android.view.View

import com.velvenex.w.R

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single

import timber.log.Timber

class SVGExporter {
  companion object {
    fun make(windowNode: WindowNode, includeText: Boolean): Single<String> {
      return Observable.create<String> { emitter: ObservableEmitter<String> ->

        val width = (windowNode.width / Resources.getSystem().getDisplayMetrics().density + 0.5f).toInt()
        val height = (windowNode.height / Resources.getSystem().getDisplayMetrics().density + 0.5f).toInt()

        emitter.onNext("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
        emitter.onNext("<svg version=\"1.1\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" width=\"$width\" height=\"$height\" viewBox=\"0 0 ${windowNode.width} ${windowNode.height}\">")
        emitter.onNext("<title>${TextUtils.htmlEncode("${windowNode.title}")}</title>")
        emitter.onNext("<desc>Created with Window. Tweet me @sample_author</desc>")
        emitSubnodes(0, windowNode.rootViewNode, windowNode.rootViewNode, includeText, emitter)
        emitter.onNext("</svg>")
        emitter.onComplete()
      }
          .collectInto(StringBuilder()) { sb, s -> sb.appendln(s) }
          .map { it.toString() }
    }

    private fun emitSubnodes(level: Int, rootNode: ViewNode, parentNode: ViewNode,
        includeText: Boolean, emitter: ObservableEmitter<String>) {
      // Builds a string of level spaces; level 0 yields an empty indent.
      val indent: String = ArrayList<Char>(level).apply {
        (0..(level - 1)).forEach { add(' ') }
      }.joinToString(separator = "")

      // Nested translated groups add up each ancestor's left and top, so child rectangles can use
      // their own left and top unchanged.
      emitter.onNext("$indent<g id=\"${parentNode.className}\" transform=\"translate(${parentNode.left}, ${parentNode.top})\">")
      emitter.onNext(parentNode.toSvgString(NoStyle().svgString()))
      // A hidden or fully transparent child is skipped with its whole subtree, because the return
      // comes before the recursion below.
      parentNode.forEach { childNode ->
        if (childNode.visibility != View.VISIBLE) {
          return@forEach
        }

        if (childNode.alpha == 0f) {
          return@forEach
        }

        val style = drawableStyle(childNode)
        // A null style means the class is not recognised: no rectangle is drawn, but the children
        // are still visited.
        if (style != null) {
          emitter.onNext("$indent${childNode.toSvgString(style)}")

          if (includeText && childNode.text.isNullOrEmpty().not()) {
            // The colour is written as SVG's 8 hex digits RRGGBBAA, for example 000000ff for
            // opaque black.
            val textHexColor = String.format("%06x%02x", childNode.textColor and 0xffffff, childNode.textColor ushr 24)
            val topPadding = 2.toDp()
            val leftPadding = topPadding
            // Puts the baseline one text size below the child's top plus padding, e.g. top 40,
            // text size 14 and padding 6 give y = 60.
            val y = childNode.textSize + childNode.top + topPadding
            val x = childNode.left + leftPadding
            emitter.onNext("<text x=\"$x\" y=\"$y\" fill=\"#${textHexColor}\" font-size=\"${childNode.textSize}\">${TextUtils.htmlEncode(childNode.text.toString())}</text>")
          }

        }
        if (childNode.childCount > 0) {
          emitSubnodes(level + 4, rootNode, childNode, includeText, emitter)
        }
      }

      emitter.onNext("$indent</g>")
    }

    /**
     * Matches exact class names: text-like controls get thin black dashes, Space and plain View
     * wider cyan dashes, image views a translucent blue fill, texture and video views red; any
     * other name is logged and returns null.
     */
    private fun drawableStyle(node: ViewNode): String? {
      return when (node.className) {
        "android.widget.TextView" -> StrokeStyle("#000000", 1.toDp(), 5.toDp()).svgString()
        "android.widget.EditText" -> StrokeStyle("#000000", 1.toDp(), 5.toDp()).svgString()
        "android.widget.CheckBox" -> StrokeStyle("#000000", 1.toDp(), 5.toDp()).svgString()
        "android.widget.Space" -> StrokeStyle("#00FFFF", 1.toDp(), 10.toDp()).svgString()
        "android.widget.Button" -> StrokeStyle("#000000", 1.toDp(), 5.toDp()).svgString()
        "android.widget.ImageButton" -> FillStyle("#0000FF").svgString()
        "android.widget.ImageView" -> FillStyle("#0000FF").svgString()
        "android.widget.Switch" -> StrokeStyle("#000000", 1.toDp(), 5.toDp()).svgString()
        "android.view.TextureView" -> FillStyle("#FF0000").svgString()
        "android.widget.VideoView" -> FillStyle("#FF0000").svgString()
        "android.view.View" -> StrokeStyle("#00FFFF", 1.toDp(), 10.toDp()).svgString()
        else -> {
          Timber.i("Skip %s", node.className)
          null
        }
      }
    }

    private fun containerStyle(node: ViewNode): String? {
      return when (node.id) {
        R.id.action_bar -> StrokeStyle("#FF00FF", 1.toDp()).svgString()
        else -> {
          Timber.i("Skip %s", node.className)
          null
        }
      }
    }
  }
}
