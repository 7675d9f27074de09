/*
 * Holds one Compose colour and one Float value as an immutable pair with value equality.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.ui.graphics.Color

data class SegmentBarItem(val color: Color, val value: Float)
