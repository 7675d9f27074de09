/*
 * Holds a single fixed row height of 56dp.
 */
package com.brivivio.zalratra.designsystem.legacy.theme

import androidx.compose.ui.unit.dp

object LegacyRowHeight {
    val default = 56.dp
}
