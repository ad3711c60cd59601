/*
 * Shows a group row by tinting the title's compound drawable with the group color and then setting
 * its title; bind leaves the row unchanged for any other item kind.
 */
package com.velvenex.w.window.main

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velvenex.w.window.databinding.MainItemGroupBinding

class GroupViewHolder(val binding: MainItemGroupBinding) : ItemViewHolder(binding.root) {

    override fun bind(item: Item) {
        if (item is GroupItem) {
            // The color is used as given, so its alpha byte counts here, unlike the grid row,
            // which forces full opacity.
            binding.groupTitle.compoundDrawableTintList = ColorStateList.valueOf(item.color)
            binding.groupTitle.setText(item.title)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, callback: MainAdapterCallback): GroupViewHolder {
            val binding = MainItemGroupBinding.inflate(inflater, parent, false)
            return GroupViewHolder(binding)
        }
    }

}
