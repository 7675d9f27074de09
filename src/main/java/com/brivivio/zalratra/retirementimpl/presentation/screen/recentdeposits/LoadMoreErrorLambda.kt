/*
 * Draws a single-line error callout for a failed load of more deposits, with an outlined retry
 * button that calls back into the caller. The message text comes from this module's strings, and
 * the retry label from the shared core strings.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.CalloutLayout
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyOutlinedButton
import com.brivivio.zalratra.retirementimpl.R
import com.brivivio.zalratra.corepresentation.R as CoreR

internal class LoadMoreErrorLambda(
    private val onLoadMoreItemsRetryButtonClick: () -> Unit
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The callout sets its type to error and its layout to single-line, and the retry button
        // goes into its action slot.
        PctyCallout(
            text = stringResource(
                R.string.retirement_recent_deposits_load_more_error
            ),
            calloutType = CalloutType.Error(),
            layout = CalloutLayout.SingleLine,
            action = {
                PctyOutlinedButton(
                    text = stringResource(CoreR.string.components_button_retry),
                    color = Color.Transparent,
                    onClick = onLoadMoreItemsRetryButtonClick,
                    shape = MaterialTheme.shapes.small
                )
            }
        )
    }
}
