/*
 * Renders the onboarding status banners: read-only, view-only, completed, waived, pending approval
 * and declined. Each public composable picks a background colour, content colour, icon and text,
 * then hands them to the private Banner, which lays out an icon beside a title and an optional
 * subtitle. SuccessBanner is the shared success-styled variant behind the read-only, completed and
 * waived banners, which differ only in text and test tag. Callers place a banner through the
 * modifier, and every banner except DeclinedBanner appends its own test tag to it.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingSuccessMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBannerText
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R

@Composable
fun ReadOnlyBanner(modifier: Modifier = Modifier) {
    // Uses the same success styling as CompletedBanner, so the completedReadOnlyBanner tag is what
    // lets UI tests tell the two apart.
    SuccessBanner(
        text = stringResource(R.string.onboarding_banner_read_only),
        modifier = modifier.testTag(OnboardingComponentsTestIds.completedReadOnlyBanner)
    )
}

@Composable
fun ViewOnlyBanner(modifier: Modifier = Modifier) {
    // The only banner using the info background with dark text and the filled info icon.
    Banner(
        modifier = modifier.testTag(OnboardingComponentsTestIds.viewOnlyBanner),
        backgroundColor = legacyMessagingInfoMedium,
        contentColor = legacyTextDark,
        painter = painterResource(DesignSystemR.drawable.ic_info_filled),
        title = stringResource(R.string.onboarding_banner_view_only)
    )
}

@Composable
fun CompletedBanner(modifier: Modifier = Modifier) {
    SuccessBanner(
        text = stringResource(R.string.onboarding_banner_completed),
        modifier = modifier.testTag(OnboardingComponentsTestIds.completedBanner)
    )
}

@Composable
fun WaivedBanner(modifier: Modifier = Modifier) {
    // The tag is optedOutBanner, so tests must look this banner up by that id.
    SuccessBanner(
        text = stringResource(R.string.onboarding_banner_waived),
        modifier = modifier.testTag(OnboardingComponentsTestIds.optedOutBanner)
    )
}

/**
 * titleRes swaps the text while keeping the pending colours and clock icon; stringResource is
 * called with no format arguments, so the resource must not need any.
 */
@Composable
fun PendingApprovalBanner(
    modifier: Modifier = Modifier,
    titleRes: Int = R.string.onboarding_banner_pending_approval
) {
    Banner(
        modifier = modifier.testTag(OnboardingComponentsTestIds.pendingApprovalBanner),
        backgroundColor = legacyMessagingPendingMedium,
        contentColor = legacyTextWhite,
        painter = painterResource(DesignSystemR.drawable.ic_clock_right_bold),
        title = stringResource(titleRes)
    )
}

@Composable
fun DeclinedBanner(taskName: String?, modifier: Modifier = Modifier) {
    // No test tag is added, so the caller's modifier is used as given. The subtitle exists only
    // when taskName is neither null nor empty; orEmpty just satisfies the non-null parameter type.
    // For example, null or "" gives a title-only banner, while "W-4" gives a subtitle with that
    // name formatted in.
    Banner(
        modifier = modifier,
        backgroundColor = legacyGraphite1000,
        contentColor = legacyTextWhite,
        painter = painterResource(DesignSystemR.drawable.ic_filled_error_red),
        title = stringResource(R.string.onboarding_banner_declined_task_title),
        subtitle = if (!taskName.isNullOrEmpty()) stringResource(R.string.onboarding_banner_declined_task_text, taskName.orEmpty()) else null
    )
}

/**
 * Shared layout for every banner. The icon's top padding is the legacyBannerText line height
 * converted to dp with the current density, minus the large icon size, halved and floored at zero.
 * For instance, a 28dp line height against a 24dp size gives 2dp. If the size exceeds the line
 * height, the result is 0 rather than a negative value, which Compose padding rejects.
 */
@Composable
private fun Banner(
    modifier: Modifier,
    backgroundColor: Color,
    contentColor: Color,
    painter: Painter,
    title: String,
    subtitle: String? = null
) {
    // Offsets the icon so it lines up with the first line of the title
    val iconTopPadding = with(LocalDensity.current) {
        ((legacyBannerText.lineHeight.toDp() - PctyIconSize.Lg.value) / 2).coerceAtLeast(0.dp)
    }
    // The background is applied before padding so the colour also fills the inset area.
    // fillMaxWidth makes the banner span the full width whatever the text length.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(spacing.space_xl),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null contentDescription makes accessibility services skip the icon, leaving the title
        // to carry the message. The tint recolours the drawable with contentColor so it matches
        // the text.
        Icon(
            modifier = Modifier
                .padding(top = iconTopPadding)
                .size(PctyIconSize.Sm.value),
            painter = painter,
            contentDescription = null,
            tint = contentColor
        )
        // weight(1f) gives the column all the width left after the icon, so long text wraps inside
        // the row instead of overflowing it.
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .padding(horizontal = spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = legacyBannerText,
                color = contentColor,
            )

            // The subtitle is drawn below the title with a small gap only when present; otherwise
            // the column holds just the title.
            subtitle?.let {
                Text(
                    modifier = Modifier.padding(top = spacing.space_xs),
                    text = it,
                    style = legacyCaptionListItem,
                    color = contentColor,
                )
            }
        }
    }
}


@Composable
fun SuccessBanner(text: String, modifier: Modifier = Modifier) {
    // Success style with the success background, dark text, check-circle icon and no subtitle.
    Banner(
        modifier = modifier,
        backgroundColor = legacyMessagingSuccessMedium,
        contentColor = legacyTextDark,
        painter = painterResource(DesignSystemR.drawable.ic_check_circle_solid),
        title = text
    )
}

/**
 * Each preview renders its banner with default arguments inside LegacyBrivivioTheme.
 */
@Preview
@Composable
private fun ReadOnlyBannerPreview() {
    LegacyBrivivioTheme {
        ReadOnlyBanner()
    }
}

@Preview
@Composable
private fun ViewOnlyBannerPreview() {
    LegacyBrivivioTheme {
        ViewOnlyBanner()
    }
}

@Preview
@Composable
private fun CompletedBannerPreview() {
    LegacyBrivivioTheme {
        CompletedBanner()
    }
}

@Preview
@Composable
private fun WaivedBannerPreview() {
    LegacyBrivivioTheme {
        WaivedBanner()
    }
}

@Preview
@Composable
private fun PendingApprovalBannerPreview() {
    LegacyBrivivioTheme {
        PendingApprovalBanner()
    }
}

@Preview
@Composable
private fun DeclinedBannerPreview() {
    // An empty task name means no subtitle, so this preview shows only the title.
    LegacyBrivivioTheme {
        DeclinedBanner("")
    }
}
