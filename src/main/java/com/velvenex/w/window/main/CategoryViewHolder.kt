/*
 * Binds a CategoryItem to a switch row. The title becomes the label, and isEnabled sets both
 * whether the switch is usable and whether it is checked. User toggles go to the callback along
 * with a preference key chosen from the item's type.
 */
package com.velvenex.w.window.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.velvenex.w.window.databinding.MainItemCategoryBinding

class CategoryViewHolder(binding: MainItemCategoryBinding, private val callback: MainAdapterCallback) : ItemViewHolder(binding.root) {

    companion object {

        fun create(inflater: LayoutInflater, parent: ViewGroup, callback: MainAdapterCallback): CategoryViewHolder {
            val binding = MainItemCategoryBinding.inflate(inflater, parent, false)
            return CategoryViewHolder(binding, callback)
        }
    }

    override fun bind(item: Item) {
        if (item is CategoryItem) {
            // If the root is not a SwitchCompat, every step below does nothing.
            val sc = itemView as? SwitchCompat
            sc?.text = item.title
            // Only null disables the switch; true and false both leave it usable.
            sc?.isEnabled = item.isEnabled != null
            // The previous item's listener goes first, so restoring the state on bind does not
            // toggle that item's setting.
            sc?.setOnCheckedChangeListener(null)
            // Null shows as unchecked, so isEnabled null gives a disabled, unchecked switch.
            sc?.isChecked = item.isEnabled ?: false
            sc?.setOnCheckedChangeListener { _, isChecked ->
                val category = when (item.type) {
                    MainAdapter.TYPE_GRID -> MainPreferenceHelper.ENABLE_GRIDS
                    MainAdapter.TYPE_GROUP -> MainPreferenceHelper.ENABLE_GROUPS
                    else -> MainPreferenceHelper.ENABLE_RULERS
                }
                callback.onCategoryToggled(category, isChecked)
            }
        }
    }
}
