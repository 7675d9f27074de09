/*
 * Holds two composable lambdas as shared single instances. The first draws the event detail top
 * bar title from a string resource in the inverse text color. The second renders Content with the
 * preview loaded state and ignores its Boolean argument.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.retirementnative.R

internal object `ComposableSingletons$EventDetailScreenKt` {

    // Title label of the event detail top bar
    val `lambda$_1531514229`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            stringResource(R.string.vestwell_event_detail_screen_title),
            color = colors.text.inverse,
        )
    }

    // Preview content showing the loaded state
    val `lambda$1651884057`: @Composable (Boolean) -> Unit = {
        Content(PreviewData.dummyLoadedState)
    }
}
