/*
 * Shows a bottom-sheet picker where the user searches a list, ticks several options and submits
 * them back to the screen that opened it. MultiSelectPickerScreen resolves
 * MultiSelectPickerViewModel through Koin with the navigation parameters, reads its UiState while
 * the screen is started, and passes each user action to the view model. MultiselectPickerContent
 * maps that state onto the generic MultiSelectPicker layout: a top bar, a search box with chips, a
 * loading bar, the results area and a Done button. Submitting reaches the screen as a
 * UiEvent.Submit, which navigates back with the result, while the close button calls navigateBack
 * without one.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctySearchBoxWithChips
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.SearchChip
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.persistentListOf
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue900
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent
import com.brivivio.zalratra.onboardingpresentation.components.ListLazyLoading
import com.brivivio.zalratra.onboardingpresentation.components.OnboardingComponentsTestIds
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@RootNavGraph
@Destination(
    style = DestinationStyleBottomSheet::class,
    navArgsDelegate = MultiSelectFlowParameters::class,
)
@Composable
fun MultiSelectPickerScreen(
    params: MultiSelectFlowParameters,
    resultNavigator: ResultBackNavigator<MultiSelectFlowParameters>,
) {
    // Global view models live in the global scope, all others in the user session scope
    val koinScope: Scope = if (MultiSelectPickerViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when the composition has no
    // owner, because the view model's store comes from that owner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on params, so the lambda is rebuilt only when the arguments change. When Koin creates
    // the view model, it calls the lambda to get a ParametersHolder whose single entry is params.
    val parameters = remember(params) {
        { ParametersHolder(mutableListOf<Any?>(params)) }
    }
    // Looks the view model up in the owner's ViewModelStore, or creates it there from the chosen
    // Koin scope, so recompositions receive the same instance.
    val viewModel = resolveViewModel(
        vmClass = MultiSelectPickerViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope,
        parameters = parameters,
    )
    // Collection runs only while the lifecycle is at least STARTED, and each new UiState triggers
    // a recomposition.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // repeatOnLifecycle cancels collection when the screen drops below STARTED and restarts it on
    // return, so a Submit event is never acted on while the sheet is in the background. The effect
    // restarts only if the uiEvent flow instance changes.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is MultiSelectPickerViewModel.UiEvent.Submit ->
                        resultNavigator.navigateBack(result = event.result)
                }
            }
        }
    }

    // The screen's own actions go straight to the navigator, and every other action goes to the
    // view model.
    MultiselectPickerContent(
        fieldLabel = params.fieldLabel,
        state = state,
        onCloseClick = resultNavigator::navigateBack,
        onSubmitClick = viewModel::onSubmitClick,
        onBackspaceClick = viewModel::onBackspaceClick,
        onChipClick = viewModel::onChipClick,
        onSearchValueChange = viewModel::onSearchValueChange,
        onOptionClick = viewModel::onOptionClick,
    )
}

/**
 * Stateless, so it can be previewed with a hand-built UiState. It never shows the loading bar
 * (isLoading is fixed to false), and it builds the search hint by inserting fieldLabel into the
 * hint string resource.
 */
@Composable
internal fun MultiselectPickerContent(
    fieldLabel: String,
    state: MultiSelectPickerViewModel.UiState,
    onCloseClick: () -> Unit,
    onSubmitClick: () -> Unit,
    onBackspaceClick: () -> Unit,
    onChipClick: (MultiSelectPickerViewModel.UiState.MultiSelectChip) -> Unit,
    onSearchValueChange: (String) -> Unit,
    onOptionClick: (MultiSelectPickerViewModel.UiState.MultiSelectChip) -> Unit,
) {
    MultiSelectPicker(
        title = fieldLabel,
        isLoading = false,
        selectedOptions = state.selectedOptions,
        searchText = state.searchText,
        searchHint = stringResource(R.string.onboarding_form_field_multiselect_hint, fieldLabel),
        onBackspaceClick = onBackspaceClick,
        onChipClick = onChipClick,
        onCloseClick = onCloseClick,
        onSubmitClick = onSubmitClick,
        onSearchValueChange = onSearchValueChange,
    ) {
        // When the state reports no results, a centred message replaces the list.
        if (state.isEmpty) {
            MultiSelectPickerNoResults()
        } else {
            LazyColumn(
                modifier = Modifier
                    .testTag(FormsTestIds.multiSelectScrollableContainer)
                    .fillMaxSize(),
            ) {
                // Each row shows the option's value and ticked state, and tapping it hands the
                // whole chip back to onOptionClick.
                items(state.filteredAvailableOptions) { option ->
                    MultiSelectPickerResultCell(
                        name = option.value,
                        isChecked = option.isSelected,
                        onClick = { onOptionClick(option) },
                    )
                }
            }
        }
    }
}

