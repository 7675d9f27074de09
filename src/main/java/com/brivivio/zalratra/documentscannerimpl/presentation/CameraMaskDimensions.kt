/*
 * Two float constants size a frame: width fraction 0.85 and aspect ratio 0.63.
 */
package com.brivivio.zalratra.documentscannerimpl.presentation

internal const val FRAME_WIDTH_PERCENTAGE = 0.85f
internal const val FRAME_ASPECT_RATIO = 0.63f
