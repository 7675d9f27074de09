/*
 * Shows the detail of one employee voice action item. The navigation destination gets its view
 * model from Koin, passing in the navigation parameters, then hands the view model's parameters
 * and callbacks to a stateless layout. The layout shows a title bar with a close icon, three
 * read-only cells for action item, due date and owner, and, when allowed, a mark-complete button.
 * User actions go to the view model, which answers through its uiEvent flow. The destination turns
 * each event into a back navigation, with or without a result for the caller.
 */
package com.brivivio.zalratra.tasksimpl.presentation.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.tasks.R
import com.brivivio.zalratra.tasksapi.domain.model.TaskItemAction
import com.brivivio.zalratra.tasksimpl.presentation.model.stringRes
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Destination
@Composable
internal fun EmployeeVoiceDetailScreen(
    parameters: EmployeeVoiceDetailParameters,
    resultNavigator: ResultBackNavigator<EmployeeVoiceDetailNavigationResult>,
) {
    // Global view models live in the global scope, all others in the user session scope.
    val scope = if (EmployeeVoiceDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition provides no view model
    // store owner, so the view model can't be resolved outside such a host.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keeps one lambda per parameters value across recompositions; Koin calls it to pass
    // parameters as the only injected argument when it builds the view model.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf<Any?>(parameters)) }
    }
    // A view model already in the store is returned as is, so parameters only reach a newly built
    // instance.
    val viewModel: EmployeeVoiceDetailViewModel = resolveViewModel(
        EmployeeVoiceDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = parametersDefinition,
    )

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Restarts only if uiEvent changes. repeatOnLifecycle collects while the lifecycle is at least
    // STARTED, cancels collection when it stops, and starts again on the next start.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is EmployeeVoiceDetailViewModel.UiEvent.NavigateBack -> resultNavigator.navigateBack()
                        is EmployeeVoiceDetailViewModel.UiEvent.NavigateBackWithResult -> resultNavigator.navigateBack(result = event.result)
                    }
                }
            }
        }
    }

    EmployeeVoiceDetailScreen(
        parameters = viewModel.parameters,
        onNavigateBack = remember(viewModel) {
            { viewModel.onNavigateBack() }
        },
        onButtonClick = remember(viewModel) {
            { viewModel.onButtonClick() }
        },
    )
}

/**
 * Holds no state: everything it shows comes from parameters, and every action leaves through the
 * two callbacks.
 */
@Composable
private fun EmployeeVoiceDetailScreen(
    parameters: EmployeeVoiceDetailParameters,
    onNavigateBack: () -> Unit,
    onButtonClick: () -> Unit,
) {
    Column {
        PctyTopBar(
            showDivider = true,
            labelContent = {
                PctyTopBarTextLabel(parameters.title)
            },
            labelAlignment = Alignment.CenterStart,
            endAction = {
                PctyTopBarCloseActionIcon(onNavigateBack)
            },
        )
        PctyListCell(
            header = stringResource(R.string.tasks_employee_voice_detail_action_item),
            subtitle = parameters.actionItem,
            showDivider = false,
        )
        PctyListCell(
            header = stringResource(R.string.tasks_employee_voice_detail_due_date),
            subtitle = parameters.dueDate,
            showDivider = false,
        )
        PctyListCell(
            header = stringResource(R.string.tasks_employee_voice_detail_owner),
            subtitle = parameters.owner,
            showDivider = false,
        )
        // The bottom bar and its button appear only when this flag is set. While isInProgress is
        // true, the button shows its loading state.
        if (parameters.isMarkAsCompleteActionAvailable) {
            PctyBottomBar {
                PctyButton(
                    text = stringResource(TaskItemAction.MarkComplete.stringRes),
                    type = PctyButtonType.Common.Primary,
                    onClick = onButtonClick,
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                    isLoading = parameters.isInProgress,
                )
            }
        }
    }
}
