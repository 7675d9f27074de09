package com.brivivio.zalratra.calendarimpl.presentation.components

import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyCountBadgeOverlay
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * Filter button whose badge shows `count`.
 */
@Composable
internal fun CalendarTrailingIconWithBadge(
    count: Int,
    onClick: () -> Unit
) {
    // The overlay passes its modifier to its content as `it`. Chaining height onto it sizes the
    // button to the Xl icon size while keeping what the overlay applies.
    PctyCountBadgeOverlay(
        backgroundColor = legacyGraphite1300,
        count = count,
        content = {
            IconButton(
                onClick = onClick,
                modifier = it.height(PctyIconSize.Xl.value)
            ) {
                // The drawable comes from the design system R, and the hint comes from the
                // calendar module's R.
                Icon(
                    painter = painterResource(id = R.drawable.ic_filter_2),
                    contentDescription = stringResource(id = com.brivivio.zalratra.calendar.R.string.calendar_filters_button_hint),
                    tint = colors.background.primary
                )
            }
        }
    )
}
