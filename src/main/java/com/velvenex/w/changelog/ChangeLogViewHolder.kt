/*
 * Binds one changelog entry to a list row made of title, release date and summary text views. The
 * holder resolves four theme text colours once, from the row's context, when it is constructed.
 * bind then sets the row background from the entry's drawable resource and picks the inverse or
 * the normal colours according to the entry's isLightText flag. summary is public because the
 * bullet decoration reads its layout and text colour. create inflates the row without attaching it
 * to the parent.
 */
package com.velvenex.w.changelog

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvenex.w.changelog.databinding.ListItemBinding

class ChangeLogViewHolder(binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    private val title: TextView = binding.clItemTitle
    private val date: TextView = binding.clItemRelease
    val summary: TextView = binding.clItemSumm
    /**
     * These colours are resolved only at construction, so a theme change after the holder exists
     * does not affect them.
     */
    private var textColorPrimary: Int = resolveColorAttr(binding.root.context, android.R.attr.textColorPrimary)
    private var textColorSecondary: Int = resolveColorAttr(binding.root.context, android.R.attr.textColorSecondary)
    private var textColorPrimaryInverse: Int = resolveColorAttr(binding.root.context, android.R.attr.textColorPrimaryInverse)
    private var textColorSecondaryInverse: Int = resolveColorAttr(binding.root.context, android.R.attr.textColorSecondaryInverse)

    /**
     * Colours are chosen on every bind, so a recycled holder never keeps the previous entry's
     * light or dark text.
     */
    fun bind(entry: ChangeEntryItem) = run {
        itemView.background = ContextCompat.getDrawable(itemView.context, entry.backgroundRes)
        title.text = entry.title
        title.setTextColor(if (entry.isLightText) textColorPrimaryInverse else textColorPrimary)
        summary.text = entry.subTitle
        summary.setTextColor(if (entry.isLightText) textColorSecondaryInverse else textColorSecondary)
        date.text = entry.releaseDate
    }

    fun resolveColorAttr(context: Context, colorAttr: Int): Int {
        val resolvedAttr = resolveThemeAttr(context, colorAttr)
        // With resolveRefs true, a non-zero resourceId is the colour resource the attribute
        // referred to; a colour written literally in the theme has none, and data is the colour.
        return if (resolvedAttr.resourceId != 0) ContextCompat.getColor(context, resolvedAttr.resourceId) else resolvedAttr.data
    }

    fun resolveThemeAttr(context: Context, attrRes: Int): TypedValue {
        val theme = context.theme
        val typedValue = TypedValue()
        // Passing true follows attribute references down to a final value.
        theme.resolveAttribute(attrRes, typedValue, true)
        return typedValue
    }

    companion object {

        /**
         * attachToParent is false because RecyclerView adds the item view to the parent itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            ChangeLogViewHolder(ListItemBinding.inflate(inflater, parent, false))
    }
}
