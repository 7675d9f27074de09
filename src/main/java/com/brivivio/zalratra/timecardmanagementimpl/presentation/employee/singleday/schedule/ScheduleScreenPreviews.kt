/*
 * Renders ScheduleScreen in five previews: Loaded with one shift, Loaded with four shifts and the
 * error banner, Empty, Error and Loading. A sixth preview renders ScheduleRow on its own. Each
 * screen preview builds ScheduleViewModel.UiState directly with the same title and firstName and
 * an empty ScheduleScreenContract object, so no view model, injection or lifecycle collection runs
 * and only screenUiState changes between them. Every render sits inside LegacyBrivivioTheme and
 * then a Material Surface, which supplies the surface background and a matching content color.
 * Shift data comes from fakeShiftUiModel and the numbered fake start times and durations.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ShiftSegmentUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.drawableResource
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.getScheduledDurationFormatted
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.stringResource
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import kotlin.time.Duration
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.timecardmanagementimpl.R as ImplR

/**
 * The single-shift render leaves showErrorBanner at its default, while the multi-shift preview
 * sets it to true, so the two Loaded cases differ in both shift count and banner.
 */
@Preview
@Composable
private fun ScheduleScreenLoadedPreview() {
    // object : ScheduleScreenContract {} compiles only if no interface member is left abstract, so
    // any action in these previews runs those default bodies and nothing else.
    LegacyBrivivioTheme {
        // Surface sets the background and LocalContentColor, so text drawn without an explicit
        // color follows the theme here.
        Surface {
            // A single shift with default fake values.
            ScheduleScreen(
                uiState = ScheduleViewModel.UiState(
                    title = UiText.DynamicString("Scheduled"),
                    firstName = "Jordan",
                    screenUiState = ScheduleViewModel.ScreenUiState.Loaded(
                        shifts = listOf(
                            fakeShiftUiModel()
                        )
                    ),
                ),
                contract = object : ScheduleScreenContract {},
            )
        }
    }
}

/**
 * Four shifts pair fakeStartDateTimeN with fakeWorkDurationN for N from 1 to 4, so each row gets
 * its own start time and length.
 */
@Preview
@Composable
private fun ScheduleScreenLoadedMultipleShiftsPreview() {
    LegacyBrivivioTheme {
        Surface {
            // Each fake shift needs a distinct start time, because start times are the lazy list
            // keys. This preview also shows the refresh-failure banner over loaded data.
            ScheduleScreen(
                uiState = ScheduleViewModel.UiState(
                    title = UiText.DynamicString("Scheduled"),
                    firstName = "Jordan",
                    screenUiState = ScheduleViewModel.ScreenUiState.Loaded(
                        shifts = listOf(
                            fakeShiftUiModel(startDateTime = fakeStartDateTime1, duration = fakeWorkDuration1),
                            fakeShiftUiModel(startDateTime = fakeStartDateTime2, duration = fakeWorkDuration2),
                            fakeShiftUiModel(startDateTime = fakeStartDateTime3, duration = fakeWorkDuration3),
                            fakeShiftUiModel(startDateTime = fakeStartDateTime4, duration = fakeWorkDuration4),
                        ),
                        showErrorBanner = true,
                    ),
                ),
                contract = object : ScheduleScreenContract {},
            )
        }
    }
}

/**
 * Empty, Error and Loading are passed as bare values with no arguments, unlike Loaded, which
 * carries the shift list.
 */
@Preview
@Composable
private fun ScheduleScreenEmptyPreview() {
    LegacyBrivivioTheme {
        Surface {
            // The empty state shows the message built from firstName.
            ScheduleScreen(
                uiState = ScheduleViewModel.UiState(
                    title = UiText.DynamicString("Scheduled"),
                    firstName = "Jordan",
                    screenUiState = ScheduleViewModel.ScreenUiState.Empty,
                ),
                contract = object : ScheduleScreenContract {},
            )
        }
    }
}

/**
 * The contract here is the same empty object, so any action the error page offers runs only the
 * interface's default body in the preview.
 */
@Preview
@Composable
private fun ScheduleScreenErrorPreview() {
    LegacyBrivivioTheme {
        Surface {
            // The error page with its retry action.
            ScheduleScreen(
                uiState = ScheduleViewModel.UiState(
                    title = UiText.DynamicString("Scheduled"),
                    firstName = "Jordan",
                    screenUiState = ScheduleViewModel.ScreenUiState.Error,
                ),
                contract = object : ScheduleScreenContract {},
            )
        }
    }
}

/**
 * title and firstName are repeated unchanged in every screen preview, so the Loading render
 * differs from the others only in screenUiState.
 */
@Preview
@Composable
private fun ScheduleScreenLoadingPreview() {
    LegacyBrivivioTheme {
        Surface {
            // The loading skeleton.
            ScheduleScreen(
                uiState = ScheduleViewModel.UiState(
                    title = UiText.DynamicString("Scheduled"),
                    firstName = "Jordan",
                    screenUiState = ScheduleViewModel.ScreenUiState.Loading,
                ),
                contract = object : ScheduleScreenContract {},
            )
        }
    }
}

/**
 * Calls ScheduleRow directly, bypassing ScheduleScreen and UiState. Its time and duration are the
 * first pair used in the multi-shift preview, so the row can be checked against its place in that
 * list.
 */
@Preview
@Composable
private fun ShiftRowPreview() {
    LegacyBrivivioTheme {
        // Surface is kept even for a single row so its text gets the theme's content color.
        Surface {
            // The shift header row on its own.
            ScheduleRow(
                time = fakeStartDateTime1,
                duration = fakeWorkDuration1
            )
        }
    }
}
