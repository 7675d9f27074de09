/*
 * Holds composable lambdas for a screen whose strings say an offline punch is not supported. The
 * first is content for a BoxScope: a column that fills the box and shows a title and a message
 * from string resources, centred both ways. The second renders OfflinePunchNotSupportedScreen on
 * its own.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Text
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.punch.R

@Suppress("MagicNumber")
object `ComposableSingletons$OfflinePunchNotSupportedScreenKt` {
    /**
     * The BoxScope receiver is what makes align(Alignment.Center) available here, and because the
     * column fills the box, spacedBy with CenterVertically keeps the title and message together in
     * the middle with a space_5xl gap between them.
     */
    internal val `lambda$335707236`: @Composable BoxScope.() -> Unit =
        {
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .align(Alignment.Center)
                        .padding(spacing.space_xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_5xl, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // TextAlign.Center centres each wrapped line of the heading, not only the text
                // block.
                Text(
                    text = stringResource(R.string.punch_submit_view_offline_not_supported_title),
                    style = typography.heading.small,
                    textAlign = TextAlign.Center,
                )
                // The message sits below the title, separated by the column's space_5xl gap.
                Text(
                    text = stringResource(R.string.punch_submit_view_offline_not_supported_message),
                    style = typography.body.base,
                    textAlign = TextAlign.Center,
                )
            }
        }

    internal val `lambda$803175103`: @Composable () -> Unit =
        @Composable {
            // The next callback is empty, so next does nothing in this sample.
            OfflinePunchNotSupportedScreen(onNext = {})
        }
}
