/*
 * Base holder through which the adapter binds each entry; unbind does nothing unless a subclass
 * overrides it.
 */
package com.velvenex.w.window.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    abstract fun bind(item: Item)

    open fun unbind() {

    }

}
