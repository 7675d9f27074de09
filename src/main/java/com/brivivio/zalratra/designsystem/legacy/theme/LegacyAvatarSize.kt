/*
 * Fixed avatar sizes in dp, rising from 24 for s to 80 for xl.
 */
package com.brivivio.zalratra.designsystem.legacy.theme

import androidx.compose.ui.unit.dp

object LegacyAvatarSize {
    val s = 24.dp
    val default = 40.dp
    val m = 48.dp
    val l = 64.dp
    val xl = 80.dp
}
