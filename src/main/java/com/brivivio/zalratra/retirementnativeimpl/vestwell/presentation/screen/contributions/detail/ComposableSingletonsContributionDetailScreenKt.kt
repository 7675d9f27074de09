/*
 * Holds shared composable lambdas for the contribution detail screen: one draws the localized
 * title in inverse text colour inside a PctyTopBarLabelContent scope, and the other draws Content
 * with the preview loaded state, ignoring its Boolean argument.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.retirementnative.R

internal object `ComposableSingletons$ContributionDetailScreenKt` {
    val `lambda$-54812642`: @Composable PctyTopBarLabelContent.() -> Unit

    init {
        // Assigned in init because the property is declared without an initializer.
        `lambda$-54812642` = {
            PctyTopBarTextLabel(
                text = stringResource(R.string.vestwell_contribution_detail_screen_title),
                color = colors.text.inverse
            )
        }
    }

    val `lambda$-1772325040`: @Composable (Boolean) -> Unit = { isRetry ->
        Content(uiState = PreviewData.dummyLoadedState)
    }
}
