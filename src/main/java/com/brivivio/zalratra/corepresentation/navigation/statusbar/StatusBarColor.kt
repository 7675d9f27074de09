/*
 * Pairs a status bar colour with a flag for drawing its icons dark.
 */
package com.brivivio.zalratra.corepresentation.navigation.statusbar

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
data class StatusBarColor(val color: Color, val darkIcons: Boolean)
