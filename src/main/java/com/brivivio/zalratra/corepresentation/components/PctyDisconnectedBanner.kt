/*
 * Two overloads draw the same disconnected banner on PctyBanner, with the same info colour, filled
 * info icon and message. The first has no action. The second adds an outlined Retry button to
 * PctyBanner's button slot.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoMedium
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun PctyDisconnectedBanner(modifier: Modifier = Modifier) {
    PctyBanner(
        backgroundColor = legacyMessagingInfoMedium,
        leadingIcon = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_info_filled),
        message = stringResource(id = R.string.disconnected_banner),
        modifier = modifier,
    )
}

/**
 * Kotlin picks this overload when a retry callback is passed. The button holds no state, so each
 * tap calls onRetryClick directly.
 */
@Composable
fun PctyDisconnectedBanner(
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    PctyBanner(
        backgroundColor = legacyMessagingInfoMedium,
        leadingIcon = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_info_filled),
        message = stringResource(id = R.string.disconnected_banner),
        modifier = modifier,
        button = {
            OutlinedButton(
                onClick = onRetryClick,
                text = stringResource(id = R.string.components_button_retry),
            )
        },
    )
}
