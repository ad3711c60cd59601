/*
 * RecyclerView adapter for the main screen. It keeps a copy of the item list and maps each Item
 * subtype to a view type constant. It builds the matching holder through that holder's companion
 * create and passes binding on to the holder's bind. getItemId and getItemViewType are exhaustive
 * whens over the sealed Item, so a new subtype must be added to both, and its view type must also
 * be added to onCreateViewHolder.
 */
package com.velvenex.w.window.main

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class MainAdapter(activity: Activity, val prefHelper: MainPreferenceHelper, private val callback: MainAdapterCallback) :
    RecyclerView.Adapter<ItemViewHolder>() {
    private val inflater = LayoutInflater.from(activity)

    var list: ArrayList<Item> = arrayListOf()
        set(value) {
            // Copying the incoming list keeps later changes to the caller's list from reaching the
            // adapter unannounced; every assignment rebinds all rows.
            field = ArrayList(value)
            notifyDataSetChanged()
        }

    /**
     * Entries with a numeric id use it directly, the create, add and category entries derive one
     * through makeId, and a SwitchItem uses its id's hashCode, so two switch ids that hash alike
     * would share an item id.
     */
    override fun getItemId(position: Int): Long = when (val item = list[position]) {
        is CategoryItem -> item.makeId()
        is SwitchItem -> item.id.hashCode().toLong()
        is RulerItem -> item.id.toLong()
        is GroupItem -> item.id.toLong()
        is AddItem -> item.makeId()
        is CreateRulerItem -> item.makeId()
        is GridItem -> item.id.toLong()
        is CreateGridItem -> item.makeId()
    }

    /**
     * Each constant returned here needs a matching branch in onCreateViewHolder, or creating the
     * holder throws.
     */
    override fun getItemViewType(position: Int): Int = when (list[position]) {
        is CategoryItem -> TYPE_CATEGORY
        is SwitchItem -> TYPE_SWITCH
        is RulerItem -> TYPE_RULER
        is CreateRulerItem -> TYPE_CREATE_RULER
        is GroupItem -> TYPE_GROUP
        is AddItem -> TYPE_ADD
        is GridItem -> TYPE_GRID
        is CreateGridItem -> TYPE_CREATE_GRID
    }

    /**
     * A view type with no branch reaches the throw; TYPE_CREATE_GROUP is one example, since
     * nothing above returns it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = when (viewType) {
        TYPE_CATEGORY -> CategoryViewHolder.create(inflater, parent, callback)
        TYPE_SWITCH -> SwitchViewHolder.create(inflater, parent, callback)
        TYPE_RULER -> RulerViewHolder.create(inflater, parent, callback)
        TYPE_CREATE_RULER -> CreateRulerViewHolder.create(inflater, parent, callback)
        TYPE_GROUP -> GroupViewHolder.create(inflater, parent, callback)
        TYPE_ADD -> AddViewHolder.create(inflater, parent, callback)
        TYPE_GRID -> GridViewHolder.create(inflater, parent, callback)
        TYPE_CREATE_GRID -> CreateGridViewHolder.create(inflater, parent, callback)
        else -> throw RuntimeException("Unknown view type $viewType")
    }

    override fun getItemCount(): Int = list.size

    /**
     * The grid and group holders check the item's subtype themselves and ignore a mismatched item
     * instead of failing.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(list[position])

    override fun onViewRecycled(holder: ItemViewHolder) = holder.unbind()

    /**
     * These values must stay distinct, because onCreateViewHolder picks the holder by value alone.
     */
    companion object {
        const val TYPE_CATEGORY = 0
        const val TYPE_SWITCH = 1
        const val TYPE_RULER = 2
        const val TYPE_CREATE_RULER = 3
        const val TYPE_GROUP = 4
        const val TYPE_CREATE_GROUP = 5
        const val TYPE_GRID = 6
        const val TYPE_CREATE_GRID = 7
        const val TYPE_ADD = 8
    }

}
