/*
 * Holds composable lambdas as values of one object, so each is created once and reused rather than
 * rebuilt on every call. Three are list section headers and one is a top bar title, each reading a
 * string resource when composed. The other three compose PunchRecordV2Screen with fixed sample
 * UiState values and callbacks that do nothing. Two of these share the same record data and differ
 * only in correction state. The third shows the loading state.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.CorrectionState
import com.brivivio.zalratra.punchv2impl.screens.punchrecord.PunchRecordViewModel.UiState
import com.brivivio.zalratra.punchv2impl.screens.punchrecord.PunchRecordViewModel.UiState.CostCenter

import kotlinx.datetime.Instant

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsPunchRecordV2ScreenKt {
    /**
     * Each header lambda is a LazyItemScope extension, so it can only run inside a lazy list item.
     * Its text comes from stringResource at composition time, so it follows the current locale.
     */
    val lambda948214039: @Composable LazyItemScope.() -> Unit = {
        PctyListHeader(
            text = stringResource(R.string.punch_record_detail_header_info)
        )
    }

    val lambda1008587360: @Composable LazyItemScope.() -> Unit = {
        PctyListHeader(
            text = stringResource(R.string.punch_record_detail_header_cost_centers)
        )
    }

    val lambda1510914982: @Composable LazyItemScope.() -> Unit = {
        PctyListHeader(
            text = stringResource(R.string.punch_record_detail_header_location)
        )
    }

    /**
     * Extends PctyTopBarLabelContent, so it can only be used where a top bar supplies that
     * receiver. The text is drawn in MaterialTheme.colors.surface.
     */
    val lambda634835328: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            text = stringResource(R.string.punch_record_detail_tile),
            color = MaterialTheme.colors.surface
        )
    }

    /**
     * The screen is composed inside LocalSnackbarHostStateProvider. All six callbacks are empty
     * lambdas, so taps and edits change nothing.
     */
    val lambda1034598594: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider {
            // A fully filled record with canEdit set to CorrectionState.Unavailable. It has notes,
            // three CostCenter label/value pairs and a LatLng location, so every section of the
            // screen has data.
            PunchRecordV2Screen(
                uiState =
                    UiState(
                        canEdit = CorrectionState.Unavailable,
                        punchTime = Instant.parse("2025-08-27T00:00:09.087Z"),
                        punchType = PunchType.ClockIn,
                        notes = "Hello there",
                        costCenters =
                            listOf(
                                CostCenter("Jobs", "203 - Senior Fruit Picker"),
                                CostCenter("Location", "302 - Chicago"),
                                CostCenter("Department", "404 - Management")
                            ),
                        location =
                            LatLng(
                                42.14585,
                                -88.007114
                            )
                    ),
                onRetryLoadPunch = {},
                onCancelCorrectionClicked = {},
                onNotesChanged = {},
                onCostCenterClicked = {},
                onSavePunch = {},
                onNavigateToAiAssistant = {}
            )
        }
    }

    /**
     * Same time, type, notes, cost centers and location as the previous lambda. Only canEdit
     * changes, to CorrectionState.ClosedPeriod, so the two differ only in how correction
     * availability is shown.
     */
    val lambda31109355: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider {
            PunchRecordV2Screen(
                uiState =
                    UiState(
                        canEdit = CorrectionState.ClosedPeriod,
                        punchTime = Instant.parse("2025-08-27T00:00:09.087Z"),
                        punchType = PunchType.ClockIn,
                        notes = "Hello there",
                        costCenters =
                            listOf(
                                CostCenter("Jobs", "203 - Senior Fruit Picker"),
                                CostCenter("Location", "302 - Chicago"),
                                CostCenter("Department", "404 - Management")
                            ),
                        location =
                            LatLng(
                                42.14585,
                                -88.007114
                            )
                    ),
                onRetryLoadPunch = {},
                onCancelCorrectionClicked = {},
                onNotesChanged = {},
                onCostCenterClicked = {},
                onSavePunch = {},
                onNavigateToAiAssistant = {}
            )
        }
    }

    /**
     * Shows the screen with no punch data loaded.
     */
    val lambda64841170: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider {
            // Only isLoading is passed. Every other UiState field keeps its default from the
            // constructor.
            PunchRecordV2Screen(
                uiState = UiState(isLoading = true),
                onRetryLoadPunch = {},
                onCancelCorrectionClicked = {},
                onNotesChanged = {},
                onCostCenterClicked = {},
                onSavePunch = {},
                onNavigateToAiAssistant = {}
            )
        }
    }
}
