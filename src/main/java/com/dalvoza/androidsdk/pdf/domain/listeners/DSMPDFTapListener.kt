/*
 * Gesture callbacks: single, double and long taps pass the raw MotionEvent, while pinch zoom
 * passes only a PointF.
 */
package com.dalvoza.androidsdk.pdf.domain.listeners

import android.graphics.PointF
import android.view.MotionEvent

interface DSMPDFTapListener {
    fun onSingleTap(event: MotionEvent)
    fun onDoubleTap(event: MotionEvent)
    fun onPinchZoom(pointF: PointF)
    fun onLongPress(event: MotionEvent)
}
