/*
 * Actions that list rows report back to their host, from toggles and error snackbars to creating
 * rulers, grids and groups and removing a row. MainAdapter gives this same callback to every
 * holder factory.
 */
package com.velvenex.w.window.main

import com.velvenex.w.window.data.GridOrientation
import com.velvenex.w.window.data.GridType
import com.velvenex.w.window.data.Measurement

interface MainAdapterCallback {

    fun onCategoryToggled(id: String, value: Boolean)

    fun onSwitchItemChanged(id: String, value: Boolean)

    fun showErrorSnackbar(message: Int)

    fun showRulerCreate()

    fun createGroup(position: Int)

    fun showGridCreate()

    fun createRuler(
        adapterPositon: Int,
        name: String,
        color: Int,
        lineType: Int,
        orientation: Int,
        offset: Int,
        unit: Measurement,
        gravity: Int
    )

    /**
     * gridCount, offset and gutter are nullable, so implementations must handle them being absent;
     * the offset and the gutter each come with their own unit.
     */
    fun createGrid(
        adapterPositon: Int,
        type: GridType,
        size: Int,
        unit: Measurement,
        color: Int,
        gridCount: Int?,
        gridOrientation: GridOrientation?,
        offset: Int?,
        offsetUnit: Measurement?,
        gutter: Int?,
        gutterUnit: Measurement?
    )

    fun removeItem(position: Int)

}
