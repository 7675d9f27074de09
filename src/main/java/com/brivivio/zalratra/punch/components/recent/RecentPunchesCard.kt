/*
 * Draws a card listing recent punches, grouped by date and cost center, with an optional warning
 * callout and a button that opens the activity view. RecentPunchesCard reads
 * RecentPunchesCardUiState and draws one PunchGroupItem per group, and each group draws one
 * RecentPunchItem per punch. The is24HourFormat flag and the onPunchItemClick callback pass down
 * both levels unchanged, so every row formats its time and reports clicks the same way. No
 * composable here holds state of its own: the output depends only on the arguments, and clicks go
 * straight back to the caller. Two previews render the card with and without a pending punch.
 */
package com.brivivio.zalratra.punch.components.recent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.formatAsTimeWithoutSeconds
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCaptionChip
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.components.PctyTextButton
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000 as graphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray as mediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punch.components.ColoredDot
import com.brivivio.zalratra.punch.indicatorColor
import com.brivivio.zalratra.punch.screens.punchpager.OperationType
import com.brivivio.zalratra.punch.screens.punchpager.punch.RecentPunchesCardUiState
import com.brivivio.zalratra.punch.screens.punchpager.punch.RecentPunchesCardUiState.RecentPunchGroupUi
import com.brivivio.zalratra.punch.screens.punchpager.punch.RecentPunchesCardUiState.RecentPunchUi
import com.brivivio.zalratra.punch.stringResource
import kotlinx.datetime.LocalTime

/**
 * Entry point for the card. Callers pass uiState, and this function draws the title, the callout,
 * the groups and the button from top to bottom in that fixed order.
 */
@Composable
fun RecentPunchesCard(
    uiState: RecentPunchesCardUiState,
    is24HourFormat: Boolean,
    onViewActivityClick: () -> Unit,
    onPunchItemClick: (RecentPunchUi) -> Unit,
    modifier: Modifier = Modifier,
) {
    // When uiState.isVisible() is false, the function returns before Card is called, so nothing is
    // drawn and the modifier is never applied.
    if (!uiState.isVisible()) {
        return
    }

    // The card takes the caller's modifier, while each child builds its own from Modifier, so the
    // caller's size or padding affects only the card's outer shape.
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_4)),
                text = stringResource(id = PunchR.string.punch_punch_tab_recent_punches_title),
                style = MaterialTheme.typography.subtitle1,
                fontWeight = FontWeight(500),
                color = textDark,
            )

            // punchSyncCalloutText holds a string resource id, not text. The callout appears only
            // when that id is present, and the content lambda receives it as it.
            PctyAnimatedNullableVisibility(value = uiState.punchSyncCalloutText) {
                // The bottom padding separates the warning from the first group; the title's
                // padding already covers the space above.
                PctyCallout(
                    text = stringResource(id = it),
                    type = CalloutType.Warning(iconResource = R.drawable.ic_warning),
                    modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.dimen_4))
                )
            }

            // Groups are drawn in list order, and a dimen_4 spacer follows each one, including the
            // last, so the button always sits that far below the final group. With an empty list,
            // only the title, the callout and the button appear.
            uiState.groups.forEach {
                PunchGroupItem(group = it, is24HourFormat = is24HourFormat, onPunchItemClick = onPunchItemClick)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_4)))
            }

            // The button has start padding only, which lines it up with the title's dimen_4 inset.
            PctyTextButton(
                text = stringResource(id = PunchR.string.punch_punch_tab_recent_punches_view_activity_button),
                onClick = onViewActivityClick,
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.dimen_4)),
            )
        }
    }
}

/**
 * Draws one group: a header row with the date and cost center chips, a divider, then the group's
 * punches in list order.
 */
@Composable
private fun PunchGroupItem(
    group: RecentPunchGroupUi,
    is24HourFormat: Boolean,
    onPunchItemClick: (RecentPunchUi) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The two chained padding calls add up: dimen_4 below, and dimen_4 on the left and right.
        Row(
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.dimen_4))
                .padding(horizontal = dimensionResource(id = R.dimen.dimen_4)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The date chip's contentDescription uses the clock-in image description resource. The
            // cost center chip below passes none.
            PctyCaptionChip(
                modifier = Modifier
                    .padding(end = dimensionResource(id = R.dimen.dimen_2)),
                text = group.date,
                iconRes = R.drawable.ic_pcty_calendar_dark,
                textColor = graphite1000,
                contentDescription = stringResource(R.string.image_description_punch_card_clock_in),
            )

            // Together with the date chip's end padding of dimen_2, this spacer puts a gap of
            // dimen_2 plus dimen_3 between the two chips.
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.dimen_3)))

            // fillMaxWidth lets the cost center chip take the rest of the row, so long names like
            // the one in the previews use the space after the date chip.
            PctyCaptionChip(
                modifier = Modifier.fillMaxWidth(),
                text = group.costCenter,
                iconRes = R.drawable.ic_cost_center,
                textColor = graphite1000,
            )
        }

        // The divider is inset from the start only, so it runs to the card's right edge and leaves
        // dimen_2 of space above the first punch row.
        Divider(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.dimen_4),
                bottom = dimensionResource(R.dimen.dimen_2)
            ),
            color = mediumGray,
        )

        group.punches.forEach {
            RecentPunchItem(punch = it, is24HourFormat = is24HourFormat, onPunchItemClick = onPunchItemClick)
        }
    }
}

