/*
 * Holds fixed composable lambdas for the contribution history screen: a placeholder row that
 * ignores its Boolean and draws the first loading item, an empty row body, and a top-bar title.
 * Being fields of one object, each lambda is a single shared instance.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.retirementnative.R

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$ContributionHistoryScreenKt` {
    // Loading placeholder row showing the first entry of the loading data
    internal val `lambda$169543947`: @Composable (Boolean) -> Unit =
        { _: Boolean ->
            ListItem(LoadingData.first())
        }

    // Empty row content
    internal val `lambda$1724502255`: @Composable (RowScope.() -> Unit) =
        {}

    /**
     * Title text is resolved from resources during composition and drawn in the theme's inverse
     * text color.
     */
    internal val `lambda$1283170071`: @Composable (PctyTopBarLabelContent.() -> Unit) =
        {
            PctyTopBarTextLabel(
                text = stringResource(R.string.vestwell_contribution_history_screen_title),
                color = colors.text.inverse,
            )
        }
}
