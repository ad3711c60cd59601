package com.velvenex.w.window.view

import android.content.res.TypedArray
import android.graphics.Paint
import android.view.View
import androidx.core.view.ViewCompat
import com.velvenex.w.window.R

class LineGraphStyle(
    private val mLineGraph: View?,
    a: TypedArray
) {

    lateinit var labelTextPaint: Paint
        private set

    lateinit var gridPaint: Paint
        private set

    lateinit var axisPaint: Paint
        private set

    lateinit var dataPaint: Paint
        private set

    private var mLabelTextColor: Int = 0

    private var mLabelTextSize: Float = 0f

    var labelSeparation: Int = 0
        private set

    private var mGridThickness: Float = 0f

    private var mGridColor: Int = 0

    /**
     * @return The thickness of the axes in pixels.
     */
    private var mAxisThickness: Float = 0f

    private var mAxisColor: Int = 0

    /**
     * @return The thickness of the data series in pixels.
     */
    private var mDataThickness: Float = 0f

    private var mDataColor: Int = 0

    /**
     * @return The fill width of the data points in pixels.
     */
    private var mPointFillWidth: Float = 0f

    private var mPointFillColor: Int = 0

    /**
     * @return The stroke width of the data points in pixels.
     */
    private var mPointStrokeWidth: Float = 0f

    private var mPointStrokeColor: Int = 0

    // Internals.
    private var mLabelHeight: Int = 0

    private var mMaxLabelWidth: Int = 0

    private var mPointPaint: Paint = Paint()

    /**
     * Both point paints return the same Paint object, so each getter overwrites the colour and
     * width that the other set; use the result before calling the other getter.
     */
    val pointStrokePaint: Paint
        get() {
            mPointPaint.color = mPointStrokeColor
            mPointPaint.strokeWidth = mPointStrokeWidth
            return mPointPaint
        }

    val pointFillPaint: Paint
        get() {
            mPointPaint.color = mPointFillColor
            mPointPaint.strokeWidth = mPointFillWidth
            return mPointPaint
        }

    /**
     * @return The size of the label text.
     */
    fun getLabelTextSize(): Float {
        return mLabelTextSize
    }

    /**
     * Sets the size of the label text.
     *
     * @param labelTextSize The size of the label text.
     */
    fun setLabelTextSize(labelTextSize: Float): LineGraphStyle {
        mLabelTextSize = labelTextSize
        // Every label, grid, axis or data setter rebuilds all paints, and this recalculates the
        // label height and maximum label width.
        initPaints()
        return this
    }

    /**
     * @return The color of the label text.
     */
    fun getLabelTextColor(): Int {
        return mLabelTextColor
    }

    /**
     * Sets the color of the label text.
     *
     * @param labelTextColor The color of the label text.
     */
    fun setLabelTextColor(labelTextColor: Int): LineGraphStyle {
        mLabelTextColor = labelTextColor
        initPaints()
        return this
    }

    /**
     * @return The thickness of the grid lines in pixels.
     */
    fun getGridThickness(): Float {
        return mGridThickness
    }

    /**
     * Set the thickness of the grid lines.
     *
     * @param gridThickness The thickness of the grid lines in pixels.
     */
    fun setGridThickness(gridThickness: Float): LineGraphStyle {
        mGridThickness = gridThickness
        initPaints()
        return this
    }

    /**
     * @return The color of the grid lines.
     */
    fun getGridColor(): Int {
        return mGridColor
    }

    /**
     * Sets the color of the grid lines.
     *
     * @param gridColor The color of the grid lines.
     */
    fun setGridColor(gridColor: Int): LineGraphStyle {
        mGridColor = gridColor
        initPaints()
        return this
    }

    /**
     * @return The thickness of the axes in pixels.
     */
    fun getAxisThickness(): Float {
        return mAxisThickness
    }

    /**
     * Sets the thickness of the axes.
     */
    fun setAxisThickness(axisThickness: Float): LineGraphStyle {
        mAxisThickness = axisThickness
        initPaints()
        return this
    }

    /**
     * @return The color of the axes.
     */
    fun getAxisColor(): Int {
        return mAxisColor
    }

    /**
     * Sets the color of the axes.
     *
     * @param axisColor The color of the axes.
     */
    fun setAxisColor(axisColor: Int): LineGraphStyle {
        mAxisColor = axisColor
        initPaints()
        return this
    }

    /**
     * @return The thickness of the data series in pixels.
     */
    fun getDataThickness(): Float {
        return mDataThickness
    }

    /**
     * Sets the thickness of the data series.
     *
     * @param dataThickness The thickness of the data series in pixels.
     */
    fun setDataThickness(dataThickness: Float): LineGraphStyle {
        mDataThickness = dataThickness
        initPaints()
        return this
    }

    /**
     * @return The color of the data series.
     */
    fun getDataColor(): Int {
        return mDataColor
    }

    /**
     * Sets the color of the data series.
     *
     * @param dataColor The color of the data series.
     */
    fun setDataColor(dataColor: Int): LineGraphStyle {
        mDataColor = dataColor
        initPaints()
        return this
    }

    /**
     * @return The width of the largest label in pixels.
     */
    fun getMaxLabelWidth(): Int {
        return mMaxLabelWidth
    }

    /**
     * Sets the width of the largest label in pixels.
     */
    fun setMaxLabelWidth(maxLabelWidth: Int): LineGraphStyle {
        mMaxLabelWidth = maxLabelWidth
        return this
    }

    /**
     * @return The height of the labels in pixels.
     */
    fun getLabelHeight(): Int {
        return mLabelHeight
    }

    /**
     * Sets the height of the labels. This should be called after setting the label size.
     */
    fun setLabelHeight(labelHeight: Int): LineGraphStyle {
        mLabelHeight = labelHeight
        return this
    }

    /**
     * Sets the amount of space between labels. Also acts as the height of the x label and the
     * width of the y label.
     *
     * @param labelSeperation The amount of space between labels.
     */
    fun setLabelSeperation(labelSeperation: Int): LineGraphStyle {
        labelSeparation = labelSeperation
        return this
    }

    /**
     * Initialize paint objects.
     */
    private fun initPaints() {
        labelTextPaint = Paint()
        labelTextPaint.isAntiAlias = true
        labelTextPaint.textSize = mLabelTextSize
        labelTextPaint.color = mLabelTextColor
        // The label height comes from the absolute value of the font's top metric, which is
        // negative above the baseline.
        setLabelHeight(Math.abs(labelTextPaint.fontMetrics.top).toInt())
        // The maximum label width is measured as four zero digits in the label paint.
        setMaxLabelWidth(labelTextPaint.measureText("0000").toInt())

        gridPaint = Paint()
        gridPaint.strokeWidth = mGridThickness
        gridPaint.color = mGridColor
        gridPaint.style = Paint.Style.STROKE

        axisPaint = Paint()
        axisPaint.strokeWidth = mAxisThickness
        axisPaint.color = mAxisColor
        axisPaint.style = Paint.Style.STROKE

        // This Paint is replaced on every rebuild, so any colour or width set through the point
        // getters is lost and must be set again.
        mPointPaint = Paint()
        mPointPaint.color = mPointFillColor
        mPointPaint.style = Paint.Style.STROKE
        mPointPaint.strokeCap = Paint.Cap.ROUND
        mPointPaint.isAntiAlias = true

        dataPaint = Paint()
        dataPaint.strokeWidth = mDataThickness
        dataPaint.color = mDataColor
        dataPaint.style = Paint.Style.STROKE
        dataPaint.isAntiAlias = true
    }

    /**
     * Requests a redraw of the graph view.
     */
    fun finish() {
        if (mLineGraph != null) {
            // Nothing is redrawn when no view was given.
            ViewCompat.postInvalidateOnAnimation(mLineGraph)
        }
    }

    /**
     * Each attribute falls back to the current field value, which is zero, when the attribute is
     * not set; initPaints then builds the paints from these values.
     */
    init {
        mPointPaint = Paint()

        // working with defaults if input not set
        mLabelTextColor = a.getColor(R.styleable.LineGraphView_labelTextColor, mLabelTextColor)
        mLabelTextSize = a.getDimension(R.styleable.LineGraphView_labelTextSize, mLabelTextSize)
        labelSeparation =
                a.getDimensionPixelSize(R.styleable.LineGraphView_labelSeparation, labelSeparation)
        mGridThickness = a.getDimension(R.styleable.LineGraphView_gridThickness, mGridThickness)
        mGridColor = a.getColor(R.styleable.LineGraphView_gridColor, mGridColor)
        mAxisThickness = a.getDimension(R.styleable.LineGraphView_axisThickness, mAxisThickness)
        mAxisColor = a.getColor(R.styleable.LineGraphView_axisColor, mAxisColor)
        mDataThickness = a.getDimension(R.styleable.LineGraphView_dataThickness, mDataThickness)
        mDataColor = a.getColor(R.styleable.LineGraphView_dataColor, mDataColor)
        mPointFillWidth =
                a.getDimension(R.styleable.LineGraphView_pointFillWidth, mPointFillWidth)
        mPointFillColor = a.getColor(R.styleable.LineGraphView_pointFillColor, mPointFillColor)
        mPointStrokeWidth =
                a.getDimension(R.styleable.LineGraphView_pointStrokeWidth, mPointStrokeWidth)
        mPointStrokeColor = a.getColor(R.styleable.LineGraphView_pointStrokeColor, mPointStrokeColor)
        initPaints()
    }
}
