/*
 * Binds the change items to the RecyclerView, with one row holder per item; assigning list stores
 * a copy and redraws every row.
 */
package com.velvenex.w.changelog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ChangeLogAdapter(context: Context) : RecyclerView.Adapter<ChangeLogViewHolder>() {
  private val inflater = LayoutInflater.from(context)

  /**
   * Starts empty, so no rows are shown until the activity's load finishes.
   */
  var list: List<ChangeEntryItem> = mutableListOf()
    set(value) {
      field = ArrayList(value) // Create copy
      // No item diff is computed, so every visible row is bound again.
      notifyDataSetChanged()
    }

  override fun getItemCount(): Int = list.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChangeLogViewHolder.create(inflater, parent)

  override fun onBindViewHolder(holder: ChangeLogViewHolder, position: Int) = holder.bind(list[position])

}
