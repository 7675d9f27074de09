package com.brivivio.zalratra.documentscanner.impl.presentation

/** Fraction of available width the frame occupies. */
internal const val FRAME_WIDTH_PERCENTAGE = 0.85f

/** Aspect ratio of the scanning frame. */
internal const val FRAME_ASPECT_RATIO = 0.63f