//region UI Components
@Composable
fun <T : SearchChip> MultiSelectPicker(
    title: String,
    // Shows the progress bar below the search box
    isLoading: Boolean,
    onCloseClick: () -> Unit,
    onSubmitClick: () -> Unit,
    selectedOptions: List<T>,
    searchText: String,
    searchHint: String,
    onBackspaceClick: () -> Unit,
    onChipClick: (T) -> Unit,
    onSearchValueChange: (value: String) -> Unit,
    resultsContent: @Composable BoxScope.() -> Unit,
) {
    // Generic over T so callers can use any SearchChip type, and chip taps return the same T. The
    // Done button in the bottom bar only calls onSubmitClick, and the submitted data comes from
    // whoever handles that call.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = {
                    PctyTopBarTextLabel(
                        text = title,
                    )
                },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarCloseButton(
                        onClick = onCloseClick,
                    )
                },
            )
        },
        bottomBar = {
            PctyButton(
                text = stringResource(R.string.onboarding_form_field_multiselect_picker_done_button),
                type = PctyButtonType.Common.Primary,
                width = PctyButtonWidth.Fill,
                onClick = onSubmitClick,
                modifier = Modifier
                    .testTag(FormsTestIds.multiSelectSubmitButton)
                    .padding(spacing.space_xl),
            )
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        // The search box, loading bar and divider take their natural height, and the results Box
        // fills the rest, so content aligned to the centre lands in the middle of the remaining
        // space.
        Column {
            PctySearchBoxWithChips(
                selectedContacts = selectedOptions,
                searchValue = searchText,
                searchHint = searchHint,
                onValueChange = onSearchValueChange,
                onBackspaceClick = onBackspaceClick,
                onChipClick = {
                    onChipClick(it)
                },
            )

            // Sits between the search box and the divider, so the progress bar appears directly
            // under the search field.
            ListLazyLoading(isLoading = isLoading)

            Divider()

            // resultsContent runs as the Box's content, which lets callers use BoxScope modifiers
            // such as align.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
                content = resultsContent,
            )
        }

        // Declared after the Column, so it is drawn on top of the results and pinned near the
        // bottom edge. It shows messages sent to the SnackbarHostState provided through
        // LocalSnackbarHostState.
        PctyLegacySnackbarHost(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = spacing.space_xl),
            snackbarHostState = LocalSnackbarHostState.current,
        )
    }
}

@Composable
fun MultiSelectPickerNoResults() {
    // Plain text with no test tag, centred by the results Box it is placed in.
    Text(text = stringResource(R.string.onboarding_interests_flow_search_no_results))
}

@Composable
fun MultiSelectPickerResultCell(
    name: String,
    isChecked: Boolean,
    onClick: () -> Unit,
) {
    // The test tag comes from the option's display name, so UI tests find rows by their visible
    // text.
    val modifier = Modifier
        .testTag(OnboardingComponentsTestIds.getMultiSelectPickerItem(name))
    // The label is the cell body and the animated check indicator is its trailing content, with a
    // divider under each row.
    PctyListCell(
        modifier = modifier,
        onClick = onClick,
        showDivider = true,
        cellContent = {
            Label(
                text = name,
                modifier = Modifier.padding(horizontal = spacing.space_xs, vertical = spacing.space_lg),
                color = legacyTextDark,
                style = legacyBody1Regular,
            )
        },
        trailingContent = {
            CheckBox(isChecked = isChecked)
        },
    )
}

/**
 * Stacks two indicators in one fixed Xl-sized box: a blue checkmark when checked and a light
 * circular outline when not. Each indicator fades in or out and its size animates too. For
 * example, switching to checked moves checkMarkSize toward Xl and notCheckMarkSize toward 0, so
 * the checkmark grows while the circle shrinks.
 */
@Composable
private fun CheckBox(isChecked: Boolean) {
    val checkMarkSize by animateDpAsState(
        targetValue = if (isChecked) {
            PctyIconSize.Xl.value
        } else {
            0.dp
        },
        label = "checkMarkSize",
    )

    // Mirrors checkMarkSize, so at rest exactly one of the two sizes is Xl and the other is 0.
    val notCheckMarkSize by animateDpAsState(
        targetValue = if (!isChecked) {
            PctyIconSize.Xl.value
        } else {
            0.dp
        },
        label = "notCheckMarkSize",
    )

    // The outer box keeps the full Xl size, so the row layout does not move while the inner
    // indicators resize.
    Box(
        modifier = Modifier.size(PctyIconSize.Xl.value),
        contentAlignment = Alignment.TopStart,
    ) {
        // Here the size modifier sits on the AnimatedVisibility itself. For the outline below it
        // sits on the inner Box, so the outer container is not constrained there.
        AnimatedVisibility(
            visible = isChecked,
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier
                .size(checkMarkSize)
                .align(Alignment.Center),
        ) {
            PctyTrailingContent.Icon(
                id = R.drawable.ic_checkmark,
                tint = legacyBlue900,
            )
        }

        AnimatedVisibility(
            visible = !isChecked,
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier.align(Alignment.Center),
        ) {
            // Only the border is drawn, so the unchecked state is an empty ring whose stroke width
            // comes from the heaviest border weight.
            Box(
                modifier = Modifier
                    .size(notCheckMarkSize)
                    .border(
                        width = borders.weight.heaviest,
                        color = legacyBorderLight,
                        shape = CircleShape,
                    ),
            )
        }
    }
}
//endregion

//region Previews

@Composable
@PreviewLightDark
private fun MultiSelectPickerContentPreview() {
    LegacyBrivivioTheme {
        // Three sample options, with the first two selected.
        val chips = persistentListOf(
            MultiSelectPickerViewModel.UiState.MultiSelectChip("code1", true, "Value 1"),
            MultiSelectPickerViewModel.UiState.MultiSelectChip("code2", true, "Value 2"),
            MultiSelectPickerViewModel.UiState.MultiSelectChip("code3", false, "Value 3"),
        )
        // The state takes the search text, the selected subset (code1 and code2) and the full chip
        // list for both remaining lists. All callbacks are no-ops.
        MultiselectPickerContent(
            "Label",
            MultiSelectPickerViewModel.UiState("Search", chips.filter { it.isSelected }.toPersistentList(), chips, chips),
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }
}
//endregion
