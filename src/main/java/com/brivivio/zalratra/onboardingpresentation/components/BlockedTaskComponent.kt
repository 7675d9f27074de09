/*
 * Renders a help screen telling the user that an onboarding task cannot be started until other
 * tasks are finished. BlockedTaskHelpScreen turns the navigator's navigateUp into a close callback
 * and passes the blocking task name to BlockedTaskHelpContent. That content stacks, in order, a
 * close button row, two placeholder cards, a title and a subtitle that formats the name into a
 * string resource. Skeleton draws each card around an icon supplied by LockedIcon or CheckedIcon.
 * The preview shows the content inside LegacyBrivivioTheme with a long sample name.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite700
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite800
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyRowHeight
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

@Composable
fun BlockedTaskHelpScreen(navigator: OnboardingScreenNavigator, blockingTasksName: String) {
    // Passing navigateUp as a function reference means closing pops back one screen. The content
    // itself never sees the navigator, so the preview and tests can pass a plain lambda instead.
    BlockedTaskHelpContent(blockingTasksName = blockingTasksName, onClose = navigator::navigateUp)
}

@Composable
internal fun BlockedTaskHelpContent(blockingTasksName: String, onClose: () -> Unit) {
    // Children are centered horizontally in the order listed, so the lock card always sits above
    // the check card.
    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A full-width box of the standard row height with CenterEnd alignment pins the close
        // button to the trailing edge. The rest of the row stays empty.
        Box(
            modifier = Modifier
                .height(LegacyRowHeight.default)
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd,
        ) {
            IconButton(
                onClick = onClose,
                modifier = Modifier.testTag(OnboardingComponentsTestIds.blockedTaskCloseButton),
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(R.string.onboarding_close_btn),
                )
            }
        }

        Skeleton {
            LockedIcon()
        }

        Spacer(modifier = Modifier.height(spacing.space_md))

        Skeleton {
            CheckedIcon()
        }

        Spacer(modifier = Modifier.height(spacing.space_2xl))

        Text(
            text = stringResource(R.string.onboarding_state_blocked),
            style = MaterialTheme.typography.subtitle1,
            color = legacyTextDark,
            fontWeight = FontWeight.W500,
            modifier = Modifier.testTag(OnboardingComponentsTestIds.blockedTaskHelpTitle),
        )

        Spacer(modifier = Modifier.height(spacing.space_md))

        // The resource is formatted with blockingTasksName as its argument. LineBreak.Heading
        // balances the wrapped lines of this centered subtitle, which matters for long names such
        // as the one in the preview.
        Text(
            text = stringResource(
                R.string.onboarding_blocked_subtitle_dependent,
                blockingTasksName,
            ),
            style = MaterialTheme.typography.subtitle2.copy(
                lineBreak = LineBreak.Heading,
            ),
            color = legacyTextDark,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.W400,
            modifier = Modifier
                .padding(horizontal = spacing.space_3xl)
                .testTag(OnboardingComponentsTestIds.blockedTaskHelpSubtitle),
        )

        // The trailing spacer keeps a large gap below the subtitle.
        Spacer(modifier = Modifier.height(spacing.space_7xl))
    }
}

@Composable
private fun Skeleton(content: @Composable () -> Unit) {
    // The card takes 55% of the available width. IntrinsicSize.Min fixes the row's height to its
    // children's minimum intrinsic height, which is in effect the icon. This gives the weighted
    // bars below a bounded height to share. If the icon were 40dp tall and space_md were 12dp,
    // each bar would be 14dp.
    Row(
        modifier = Modifier
            .fillMaxWidth(0.55f)
            .height(IntrinsicSize.Min)
            .background(legacyGraphite300, RoundedCornerShape(borders.radius.lg))
            .padding(spacing.space_lg),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon content comes first, so it sits at the card's leading edge, top-aligned beside
        // the bars.
        content()
        Column(
            verticalArrangement = Arrangement.spacedBy(spacing.space_md),
            horizontalAlignment = Alignment.Start,
        ) {
            // Both bars use weight 1, so they split the column height equally. Their widths are
            // 60% and 40% of the column's width, so the lower bar is shorter, like placeholder
            // text.
            Box(
                modifier = Modifier
                    .weight(1.0f)
                    .fillMaxWidth(0.6f)
                    .background(legacyGraphite800, MaterialTheme.shapes.medium),
            )
            Box(
                modifier = Modifier
                    .weight(1.0f)
                    .fillMaxWidth(0.4f)
                    .background(legacyGraphite700, MaterialTheme.shapes.medium),
            )
        }
    }
}

@Composable
internal fun LockedIcon() {
    // The size is applied before the background and padding. The circle therefore fills the whole
    // Xl size, and the padding shrinks the lock glyph inside it. The icon is decorative, so it has
    // no content description.
    Icon(
        painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_lock_solid),
        contentDescription = null,
        modifier = Modifier
            .size(PctyIconSize.Xl.value)
            .background(legacyGraphite700, CircleShape)
            .padding(spacing.space_sm),
        tint = legacyGraphite1100,
    )
}

@Composable
internal fun CheckedIcon() {
    // This icon has no background or padding, so its glyph fills the full Xl size.
    Icon(
        painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_completed_outline),
        contentDescription = null,
        modifier = Modifier.size(PctyIconSize.Xl.value),
        tint = legacyGraphite800,
    )
}

@Preview
@Composable
private fun BlockedTaskHelpPreview() {
    LegacyBrivivioTheme {
        BlockedTaskHelpContent(
            blockingTasksName = "Upload required documents and verify identity",
            onClose = {},
        )
    }
}
