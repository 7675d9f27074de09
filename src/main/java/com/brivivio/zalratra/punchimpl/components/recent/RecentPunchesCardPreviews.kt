/*
 * Compose previews of the recent punches card, each built from a hand-made
 * RecentPunchesCardUiState inside the legacy theme. One preview shows three cost-center groups of
 * settled punches with no sync callout. The other shows punches that carry pending operations,
 * together with a callout text. Every punch time and date is an offset from LocalDate.now and
 * LocalDateTime.now, and each group label is formatted with DateTimePatterns.shortDate. Both
 * previews pass empty click handlers and is24Hour = true, and both are private, so nothing else
 * calls them.
 */
package com.brivivio.zalratra.punchimpl.components.recent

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.DateTimePatterns
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.components.PctyCaptionChip
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.designsystem.R as PctyR
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.callout.PctyCallout
import com.brivivio.zalratra.designsystem.zest.components.callout.PctyCalloutType
import com.brivivio.zalratra.designsystem.zest.theme.pctyZestColor
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.Gps
import com.brivivio.zalratra.punch.PunchOriginType
import com.brivivio.zalratra.punch.PunchType
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.indicatorColor
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punchimpl.components.ColoredDot
import com.brivivio.zalratra.punchimpl.screens.punchpager.OperationType
import com.brivivio.zalratra.punchimpl.screens.punchpager.punch.RecentPunchesCardUiState
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Preview with three groups, no pending operations and no callout. Times are relative to now, so
 * the dates shown change from day to day.
 */
@Preview
@Composable
private fun PctyRecentPunchesCardWithoutProcessingPunchesPreview() {
    // Dates and times are both taken from now so each group's date label matches its punches.
    val nowDate = LocalDate.now()
    // minusNanos(1) puts the latest punch just before now.
    val nowDateTime = LocalDateTime.now()
    // The legacy theme wraps the card in both previews, so the two differ only in the state they
    // pass.
    LegacyBrivivioTheme {
        // Groups are listed from today back to two days ago. Today has an IN just before now and
        // an OUT seven hours back. Yesterday has IN, OUT, IN at ten, eight, and two hours ten
        // minutes before the same time a day earlier. Two days back uses offsets of thirteen hours
        // twenty-four minutes, ten hours twenty-four minutes and four hours forty-three minutes.
        // operationType and punchSyncCalloutText are null throughout.
        RecentPunchesCard(
            uiState = RecentPunchesCardUiState(
                groups = listOf(
                    RecentPunchesCardUiState.RecentPunchGroupUi(
                        costCenter = "New York 1",
                        date = nowDate.format(DateTimePatterns.shortDate()),
                        punches = listOf(
                            RecentPunchesCardUiState.RecentPunchUi(
                                id = 1,
                                servicePunchId = 1,
                                type = PunchType.IN,
                                time = nowDateTime.minusNanos(1),
                                originType = PunchOriginType.Web,
                                date = nowDate,
                                operationType = null,
                                defaultGps = Gps(0.0, 0.0)
                            ),
                            RecentPunchesCardUiState.RecentPunchUi(
                                id = 1,
                                servicePunchId = 1,
                                type = PunchType.OUT,
                                time = nowDateTime.minusHours(7),
                                originType = PunchOriginType.Web,
                                date = nowDate,
                                operationType = null,
                                defaultGps = Gps(0.0, 0.0)
                            )
                        )
                    ),
                    RecentPunchesCardUiState.RecentPunchGroupUi(
                        costCenter = "Orlando 2",
                        date = nowDate.minusDays(1).format(DateTimePatterns.shortDate()),
                        punches = listOf(
                            RecentPunchesCardUiState.RecentPunchUi(
                                id = 1,
                                servicePunchId = 1,
                                type = PunchType.IN,
                                time = nowDateTime.minusDays(1).minusHours(10),
                                originType = PunchOriginType.Web,
                                date = nowDate.minusDays(1),
                                operationType = null,
                                defaultGps = Gps(0.0, 0.0)
                            ),
                            RecentPunchesCardUiState.RecentPunchUi(
                                id = 1,
                                servicePunchId = 1,
                                type = PunchType.OUT,
                                time = nowDateTime.minusDays(1).minusHours(8),
                                originType = PunchOriginType.Web,
                                date = nowDate.minusDays(1),
                                operationType = null,
                                defaultGps = Gps(0.0, 0.0)
                            ),

                            RecentPunchesCardUiState.RecentPunchUi(
                                id = 1,
                                servicePunchId = 1,
                                type = PunchType.IN,
                                time = nowDateTime.minusDays(1).minusHours(2).minusMinutes(10),
                                originType = PunchOriginType.Web,
                                date = nowDate.minusDays(1),
                                operationType = null,
                                defaultGps = Gps(0.0, 0.0)
                            )
                        )
                    ),
                    RecentPunchesCardUiState.RecentPunchGroupUi(
                        costCenter = "New York 1",
                        date = nowDate.minusDays(2).format(DateTimePatterns.shortDate()),
                        punches = listOf(
                            RecentPunchesCardUiState.RecentPunchUi(
                                id = 1,
                                servicePunchId = 1,
                                type = PunchType.IN,
                                time = nowDateTime.minusDays(2).minusHours(13).minusMinutes(24),
                                originType = PunchOriginType.Web,
                                date = nowDate.minusDays(2),
                                operationType = null,
                                defaultGps = Gps(0.0, 0.0)
                            ),
                            RecentPunchesCardUiState.RecentPunchUi(
                                id = 1,
                                servicePunchId = 1,
                                type = PunchType.OUT,
                                time = nowDateTime.minusDays(2).minusHours(10).minusMinutes(24),
                                originType = PunchOriginType.Web,
                                date = nowDate.minusDays(2),
                                operationType = null,
                                defaultGps = Gps(0.0, 0.0)
                            ),

                            RecentPunchesCardUiState.RecentPunchUi(
                                id = 1,
                                servicePunchId = 1,
                                type = PunchType.IN,
                                time = nowDateTime.minusDays(2).minusHours(4).minusMinutes(43),
                                originType = PunchOriginType.Web,
                                date = nowDate.minusDays(2),
                                operationType = null,
                                defaultGps = Gps(0.0, 0.0)
                            )
                        )
                    ),
                ),
                isVisible = true,
                punchSyncCalloutText = null
            ),
            onViewActivityClick = {},
            onPunchItemClick = {},
            is24Hour = true
        )
    }
}

