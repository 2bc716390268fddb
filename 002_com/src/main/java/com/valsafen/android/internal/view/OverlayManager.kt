/*
 * Places clickable ImageViews on a FrameLayout overlay above a tracked view, sized from bounding
 * boxes given as fractions of that view's width and height. update attaches a layout-change
 * listener to the tracked view. When that listener fires, a posted task resizes the overlay to the
 * view's bounds and recomputes every child's size and margins. add needs update to have set a view
 * first. It replaces any drawable under the same key and records the ImageView with its box in
 * drawables, which remove, clear and repositioning all read. Clicks pass only the key to the
 * caller's listener.
 */
package com.valsafen.android.internal.view

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.abs

internal class OverlayManager(private val overlay: FrameLayout) {

    private var view: View? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One entry per key, because add removes any earlier entry before storing.
     */
    private val drawables = mutableMapOf<String, DrawableData>()
    private val onLayoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        onOverlayLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
    }

    data class DrawableData(
        val imageView: ImageView,
        val boundingBox: RectF
    )

    private fun onOverlayLayoutChanged(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        /**
         * Uses the currently tracked view, not the view given by the callback. Posting makes the
         * repositioning run after the current callback instead of inside it.
         */
        this.view?.let {
            mainHandler.post {
                repositionDrawables(it)
            }
        }
    }

    private fun dispatchClick(listener: (String) -> Unit, key: String, view: View) {
        listener.invoke(key)
    }

    fun add(drawable: Drawable, key: String, boundingBox: RectF, onClickListener: (String) -> Unit) {
        // Throws when update has not yet supplied a non-null view.
        val view = this.view ?: throw IllegalStateException("View should be set first to add a drawable")
        val imageView = ImageView(overlay.context).also { imageView ->
            imageView.setImageDrawable(drawable)

            // Example: for a 1000x500 view and a box with left 0.1, top 0.2, right 0.5 and bottom
            // 0.6, the margins are 100 and 100 and the size is 400x200. abs keeps the size
            // positive for an inverted box, but the margins still come from left and top.
            val leftMargin = (view.width * boundingBox.left).toInt()
            val topMargin = (view.height * boundingBox.top).toInt()
            val width = (abs(boundingBox.width()) * view.width).toInt()
            val height = (abs(boundingBox.height()) * view.height).toInt()

            val layoutParams = FrameLayout.LayoutParams(
                width,
                height
            ).apply {
                this.leftMargin = leftMargin
                this.topMargin = topMargin
            }

            imageView.layoutParams = layoutParams
            imageView.isClickable = true
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageView.setOnClickListener {
                dispatchClick(onClickListener, key, it)
            }
        }
        // Removing first makes a repeated key replace the old view instead of stacking a second
        // one.
        remove(key)
        overlay.addView(imageView)
        drawables[key] = DrawableData(imageView, boundingBox)
    }

    fun clear() {
        overlay.removeAllViews()
        drawables.clear()
    }

    fun remove(key: String) {
        overlay.removeView(drawables[key]?.imageView)
        drawables.remove(key)
    }

    /**
     * Moves the listener from the old view to the new one. An unchanged view is ignored, so the
     * listener is never added twice. Passing null detaches the listener and makes add throw.
     */
    fun update(newView: View?) {
        if (view != newView) {
            view?.removeOnLayoutChangeListener(onLayoutChangeListener)
            newView?.addOnLayoutChangeListener(onLayoutChangeListener)
            view = newView
        }
    }

    private fun repositionDrawables(view: View) {
        // Copies the view's size and its position within its parent onto the overlay, so the
        // fractional margins below line up with the view.
        val overlayLayoutParams = FrameLayout.LayoutParams(view.width, view.height).apply {
            leftMargin = view.left
            topMargin = view.top
        }
        this.overlay.layoutParams = overlayLayoutParams

        drawables.values.forEach { drawableData ->
            val imageView = drawableData.imageView
            val boundingBox = drawableData.boundingBox

            // Same formula as add, using the view's current size.
            val leftMargin = (view.width * boundingBox.left).toInt()
            val topMargin = (view.height * boundingBox.top).toInt()
            val width = (abs(boundingBox.width()) * view.width).toInt()
            val height = (abs(boundingBox.height()) * view.height).toInt()

            val layoutParams = FrameLayout.LayoutParams(
                width,
                height
            ).apply {
                this.leftMargin = leftMargin
                this.topMargin = topMargin
            }

            imageView.layoutParams = layoutParams
        }
    }

}
