/*
 * Exercises the top bar's slots in the IDE preview: each function fills labelContent and some mix
 * of startAction, endAction and endActionRow, so each slot is seen alone and in combination. Every
 * preview is an expression body wrapping LegacyBrivivioTheme, and all click handlers are empty, so
 * the previews only draw. Titles use the theme's h3 style so they match across previews.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBarHeight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
@Preview
private fun TopBarSubtitlePreview() = LegacyBrivivioTheme {
    // The subtitle passes a 16dp icon size and an empty content description, with the calendar
    // icon beside the text.
    PctyTopBar(
        labelContent = {
            PctyTopBarSubtitle(
                subtitle = "Lorem Ipsum Dolor Sit",
                iconSize = 16.dp,
                contentDescription = "",
                icon = BrivivioIcon.Calendar
            )
        }
    )
}

@Composable
@Preview
private fun TopBarLabelOverflowTextPreview() = LegacyBrivivioTheme {
    // The title is a long string built from two concatenated literals, to show the label with text
    // that cannot fit in the bar.
    PctyTopBar(labelContent = {
        PctyTopBarText(
            text = "Lorem Ipsum Dolor Sit Amet, Consectetur Adipiscing Elit, " +
                "Sed Do Eiusmod Tempor Incididunt Ut Labore Et Dolore Magna Aliqua.",
            style = LegacyBrivivioTheme.typography.h3,
        )
    })
}

@Composable
@Preview
private fun TopBarTwoIconsTitlePreview() = LegacyBrivivioTheme {
    // Only labelContent is set; the Add and Check icons fill it with no text.
    PctyTopBar(
        labelContent = {
            PctyTopBarSubtitleIcons(
                icon = BrivivioIcon.Add,
                secondIcon = BrivivioIcon.Check,
            )
        }
    )
}

@Composable
@Preview
private fun TopBarStartIconTitlePreview() = LegacyBrivivioTheme {
    // Only startAction is set, so the end side has no action.
    PctyTopBar(
        labelContent = {
            PctyTopBarText(
                text = "Title",
                style = LegacyBrivivioTheme.typography.h3,
            )
        },
        startAction = {
            PctyTopBarIcon(
                icon = BrivivioIcon.Add,
                contentDescription = "Add",
                onClick = { }
            )
        },
    )
}

@Composable
@Preview
private fun TopBarStartIconWithBadgePreview() = LegacyBrivivioTheme {
    // Same layout as the start icon preview, plus badgeTextContent "2" on the menu icon to show
    // the badge.
    PctyTopBar(
        labelContent = {
            PctyTopBarText(
                text = "Title",
                style = LegacyBrivivioTheme.typography.h3,
            )
        },
        startAction = {
            PctyTopBarIcon(
                icon = BrivivioIcon.Menu,
                contentDescription = "Menu",
                badgeTextContent = "2",
                onClick = { }
            )
        },
    )
}

@Composable
@Preview
private fun TopBarStartIconTitleWithNotificationPreview() = LegacyBrivivioTheme {
    // With both start and end actions set, the two slots have the same size, so the title stays
    // centred.
    PctyTopBar(
        labelContent = {
            PctyTopBarText(
                text = "Title",
                style = LegacyBrivivioTheme.typography.h3,
            )
        },
        startAction = {
            PctyTopBarIcon(
                icon = BrivivioIcon.Information,
                contentDescription = "Add",
                onClick = { }
            )
        },
        endAction = { PctyTopBarIcon(
            contentDescription = "Add",
            icon = BrivivioIcon.Notification,
           onClick = { }
        ) }
    )
}

@Composable
@Preview
private fun TopBarEndIconTitlePreview() = LegacyBrivivioTheme {
    // Mirror of the start icon preview: only endAction is set, holding a check icon.
    PctyTopBar(
        labelContent = {
            PctyTopBarText(
                text = "Title",
                style = LegacyBrivivioTheme.typography.h3,
            )
        },
        endAction = {
            PctyTopBarIcon(
                icon = BrivivioIcon.Check,
                contentDescription = "Check",
                onClick = { }
            )
        }
    )
}

@Composable
@Preview
private fun TopBarTwoActionButtonsPreview() = LegacyBrivivioTheme {
    // endActionRow takes a whole composable instead of one icon; here a full-width Row with 12dp
    // padding holds two buttons spaced 8dp apart.
    PctyTopBar(
        labelContent = {
            PctyTopBarText(
                text = "Title",
                style = LegacyBrivivioTheme.typography.h3,
            )
        },
        endActionRow = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Both buttons have weight 1f, so after the padding and the 8dp gap they split the
                // remaining width equally; on a 360dp-wide row that is (360 - 24 - 8) / 2 = 164dp
                // each.
                PctyButton(
                    modifier = Modifier.weight(1f),
                    text = "Apply",
                    variant = ButtonVariant.SecondaryLow,
                    onClick = {  }
                )
                // No variant is passed, so Save uses PctyButton's default variant, unlike the
                // SecondaryLow Apply button.
                PctyButton(
                    modifier = Modifier.weight(1f),
                    text = "Save",
                    onClick = {  }
                )
            }

        }
    )
}
