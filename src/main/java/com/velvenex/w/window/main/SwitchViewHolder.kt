/*
 * Shows a SwitchItem's title, subtitle and checked state in an inflated switch row and reports
 * toggles to the adapter callback by item id; unbind removes the listener so a recycled row stops
 * reporting for its previous item.
 */
package com.velvenex.w.window.main

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velvenex.w.window.databinding.MainItemSwitchBinding

class SwitchViewHolder(
    val binding: MainItemSwitchBinding,
    private val callback: MainAdapterCallback
) : ItemViewHolder(binding.root) {

    override fun bind(item: Item) {
        // Items that are not a SwitchItem leave the row's views unchanged.
        if (item is SwitchItem) {
            binding.title.text = item.title
            binding.subtitle.text = item.subtitle
            // isChecked is set before the new listener is attached, so filling in the row does not
            // report a change for this item.
            binding.settingSwitch.isChecked = item.checked
            binding.settingSwitch.setOnCheckedChangeListener { _, isChecked ->
                callback.onSwitchItemChanged(item.id, isChecked)
            }
        }
    }

    override fun unbind() {
        binding.settingSwitch.setOnCheckedChangeListener(null)
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            callback: MainAdapterCallback
        ): SwitchViewHolder {
            return SwitchViewHolder(
                MainItemSwitchBinding.inflate(inflater, parent, false).apply {
                    // Place the guideline end from the switch track and thumb widths
                    val end = (settingSwitch?.trackDrawable?.minimumWidth ?: 0) +
                            2 * (settingSwitch?.thumbDrawable?.minimumWidth ?: 0)
                    // For example, a track minimum width of 36 and a thumb minimum width of 20
                    // give an end offset of 36 + 2 * 20 = 76 pixels; a missing switch or drawable
                    // counts as 0.
                    settingSwitchGuideline.setGuidelineEnd(end)
                },
                callback
            )
        }
    }
}
