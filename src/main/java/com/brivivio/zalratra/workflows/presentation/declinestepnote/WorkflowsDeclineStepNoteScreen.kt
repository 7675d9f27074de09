/*
 * Shows a screen for declining a workflow step, with a decline-to selector, a note field, a single
 * decline button and an error banner when the state holds a message. The public composable gets
 * the view model through Koin and collects its one-off UI events while the lifecycle is at least
 * STARTED. It turns those events into calls on the ScreenNavigator. It then passes the view
 * model's state and callbacks to a private stateless overload that only draws them. The preview
 * also calls that overload, with fixed state.
 */
package com.brivivio.zalratra.workflows.presentation.declinestepnote

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyInputSelect
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.R as DesignSystem
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.components.NoteTextField
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The Koin scope comes from a type check on the view model's class reference: the global scope
 * when the check passes, and the user-session scope otherwise.
 */
@Composable
fun WorkflowsDeclineStepNoteScreen(
    navigator: ScreenNavigator,
    stepId: Long,
) {
    val scope: Scope = if (WorkflowsDeclineStepNoteViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Without an owner in the composition this throws IllegalStateException with the given
    // message, before any view model is resolved.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is stored in the nearest owner's ViewModelStore, so recompositions get the same
    // view model back instead of a new one. The null arguments leave the key, qualifier and
    // parameters unset.
    val viewModel = resolveViewModel(
        WorkflowsDeclineStepNoteViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keying on the flow restarts collection only when the flow instance itself changes.
    // repeatOnLifecycle cancels the collector below STARTED and starts it again on return, so
    // events do not trigger navigation while the screen is in the background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is WorkflowsDeclineStepNoteViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                        is WorkflowsDeclineStepNoteViewModel.UiEvent.Navigate -> {
                            navigator.navigate(event.destination)
                        }
                    }
                }
            }
        }
    }

    // remember keeps the same function references across recompositions for as long as the
    // navigator and view model stay the same. The stateless overload therefore receives equal
    // callbacks each time.
    WorkflowsDeclineStepNoteScreen(
        state = viewModel.uiState,
        onNavigateUp = remember(navigator) { navigator::navigateUp },
        onDecline = remember(viewModel) { viewModel::onDeclineButtonClick },
        onNoteChange = remember(viewModel) { viewModel::onNoteChange },
        onDeclineTo = remember(viewModel) { viewModel::onDeclineToButtonClick },
    )
}

/**
 * Renders only from the given state and reports user actions through the callbacks. It holds no
 * state of its own, which lets the preview drive it directly.
 */
@Composable
private fun WorkflowsDeclineStepNoteScreen(
    state: WorkflowsDeclineStepNoteViewModel.UiState,
    onNoteChange: (String) -> Unit,
    onNavigateUp: () -> Unit,
    onDecline: () -> Unit,
    onDeclineTo: () -> Unit
) {
    PctyScaffold(
        backgroundColor = legacyBackgroundBottomSheet,
        topBar = {
            PctyTopBar(
                labelContent = { PctyTopBarTextLabel(stringResource(R.string.workflows_workflows_decline_step_note_title)) },
                endAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(DesignSystem.drawable.ic_close),
                        contentDescription = null,
                        onClick = onNavigateUp
                    )
                }
            )
        },
        bottomBar = {
            PctyBottomBar(
                content = {
                    OneButtonContent(
                        buttonText = stringResource(R.string.workflows_workflows_decline_step_note_decline_step),
                        onClick = onDecline,
                        isLoading = state.isLoading,
                    )
                }
            )
        },
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The banner sits above the weighted scrolling column, not inside it, so the error
                // stays in view while the form scrolls.
                if (state.errorMessage.isNotNull()) {
                    PctyTopBanner(
                        message = state.errorMessage.asString(),
                        type = BannerType.Error,
                        shape = RectangleShape
                    )
                }

                // weight(1f) gives this column the height left over after the banner.
                // verticalScroll lets the selector and note scroll when they need more height than
                // that.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // When no target is set yet, orEmpty shows blank text instead of null. The
                    // selector is disabled while isLoading is true, so the target cannot be
                    // changed during that time.
                    PctyInputSelect(
                        label = AnnotatedString(stringResource(R.string.workflows_workflows_decline_step_note_decline_to)),
                        value = state.declineTo.orEmpty(),
                        onClick = onDeclineTo,
                        isEnabled = !state.isLoading,
                        modifier = Modifier.padding(horizontal = spacing.space_xl),
                    )

                    // Unlike the selector, the note field takes no loading flag, so it stays
                    // editable while isLoading is true.
                    NoteTextField(
                        value = state.note,
                        label = stringResource(R.string.workflows_workflows_decline_step_note_note_required),
                        onValueChange = onNoteChange
                    )
                }
            }
        },
    )
}

/**
 * The preview uses the decline-to label string as a sample selected value. Every other state field
 * keeps its UiState default.
 */
@Preview
@Composable
private fun DecliningBottomSheetPreview() {
    LegacyBrivivioTheme {
        WorkflowsDeclineStepNoteScreen(
            state = WorkflowsDeclineStepNoteViewModel.UiState(
                declineTo = stringResource(R.string.workflows_workflows_decline_step_note_decline_to),
            ),
            onNoteChange = {},
            onNavigateUp = {},
            onDecline = {},
            onDeclineTo = {},
        )
    }
}
