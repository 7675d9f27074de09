/*
 * Holds composable lambdas in mutable internal fields: an empty slot, a location-pin icon, and two
 * renderings of PunchPagerPunchScreen, each built from injector() and a hand-built UiState. One
 * screen gets a filled shift card and a recent-punches list, while the other only sets
 * ScreenState.Empty. Each screen call passes eleven no-op callbacks, so no user action reaches any
 * handling code.
 */
package com.brivivio.zalratra.punch.screens.punchpager.punch

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.model.CurrentPunchUi
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Every field is an internal var, so any code in the same module can swap in a different lambda.
 */
object ComposableSingletons {
    internal var lambda_1 = @Composable {
    }

    /**
     * The Color argument is ignored, and a null contentDescription leaves the pin without a spoken
     * label for accessibility services.
     */
    internal var lambda_2 = @Composable { _: Color ->
        Image(
            painter = painterResource(id = R.drawable.ic_location_pin),
            contentDescription = null
        )
    }

    internal var lambda_3 = @Composable {
        // Segment weights 0.4, 0.06, 0.14 and 0.4 add up to 1.0, so together they fill the whole
        // bar. The 17:00Z instant is converted in UTC, so the punch time stays 17:00.
        PunchPagerPunchScreen(
            injector(),
            PunchPagerPunchViewModel.UiState(
                currentShiftCard = CurrentShiftCardUiState(
                    hour = "6",
                    minutes = "08",
                    segments = listOf(
                        ShiftSegmentUiState(weight = 0.4f, punchType = CurrentPunchUi.ClockedIn),
                        ShiftSegmentUiState(weight = 0.06f, punchType = CurrentPunchUi.AtLunch),
                        ShiftSegmentUiState(weight = 0.14f, punchType = CurrentPunchUi.ClockedIn),
                        ShiftSegmentUiState(weight = 0.4f, punchType = CurrentPunchUi.ClockedOut),
                    )
                ),
                recentPunchesCard = RecentPunchesCardUiState(
                    punchGroups = listOf(
                        RecentPunchesCardUiState.RecentPunchGroupUi(
                            jobNumber = "100/200/300",
                            date = "15/1/2023",
                            punches = listOf(
                                RecentPunchesCardUiState.RecentPunchUi(
                                    segmentId = 0,
                                    type = PunchState.PunchTypeCode.ClockOut,
                                    time = Instant.parse("2023-01-15T17:00:00Z").toLocalDateTime(TimeZone.UTC).time,
                                    location = null,
                                ),
                            ),
                        ),
                    )
                ),
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }

    internal var lambda_4 =
        @Composable {
            // Only screenState is passed here, so every other UiState field keeps its constructor
            // default.
            PunchPagerPunchScreen(
                injector(),
                PunchPagerPunchViewModel.UiState(
                    screenState = PunchPagerPunchViewModel.UiState.ScreenState.Empty,
                ),
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
            )
        }
}
