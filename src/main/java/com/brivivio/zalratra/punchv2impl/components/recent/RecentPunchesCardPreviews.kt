/*
 * Previews RecentPunchesCard with one visible group holding two punches on the same day,
 * continuous time enabled, is24Hour false and empty click handlers. Both previews build the same
 * RecentPunchesCardUiState by hand; the first leaves the second punch without an operationType and
 * sets punchSyncCalloutText to null, while the second gives that punch CHANGE_BUSINESS_CENTER and
 * sets the callout text to "Pending Punches". Comparing the two isolates the effect of the sync
 * text and of a second operation type. The punch dates are parsed from ISO strings with
 * LocalDate.parse and LocalTime.parse, so a malformed literal would throw while the preview
 * renders.
 */
package com.brivivio.zalratra.punchv2impl.components.recent

import androidx.compose.foundation.clickable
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.DateTimePatterns
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.components.PctyCaptionChip
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.components.ColoredDot
import com.brivivio.zalratra.punchv2impl.screens.indicatorColor
import com.brivivio.zalratra.punchv2impl.screens.stringResource
import com.brivivio.zalratra.punchv2impl.screens.punchpager.OperationType
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.RecentPunchesCardUiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.RecentPunchesCardUiState.RecentPunchGroupUi
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.RecentPunchesCardUiState.RecentPunchUi
import java.time.LocalDate
import java.time.LocalTime

/**
 * The group's date text is shown as given and is not derived from the punch dates. Here it reads
 * 30 Mar 2023 while the punches carry 2023-05-02.
 */
@Preview
@Composable
private fun PctyRecentPunchesCardWithoutProcessingPunchesPreview() {
    // Legacy theme wrapper shared by both card previews.
    LegacyBrivivioTheme {
        // Punch 1 is IN at 13:45 with BUSINESS_TRIP and punch 2 is OUT at 14:11 with no
        // operationType argument, so it takes the default; the two ids are distinct strings.
        // punchSyncCalloutText is null, so there is no sync text to show.
        RecentPunchesCard(
            uiState = RecentPunchesCardUiState(
                isVisible = true,
                isCompanyPunchContinuousTimeEnabled = true,
                groups = listOf(
                    RecentPunchGroupUi(
                        date = "30 Mar 2023",
                        costCenter = "Sample Cost Center",
                        punches = listOf(
                            RecentPunchUi(
                                id = "1",
                                date = LocalDate.parse("2023-05-02"),
                                time = LocalTime.parse("13:45"),
                                type = RecentPunchUi.Type.IN,
                                operationType = OperationType.BUSINESS_TRIP,
                            ),
                            RecentPunchUi(
                                id = "2",
                                date = LocalDate.parse("2023-05-02"),
                                time = LocalTime.parse("14:11"),
                                type = RecentPunchUi.Type.OUT,
                            ),
                        ),
                    ),
                ),
                punchSyncCalloutText = null,
            ),
            is24Hour = false,
            onViewActivityClick = {},
            onPunchItemClick = {},
        )
    }
}

/**
 * Same group and punches as the preview above, except that the second punch carries
 * CHANGE_BUSINESS_CENTER and punchSyncCalloutText is set.
 */
@Preview
@Composable
private fun PctyRecentPunchesCardWithProcessingPunchesPreview() {
    // Legacy theme wrapper, as in the preview above.
    LegacyBrivivioTheme {
        // punchSyncCalloutText is given as a plain String here, "Pending Punches", rather than
        // being looked up from resources.
        RecentPunchesCard(
            uiState = RecentPunchesCardUiState(
                isVisible = true,
                isCompanyPunchContinuousTimeEnabled = true,
                groups = listOf(
                    RecentPunchGroupUi(
                        date = "30 Mar 2023",
                        costCenter = "Sample Cost Center",
                        punches = listOf(
                            RecentPunchUi(
                                id = "1",
                                date = LocalDate.parse("2023-05-02"),
                                time = LocalTime.parse("13:45"),
                                type = RecentPunchUi.Type.IN,
                                operationType = OperationType.BUSINESS_TRIP,
                            ),
                            RecentPunchUi(
                                id = "2",
                                date = LocalDate.parse("2023-05-02"),
                                time = LocalTime.parse("14:11"),
                                type = RecentPunchUi.Type.OUT,
                                operationType = OperationType.CHANGE_BUSINESS_CENTER,
                            ),
                        ),
                    ),
                ),
                punchSyncCalloutText = "Pending Punches",
            ),
            is24Hour = false,
            onViewActivityClick = {},
            onPunchItemClick = {},
        )
    }
}
