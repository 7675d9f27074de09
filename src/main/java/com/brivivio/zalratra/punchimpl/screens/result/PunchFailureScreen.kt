/*
 * Builds the Compose screen shown when a punch is rejected. It is a scaffold whose top-bar close
 * icon and bottom OK button both call one shared onClick, with a column holding an orange rejected
 * icon, a heading and two fixed explanation texts. The internal entry point takes a
 * ScreenNavigator and turns navigateUp into that click. A private overload supplies a string
 * resource when the title is null. PunchMetadata and its private MetadataLine draw a separate
 * orange box of three single-line texts, which this file's screen does not place itself.
 */
package com.brivivio.zalratra.punchimpl.screens.result

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange100
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyIconSize
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTypography
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R

@Composable
internal fun PunchFailureScreen(navigator: ScreenNavigator, title: String?) {
    // navigateUp is passed as a method reference, so the close icon and the OK button both leave
    // the screen the same way. No other element on this screen navigates.
    PunchFailureScreen(title = title, onClick = navigator::navigateUp)
}

@Composable
private fun PunchFailureScreen(title: String?, onClick: () -> Unit) {
    // A null title falls back to the same resource the top bar uses. With no title given, the bar
    // and the body heading therefore show identical text.
    PunchFailureScreenContent(title = title ?: stringResource(id = R.string.punch_failure_screen_topbar_title), onClick)
}

@Composable
private fun PunchFailureScreenContent(title: String, onClick: () -> Unit) {
    PctyScaffold(
        modifier = Modifier
            .fillMaxSize()
            .testTag(PunchTestIds.failureScreen),
        topBar = {
            PctyTopBar(
                showDivider = true,
                titleAlignment = Alignment.CenterStart,
                title = { PctyTopBarTextLabel(stringResource(R.string.punch_failure_screen_topbar_title)) },
            ) {
                PctyTopBarActionIcon(
                    painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_close),
                    contentDescription = null,
                    onClick = onClick,
                )
            }
        },
        bottomBar = {
            PctyBottomBar {
                // Fill width plus xl padding makes the button span the bottom bar with an inset on
                // every side. Its onClick is the same one the close icon triggers.
                PctyButton(
                    text = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.ok),
                    type = PctyButtonType.Common.Primary,
                    onClick = onClick,
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                )
            }
        },
    ) {
        Column(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.surface),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The fixed 4xl gap sets the icon's distance from the top bar. The remaining items
            // follow in a single centered column.
            Spacer(modifier = Modifier.size(spacing.space_4xl))
            PunchRejectedIcon()
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = spacing.space_2xl, vertical = spacing.space_xl),
                style = legacyTypography.h6.copy(lineHeight = 24.sp),
                textAlign = TextAlign.Center,
            )
            PunchRejectionText(text = stringResource(id = R.string.punch_failure_screen_rejection))
            PunchRejectionText(text = stringResource(id = R.string.punch_failure_screen_action_to_take_punch))
            // The weighted spacer absorbs the leftover column height, so the content stays packed
            // at the top instead of spreading out.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Padding is on the start, top and end only. Two stacked calls are therefore separated by their
 * 3xl top padding, and no space is added after the last one.
 */
@Composable
fun PunchRejectionText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(start = spacing.space_4xl, top = spacing.space_3xl, end = spacing.space_4xl),
        textAlign = TextAlign.Center,
        style = legacyTypography.body1,
    )
}

/**
 * Draws a 96dp orange circle with a 48 icon centered inside it. The icon's content description
 * reuses the top-bar title string.
 */
@Composable
fun PunchRejectedIcon() {
    Box(
        modifier = Modifier
            .size(96.dp)
            .background(color = legacyOrange100, shape = CircleShape),
    ) {
        Icon(
            painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_rejected),
            contentDescription = stringResource(id = R.string.punch_failure_screen_topbar_title),
            modifier = Modifier.size(LegacyIconSize.xl48).align(Alignment.Center),
            tint = legacyOrange1300,
        )
    }
}

/**
 * The outer Box padding sits outside the orange area. In the inner Column, background comes before
 * padding, so the orange fill also covers the xl inner padding around the three lines. The first
 * line is emphasized with W500 weight and dark text; the date and cost-center lines use the
 * defaults.
 */
@Composable
fun PunchMetadata(punchTypeAndTime: String, punchDate: String, costCenterDisplayString: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = spacing.space_3xl, top = spacing.space_3xl, end = spacing.space_3xl),
    ) {
        Column(
            modifier = Modifier
                .background(color = legacyOrange100)
                .fillMaxWidth()
                .padding(spacing.space_xl),
            horizontalAlignment = Alignment.Start,
        ) {
            MetadataLine(
                punchTypeAndTime,
                style = legacyBody2Regular.copy(fontWeight = FontWeight.W500),
                color = legacyTextDark,
            )
            MetadataLine(punchDate)
            MetadataLine(costCenterDisplayString)
        }
    }
}

/**
 * Each line is capped at one line with an ellipsis, so a long value such as a cost-center string
 * is cut off rather than wrapped. The 1dp vertical padding keeps the rows tight.
 */
@Composable
private fun MetadataLine(
    text: String,
    style: TextStyle = legacyBody2Regular,
    color: Color = legacyTextLight,
) {
    Text(
        text = text,
        modifier = Modifier.padding(vertical = 1.dp),
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style,
    )
}

@Preview
@Composable
private fun PunchFailurePunchAgainScreenContentPreview() {
    LegacyBrivivioTheme {
        // The preview passes a null title, so it renders the fallback resource in both the bar and
        // the heading.
        PunchFailureScreen(title = null, onClick = {})
    }
}
