/*
 * Base for SVG styles; each returns presentation attributes that are inserted verbatim into an
 * element.
 */
package com.velvenex.w.window.exporter

abstract class Style {
  abstract fun svgString():String
}
