/*
 * Shows an AddItem's title in its row and sends taps to the callback's create action for the
 * item's type.
 */
package com.velvenex.w.window.main

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.velvenex.w.window.databinding.MainItemAddBinding

class AddViewHolder(binding: MainItemAddBinding, private val callback: MainAdapterCallback) : ItemViewHolder(binding.root) {

    companion object {

        fun create(inflater: LayoutInflater, parent: ViewGroup, callback: MainAdapterCallback): AddViewHolder {
            // Passing false inflates the row without attaching it, so parent only supplies layout
            // parameters.
            val binding = MainItemAddBinding.inflate(inflater, parent, false)
            return AddViewHolder(binding, callback)
        }
    }

    override fun bind(item: Item) {
        // Items of any other class are ignored, and the row keeps its earlier text and listener.
        if (item is AddItem) {
            // If the root is not a TextView, the title is skipped but the click listener is still
            // set.
            val tv = itemView as? TextView
            tv?.text = item.title
            // Types other than the ruler and grid types get a listener that does nothing.
            itemView.setOnClickListener {
                if (item.type == MainAdapter.TYPE_RULER) callback.showRulerCreate()
                else if (item.type == MainAdapter.TYPE_GRID) callback.showGridCreate()
            }
        }
    }
}
