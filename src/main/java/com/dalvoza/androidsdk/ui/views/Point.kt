package com.dalvoza.androidsdk.ui.views

/**
 * A point on the drawing surface, in pixels.
 */
data class Point(var x: Float, var y: Float)
