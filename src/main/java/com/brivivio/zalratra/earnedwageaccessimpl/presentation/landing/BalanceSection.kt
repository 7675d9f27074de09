/*
 * Shows a titled balance figure followed by a tappable hint row that reports taps through the
 * supplied callback. The caller formats the balance string, and this code displays it unchanged.
 * The three children are emitted without a container of their own, so the caller's layout decides
 * how they are arranged.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.earnedwageaccess.R

/**
 * Holds no state, so the output depends only on the balance text and the callback passed in.
 */
@Composable
internal fun BalanceSection(
    balance: String,
    onCalculationInfoClick: () -> Unit,
) {
    // The title comes from a string resource, so it follows the app's locale, while the balance
    // below is shown exactly as passed in.
    Text(
        modifier = Modifier.padding(top = spacing.space_lg),
        text = stringResource(id = R.string.employee_wage_access_landing_balance_title),
        style = typography.heading.xxSmall,
    )

    // The balance uses the largest text style in this block so it stands out under the smaller
    // title.
    Text(
        modifier = Modifier.padding(top = spacing.space_md),
        text = balance,
        style = typography.heading.large,
    )

    // Clip comes before clickable so the press indication stays inside the rounded corners.
    // Padding comes after clickable so the horizontal padding is part of the touch area.
    // Role.Button lets accessibility services announce the row as a button.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(borders.radius.md))
            .clickable(role = Role.Button, onClick = onCalculationInfoClick)
            .padding(horizontal = spacing.space_sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.padding(top = spacing.space_xs),
            text = stringResource(id = R.string.employee_wage_access_landing_calculation_hint),
            style = typography.body.small,
            color = colors.text.secondary,
        )

        // The icon sits inside the clickable row, so tapping it also fires onCalculationInfoClick.
        PctyIcon(
            modifier = Modifier.padding(start = spacing.space_xs, top = spacing.space_xs),
            icon = PctyButtonIcon.Zest(ZestIcon.InfoCircle),
            size = PctyIconSize.Lg,
            color = colors.content.tertiary,
        )
    }
}