/**
 * Draws one punch row. The whole column is clickable and passes this same RecentPunchUi object
 * back to onPunchItemClick.
 */
@Suppress("LongMethod")
@Composable
private fun RecentPunchItem(
    punch: RecentPunchUi,
    is24HourFormat: Boolean,
    onPunchItemClick: (RecentPunchUi) -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the touch area includes the dimen_8 horizontal and
    // dimen_1 vertical padding.
    Column(
        modifier = modifier
            .clickable { onPunchItemClick(punch) }
            .padding(
                horizontal = dimensionResource(id = R.dimen.dimen_8),
                vertical = dimensionResource(id = R.dimen.dimen_1),
            ),
        horizontalAlignment = Alignment.End,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The dot's color comes from the punch type's indicatorColor, so rows of the same type
            // share a color.
            ColoredDot(
                color = punch.type.indicatorColor,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        end = dimensionResource(id = R.dimen.dimen_2),
                        top = dimensionResource(id = R.dimen.dimen_2),
                        bottom = dimensionResource(id = R.dimen.dimen_2),
                    )
            )
            // weight(1f) makes the label fill the space between the dot and the time, which pushes
            // the time to the right edge of the row.
            Text(
                text = stringResource(id = punch.type.stringResource),
                style = MaterialTheme.typography.body1,
                modifier = Modifier.weight(1f)
            )
            // The caller's is24HourFormat flag goes to formatAsTimeWithoutSeconds along with
            // isAmPmEnabled = true. Whether the suffix appears still depends on that function.
            Text(
                text = punch.time.formatAsTimeWithoutSeconds(is24HourFormat, isAmPmEnabled = true),
                style = MaterialTheme.typography.body1,
            )
        }

        // A tag is drawn only when operationType is non-null. The column's End alignment places it
        // under the time, on the right.
        punch.operationType?.let { operationType ->
            PctyTag(
                title = stringResource(id = operationType.tagTextResId),
                type = PctyTagType.PendingMedium
            )
        }
    }
}

/**
 * This preview has no callout and no pending operation, so neither the warning nor a tag is drawn.
 */
@Preview
@Composable
private fun PctyRecentPunchesCardPreviewWithoutProcessingPunches() {
    // Both previews run inside BrivivioTheme, so the MaterialTheme shapes and typography the card
    // reads come from the app theme.
    BrivivioTheme {
        // The state here sets only groups, so punchSyncCalloutText keeps its default value. The
        // single group holds an 8:00 clock-in and a 12:00 clock-out, shown with is24HourFormat
        // false.
        RecentPunchesCard(
            uiState = RecentPunchesCardUiState(
                groups = listOf(
                    RecentPunchGroupUi(
                        date = "8/3/22",
                        costCenter = "Cafeteria Staff (Fixed Hour, Management 12345)",
                        punches = listOf(
                            RecentPunchUi(
                                id = 1,
                                type = PunchState.PunchTypeCode.ClockIn,
                                time = LocalTime(8, 0),
                                operationType = null,
                            ),
                            RecentPunchUi(
                                id = 2,
                                type = PunchState.PunchTypeCode.ClockOut,
                                time = LocalTime(12, 0),
                                operationType = null,
                            ),
                        )
                    )
                ),
            ),
            is24HourFormat = false,
            onViewActivityClick = {},
            onPunchItemClick = {},
        )
    }
}

/**
 * This preview adds the unsynced warning callout and marks the second punch with
 * OperationType.PendingPunch, so its item shows a pending tag.
 */
@Preview
@Composable
private fun PctyRecentPunchesCardPreviewWithProcessingPunches() {
    // Uses the same theme wrapper as the first preview, so only the state differs between the two
    // renders.
    BrivivioTheme {
        // Apart from the warning callout id and the second punch's operationType, this state
        // matches the first preview, so any difference in the render comes from those two fields.
        RecentPunchesCard(
            uiState = RecentPunchesCardUiState(
                punchSyncCalloutText = PunchR.string.punch_punch_tab_recent_punch_not_synced_warning,
                groups = listOf(
                    RecentPunchGroupUi(
                        date = "8/3/22",
                        costCenter = "Cafeteria Staff (Fixed Hour, Management 12345)",
                        punches = listOf(
                            RecentPunchUi(
                                id = 1,
                                type = PunchState.PunchTypeCode.ClockIn,
                                time = LocalTime(8, 0),
                                operationType = null,
                            ),
                            RecentPunchUi(
                                id = 2,
                                type = PunchState.PunchTypeCode.ClockOut,
                                time = LocalTime(12, 0),
                                operationType = OperationType.PendingPunch,
                            ),
                        )
                    )
                ),
            ),
            is24HourFormat = false,
            onViewActivityClick = {},
            onPunchItemClick = {},
        )
    }
}
