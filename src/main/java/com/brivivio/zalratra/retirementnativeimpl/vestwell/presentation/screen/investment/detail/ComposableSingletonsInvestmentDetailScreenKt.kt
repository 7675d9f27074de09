/*
 * Holds two composable lambdas for the investment detail screen as single shared instances: one
 * draws the top bar title and one renders Content with preview data.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.retirementnative.R

@Suppress(
    "ktlint:standard:function-naming",
    "ktlint:standard:property-naming"
)
internal object ComposableSingletonsInvestmentDetailScreenKt {
    /**
     * Resolves the screen title and draws it through the supplied label scope in the theme's
     * inverse text color.
     */
    internal val lambda1657500861: @Composable (PctyTopBarLabelContent) -> Unit = { pctyTopBarLabelContent ->
        val text = stringResource(
            R.string.vestwell_investment_detail_screen_title
        )
        val color = colors.text.inverse
        pctyTopBarLabelContent.PctyTopBarTextLabel(text, color = color)
    }

    /**
     * The Boolean argument is ignored; Content always gets PreviewData's loaded state.
     */
    internal val lambda2018462603: @Composable (Boolean) -> Unit = {
        Content(PreviewData.dummyLoadedState)
    }
}
