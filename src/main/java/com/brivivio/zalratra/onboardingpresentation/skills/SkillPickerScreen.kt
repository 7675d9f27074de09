/*
 * Shows a searchable dropdown for choosing a skill during onboarding and hands the chosen skill's
 * name back to the previous screen. The composable resolves SkillPickerViewModel from a Koin scope
 * with the navigation arguments as its parameter, renders its uiState, and forwards search text,
 * item clicks and selections to the view model. The view model answers through one-off events:
 * ReturnResult sends a skill name back through the result navigator, and NavigateUp leaves the
 * screen.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPicker
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun SkillPickerScreen(
    navigator: OnboardingScreenNavigator,
    parameters: SkillPickerScreenNavArgs,
    backNavigator: ResultBackNavigator<String>,
) {
    // Global view models live in the global Koin scope, all others in the user session scope
    val scope: Scope = if (SkillPickerViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException when composed without a ViewModelStoreOwner, since the view
    // model store comes from that owner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on parameters, so the same lambda is kept across recompositions and rebuilt only when
    // the navigation arguments change; Koin passes the args as the single injected parameter.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf<Any?>(parameters)) }
    }
    // With a null key and qualifier the instance is stored by class in the owner's store, so
    // recompositions get the same view model back instead of a new one.
    val viewModel = resolveViewModel(
        vmClass = SkillPickerViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = parametersDefinition,
    )
    // Collection runs only while the lifecycle is at least STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Handle one-off UI events while the screen is at least started
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is SkillPickerViewModel.UiEvent.ReturnResult ->
                            backNavigator.navigateBack(event.skillName)

                        is SkillPickerViewModel.UiEvent.NavigateUp ->
                            navigator.navigateUp()
                    }
                }
            }
        }
    }

    // Null options map to an empty key and empty text, and a null selection is ignored instead of
    // reaching the view model.
    DropdownPicker(
        title = stringResource(R.string.onboarding_skill_form_select_skill),
        selected = state.selectedSkill,
        options = state.skills,
        optionKey = { it?.key.orEmpty() },
        text = { UiText.DynamicString(it?.name.orEmpty()) },
        onOptionSelected = { it?.let(viewModel::onSkillSelected) },
        onItemClick = viewModel::onItemClick,
        header = {
            PctyInputSearch(
                value = state.searchQuery,
                onValueChange = viewModel::onSearchQueryChange,
                modifier = Modifier
                    .testTag(OnboardingSkillsTestIds.skillPickerSearchInput)
                    .padding(horizontal = spacing.space_lg)
                    .padding(bottom = spacing.space_md),
            )
            Divider(Modifier.fillMaxWidth())
        },
    )
}
