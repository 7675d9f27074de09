package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.LocalDateResult
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityDateScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityNoteScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityRepeatScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityTimeScreenDestination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

// Wires the view model, the navigation result recipients and the screen callbacks together.
@OptIn(KoinInternalApi::class)
@Composable
fun SetAvailabilityScreen(
    navigator: ScreenNavigator,
    navArgs: SetAvailabilityNavArgs,
    resultNavigator: ResultBackNavigator<Boolean>,
    dateResultRecipient: ResultRecipient<AvailabilityDateScreenDestination, LocalDateResult>,
    timeResultRecipient: ResultRecipient<AvailabilityTimeScreenDestination, TimeRange>,
    noteResultRecipient: ResultRecipient<AvailabilityNoteScreenDestination, String>,
    repeatResultRecipient: ResultRecipient<AvailabilityRepeatScreenDestination, RepeatUiState>,
) {
    // The view model lives in the global scope or in the user session scope and gets the nav args as parameters.
    val scope: Scope = if (SetAvailabilityViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, since the view model cannot be stored without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Remembered per navArgs so the lambda is rebuilt only when the arguments change; Koin injects
    // navArgs as the view model's single constructor parameter.
    val parameters: () -> ParametersHolder = remember(navArgs) {
        { ParametersHolder(mutableListOf(navArgs)) }
    }
    // The store returns its existing instance when one is already present, so parameters only
    // matter the first time the view model is created.
    val viewModel: SetAvailabilityViewModel = resolveViewModel(
        SetAvailabilityViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parameters,
    )
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Each recipient forwards the value returned by its child screen into the view model.
    dateResultRecipient.onNavResultValue {
        viewModel.onDateSelect(it)
    }

    timeResultRecipient.onNavResultValue(viewModel::onTimeSelect)

    noteResultRecipient.onNavResultValue(viewModel::onNoteChange)

    repeatResultRecipient.onNavResultValue(viewModel::onRepeatChange)

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow; repeatOnLifecycle stops collecting below STARTED and resumes on
    // return, so navigation events are not handled while the screen is in the background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collectUiEvents(
                navigator = navigator,
                resultNavigator = resultNavigator,
            )
        }
    }

    SetAvailabilityContent(
        uiState,
        navigator::navigateUp,
        viewModel::onTypeChange,
        { navigator.navigate(AvailabilityDateScreenDestination(uiState.date)) },
        {
            // Each child screen is opened with the current value, so it starts from what is
            // already selected.
            navigator.navigate(AvailabilityTimeScreenDestination(uiState.selectedTimeRange))
        },
        viewModel::onAllDayCheckedChange,
        { navigator.navigate(AvailabilityNoteScreenDestination(uiState.note)) },
        { navigator.navigate(AvailabilityRepeatScreenDestination(repeatUiState = uiState.repeatUiState)) },
        viewModel::onSaveButtonClick,
        viewModel::onDeleteButtonClick,
    )
}
