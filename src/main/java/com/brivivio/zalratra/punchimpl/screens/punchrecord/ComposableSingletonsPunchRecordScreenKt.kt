/*
 * Holds reusable composable lambdas for the punch record detail screen: a top bar title, three
 * list section headers and three sample screens. Each sample calls PunchRecordScreen with a
 * UiState and six empty callbacks, so no interaction has any effect. Each sample is paired with a
 * second lambda that hands it to LocalSnackbarHostStateProvider as content, so the screen composes
 * inside that provider.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState
import kotlinx.datetime.Instant

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$PunchRecordScreenKt` {
    // Top bar title of the punch record detail screen
    internal val `lambda$-1864453024`: @Composable PctyTopBarLabelContent.() -> Unit =
        {
            PctyTopBarTextLabel(
                stringResource(R.string.punch_record_detail_tile),
                color = MaterialTheme.colors.surface,
            )
        }

    /**
     * The LazyItemScope receiver means this header is meant to be emitted as an item of a lazy
     * list, above the location section.
     */
    internal val `lambda$-1954560198`: @Composable LazyItemScope.() -> Unit =
        {
            PctyListHeader(stringResource(R.string.punch_record_detail_header_location))
        }

    /**
     * Header for the info section, resolved through stringResource, so it follows the current
     * resource configuration.
     */
    internal val `lambda$-1981314743`: @Composable LazyItemScope.() -> Unit =
        {
            PctyListHeader(stringResource(R.string.punch_record_detail_header_info))
        }

    /**
     * Header placed above the cost center rows.
     */
    internal val `lambda$1278493568`: @Composable LazyItemScope.() -> Unit =
        {
            PctyListHeader(stringResource(R.string.punch_record_detail_header_cost_centers))
        }

    /**
     * Full state built with positional arguments, so their order must match the UiState
     * constructor; it has three CostCenter label and value pairs, a LatLng, and
     * CorrectionState.Unavailable.
     */
    internal val `lambda$917507477`: @Composable () -> Unit =
        {
            PunchRecordScreen(
                PunchRecordViewModel.UiState(
                    false,
                    CorrectionState.Unavailable,
                    Instant.parse("2025-08-27T00:00:09.087Z"),
                    PunchType.ClockIn,
                    "Hello there",
                    listOf(
                        PunchRecordViewModel.UiState.CostCenter("Jobs", "203 - Senior Fruit Picker"),
                        PunchRecordViewModel.UiState.CostCenter("Location", "302 - Chicago"),
                        PunchRecordViewModel.UiState.CostCenter("Department", "404 - Management"),
                    ),
                    LatLng(42.14585, -88.007114),
                ),
                {},
                { },
                { },
                { },
                { },
                { },
            )
        }

    /**
     * Wraps the Unavailable sample so it composes inside LocalSnackbarHostStateProvider.
     */
    internal val `lambda$-1442784226`: @Composable () -> Unit =
        {
            LocalSnackbarHostStateProvider(`lambda$917507477`)
        }

    /**
     * Same data as the Unavailable sample except CorrectionState.ClosedPeriod, so the two differ
     * only in correction state.
     */
    internal val `lambda$-587504418`: @Composable () -> Unit =
        {
            PunchRecordScreen(
                PunchRecordViewModel.UiState(
                    false,
                    CorrectionState.ClosedPeriod,
                    Instant.parse("2025-08-27T00:00:09.087Z"),
                    PunchType.ClockIn,
                    "Hello there",
                    listOf(
                        PunchRecordViewModel.UiState.CostCenter("Jobs", "203 - Senior Fruit Picker"),
                        PunchRecordViewModel.UiState.CostCenter("Location", "302 - Chicago"),
                        PunchRecordViewModel.UiState.CostCenter("Department", "404 - Management"),
                    ),
                    LatLng(42.14585, -88.007114),
                ),
                {},
                { },
                { },
                { },
                { },
                { },
            )
        }

    /**
     * Wraps the ClosedPeriod sample in the snackbar host provider.
     */
    internal val `lambda$-742103179`: @Composable () -> Unit =
        {
            LocalSnackbarHostStateProvider(`lambda$-587504418`)
        }

    /**
     * Sets only the leading boolean to true, which the other samples set to false, and leaves
     * every other UiState field at its default.
     */
    internal val `lambda$1088416169`: @Composable () -> Unit =
        {
            PunchRecordScreen(
                PunchRecordViewModel.UiState(true),
                {},
                { },
                { },
                { },
                { },
                { },
            )
        }

    /**
     * Wraps the single-argument sample in the snackbar host provider.
     */
    internal val `lambda$-907582286`: @Composable () -> Unit =
        {
            LocalSnackbarHostStateProvider(`lambda$1088416169`)
        }
}
