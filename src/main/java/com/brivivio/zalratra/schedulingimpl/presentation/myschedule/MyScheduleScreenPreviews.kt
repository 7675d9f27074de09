/*
 * Two preview composables for MyScheduleScreen. Each is wrapped in LegacyBrivivioTheme and driven
 * by a fixed MyScheduleUiState, with MyScheduleScreenContract.Null() in place of a view model. One
 * takes its state from the factory with no arguments. The other builds a state with a single day
 * whose date matches the screen's date and whose own loading flags are off. Both are public and
 * take no parameters, so any composable can call them.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.myschedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.calendar.presentation.CalendarLazyColumnItem
import com.brivivio.zalratra.calendar.presentation.CalendarStateHandler
import com.brivivio.zalratra.calendar.presentation.utils.MAX_FUTURE_RANGE
import com.brivivio.zalratra.calendar.presentation.utils.MAX_PAST_RANGE
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyFirstVisibleItemKeyEffect
import com.brivivio.zalratra.corepresentation.utils.PctyScrolledToBottomEffect
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.calendar.Calendar
import com.brivivio.zalratra.designsystem.zest.components.calendar.CalendarDayHeader
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.FailedCalendarItemCard
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.CalendarDisplayMode
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.DayAvailabilityRule
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.addshift.AddShiftScreenNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.EmptyShift
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.MyShift
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.TimeOffShift
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AddShiftScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.ShiftDetailScreenDestination
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaPeriod
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The state comes entirely from MyScheduleUiState.Factory.create() with no arguments, so what this
 * preview shows follows the factory's defaults.
 */
@Composable
fun MyScheduleLoadingPreview() {
    LegacyBrivivioTheme {
        // The same MyScheduleScreen that takes real data is called here with a state and a
        // contract, so the preview draws the real layout without a view model.
        MyScheduleScreen(
            state = MyScheduleUiState.Factory.create(),
            contract = MyScheduleScreenContract.Null(),
        )
    }
}

/**
 * The state is built in two steps: the constructor sets the date, both flags and an empty days
 * list, and copy then sets dayItems.
 */
@Composable
fun MyScheduleLoadedPreview() {
    LegacyBrivivioTheme {
        // isDateRefreshing and isDateLoading are both false. The one day item is
        // CalendarDayUiState.Previews.WithData, with its date set equal to the screen's date and
        // its own isRefreshing and isLoading cleared, so the day and the screen carry the same
        // date.
        MyScheduleScreen(
            state = MyScheduleUiState(
                date = kotlinx.datetime.LocalDate(2023, 4, 1),
                isDateRefreshing = false,
                isDateLoading = false,
                days = persistentListOf(),
            ).copy(
                dayItems = persistentListOf(
                    CalendarDayUiState.Previews.WithData.copy(
                        date = kotlinx.datetime.LocalDate(2023, 4, 1),
                        isRefreshing = false,
                        isLoading = false,
                    ),
                ),
            ),
            contract = MyScheduleScreenContract.Null(),
        )
    }
}
