/*
 * Binds a RulerItem to the ruler row layout: a line-style dot tinted in the ruler's colour beside
 * the title, and a one-line summary of orientation, offset and gravity.
 */
package com.velvenex.w.window.main

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import com.velvenex.w.window.R
import com.velvenex.w.window.data.Ruler
import com.velvenex.w.window.databinding.MainItemRulerBinding

class RulerViewHolder(val binding: MainItemRulerBinding) : ItemViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, callback: MainAdapterCallback): RulerViewHolder {
            // The row is inflated without being attached to the parent, because RecyclerView
            // attaches it itself.
            val binding = MainItemRulerBinding.inflate(inflater, parent, false)
            return RulerViewHolder(binding)
        }
    }

    override fun bind(item: Item) {
        (item as? RulerItem)?.run {
            // Solid rulers get the filled circle drawable, and every other line type gets the
            // dashed one.
            binding.rulerTitle.setCompoundDrawablesWithIntrinsicBounds(if (lineType == Ruler.LINE_SOLID) R.drawable.circle_solid else R.drawable.circle_dash, 0, 0, 0)
            TextViewCompat.setCompoundDrawableTintList(binding.rulerTitle, ColorStateList.valueOf(color))
            binding.rulerTitle.text = title
            val context = binding.root.context
            // Builds text such as "V 16px @ left" if the resources read that way: the first
            // character of the orientation string, the value with the unit's label, then the
            // gravity name lowercased in the default locale.
            binding.rulerInfo.text = "${context.getString(orientationString()).first()} ${value}${unit.label} @ ${context.getString(gravityString()).toLowerCase()}"
        }
    }
}
