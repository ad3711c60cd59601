/*
 * Renders a grid row of the main list: it picks a leading icon from the grid type, tints that icon
 * with the item's color at full opacity, and writes a label made of the type name, size and unit.
 * The companion create inflates the row layout without attaching it, because the RecyclerView adds
 * the row itself.
 */
package com.velvenex.w.window.main

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velvenex.w.window.R
import com.velvenex.w.window.data.GridType
import com.velvenex.w.window.databinding.MainItemGridBinding

class GridViewHolder(val binding: MainItemGridBinding) : ItemViewHolder(binding.root) {

    override fun bind(item: Item) {
        if (item is GridItem) {
            binding.gridTitle.setCompoundDrawablesWithIntrinsicBounds(
                when (item.type) {
                    GridType.Grid -> R.drawable.grid_lines
                    GridType.Columns -> R.drawable.grid_cols
                    else -> R.drawable.grid_rows
                }, 0, 0, 0
            )
            // Only the low 24 RGB bits of item.color are kept, and alpha is forced to 255, so
            // 0x00FF0000 still gives opaque red.
            binding.gridTitle.compoundDrawableTintList = ColorStateList.valueOf(
                Color.argb(
                    255,
                    item.color shr 16 and 0xFF,
                    item.color shr 8 and 0xFF,
                    item.color and 0xFF
                )
            )
            // The size is followed directly by the unit's label with no space, and a single space
            // separates both from the localized type name.
            binding.gridTitle.text = item.label(binding.root.context)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, callback: MainAdapterCallback): GridViewHolder {
            val binding = MainItemGridBinding.inflate(inflater, parent, false)
            return GridViewHolder(binding)
        }
    }
}
