/*
 * Holds one shared composable lambda that draws the punch pager screen's top bar title from a
 * string resource, tinted with the theme's surface colour.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punchv2.R

/**
 * Because this is an object, the lambda is built once and every caller gets the same instance.
 */
internal object `ComposableSingletons$PunchPagerV2ScreenKt` {
    // Top bar title label of the punch pager screen.
    internal val topBarTitle: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            text = stringResource(R.string.punch_punch_view_title),
            color = MaterialTheme.colors.surface,
        )
    }
}
