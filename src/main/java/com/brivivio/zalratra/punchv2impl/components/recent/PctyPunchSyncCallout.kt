package com.brivivio.zalratra.punchv2impl.components.recent

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The pending-sync notice of the recent punches card, an info callout like the one the activity
 * page shows above its days.
 */
@Composable
internal fun PctyPunchSyncCallout(
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
) {
    PctyCallout(
        modifier = modifier.padding(
            start = spacing.space_xl,
            end = spacing.space_xl,
            bottom = spacing.space_xl,
        ),
        text = stringResource(textRes),
        type = CalloutType.Info,
    )
}
