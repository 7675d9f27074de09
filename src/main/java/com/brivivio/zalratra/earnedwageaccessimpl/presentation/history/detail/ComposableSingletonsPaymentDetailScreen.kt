/*
 * Top-level composable lambdas, created once and reused: the dock lambda gives the branding lambda
 * to PctyButtonDock as its buttons content, so branding is shown in place of buttons.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.components.PayactivBranding

/**
 * The ColumnScope receiver provides align, which centers the branding horizontally in the dock's
 * column.
 */
internal val buttonDockBrandingContent: @Composable ColumnScope.() -> Unit = {
    PayactivBranding(Modifier.align(Alignment.CenterHorizontally))
}

internal val paymentDetailButtonDock: @Composable () -> Unit = {
    PctyButtonDock(buttons = buttonDockBrandingContent)
}