/**
 * Preview with a callout and punches that carry UPDATE, DELETE and CREATE, so a pending tag
 * appears on each row.
 */
@Preview
@Composable
private fun PctyRecentPunchesCardWithProcessingPunchesPreview() {
    // Dates and times are relative to now, so the rendered values change with the day.
    val nowDate = LocalDate.now()
    // Taken once and reused, so every punch in this preview is offset from the same instant.
    val nowDateTime = LocalDateTime.now()
    // The same card inside the legacy theme, with the sync callout text set, so the animated
    // callout is visible.
    LegacyBrivivioTheme {
        // The groups run yesterday first, then today, the reverse of the first preview's order.
        // The callout is a fixed literal string rather than a string resource.
        RecentPunchesCard(
            uiState = RecentPunchesCardUiState(
                groups = listOf(
                    RecentPunchesCardUiState.RecentPunchGroupUi(
                        costCenter = "Orlando 2",
                        date = nowDate.minusDays(1).format(DateTimePatterns.shortDate()),
                        punches = listOf(
                            RecentPunchesCardUiState.RecentPunchUi(
                                id = 1,
                                servicePunchId = 1,
                                type = PunchType.IN,
                                time = nowDateTime.minusDays(1).minusHours(10),
                                originType = PunchOriginType.Web,
                                date = nowDate.minusDays(1),
                                operationType = OperationType.UPDATE,
                                defaultGps = Gps(0.0, 0.0)
                            )
                        )
                    ),
                    RecentPunchesCardUiState.RecentPunchGroupUi(
                        costCenter = "New York 1",
                        date = nowDate.format(DateTimePatterns.shortDate()),
                        punches = listOf(
                            RecentPunchesCardUiState.RecentPunchUi(
                                id = 1,
                                servicePunchId = 1,
                                type = PunchType.IN,
                                time = nowDateTime.minusNanos(1),
                                originType = PunchOriginType.Web,
                                date = nowDate.minusDays(1),
                                operationType = OperationType.DELETE,
                                defaultGps = Gps(0.0, 0.0)
                            ),
                            RecentPunchesCardUiState.RecentPunchUi(
                                id = 1,
                                servicePunchId = 1,
                                type = PunchType.OUT,
                                time = nowDateTime.minusHours(7),
                                originType = PunchOriginType.Web,
                                date = nowDate.minusDays(1),
                                operationType = OperationType.CREATE,
                                defaultGps = Gps(0.0, 0.0)
                            )
                        )
                    )
                ),
                isVisible = true,
                punchSyncCalloutText = "Punches will sync within 3-5 minutes"
            ),
            onViewActivityClick = {},
            onPunchItemClick = {},
            is24Hour = true
        )
    }
}
