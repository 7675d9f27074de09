/*
 * Cancels the user's font scale by dividing each sp size by fontScale; at a scale of 1.3, 13.sp
 * becomes 10.sp.
 */
package com.brivivio.zalratra.designsystem.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
private fun TextUnit.disableScaling(): TextUnit =
    if (this.isSp) {
        (this.value / LocalDensity.current.fontScale).sp
    } else {
        // Units that are not sp, such as em or Unspecified, pass through unchanged.
        this
    }

@Composable
fun TextStyle.disableScaling(): TextStyle =
    this.copy(
        fontSize = this.fontSize.disableScaling(),
        letterSpacing = this.letterSpacing.disableScaling(),
        lineHeight = this.lineHeight.disableScaling(),
    )
