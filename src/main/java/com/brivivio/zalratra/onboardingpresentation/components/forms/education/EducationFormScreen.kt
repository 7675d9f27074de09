/*
 * Shows the onboarding education form and connects it to EducationFormFlowViewModel. The screen
 * resolves the view model from a Koin scope, passing the navigation args as its only parameter. It
 * collects UI state, and it collects one-off events while the lifecycle is at least STARTED.
 * Events either navigate back, with or without an EducationFormFlowArgs result, or open the
 * education search. Results from the search sheet and the year picker sheet go back into the view
 * model, and the composables below the screen hold no state except the year picker flag.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyInputSelect
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.createFormFieldLabelOptionalSuffix
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.destinations.EducationSearchBottomSheetDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.YearPickerBottomSheetDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.School
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The destination's navigation arguments are the fields of EducationFormFlowArgs, which arrive
 * here assembled as args.
 */
@Destination(
    navArgsDelegate = EducationFormFlowArgs::class
)
@Composable
internal fun EducationFormScreen(
    args: EducationFormFlowArgs,
    navigator: OnboardingScreenNavigator,
    educationSearchResultRecipient: ResultRecipient<EducationSearchBottomSheetDestination, EducationSearchResultNavArgs>,
    resultNavigator: ResultBackNavigator<EducationFormFlowArgs>,
    resultRecipient: ResultRecipient<YearPickerBottomSheetDestination, Int>
) {
    // Resolve the view model in the global or the user session Koin scope
    val koinScope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(EducationFormFlowViewModel::class.java)) {
        // The test compares class types only, so every composition picks the same scope; the
        // global scope is used only when EducationFormFlowViewModel is a subtype of
        // GlobalViewModel.
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when no owner is present in the
    // composition, so the screen must be hosted under one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The holder is wrapped in a lambda so it is only built if Koin has to create the instance;
    // remembering it per args rebuilds the lambda only when args changes.
    val parameters = remember(args) { { ParametersHolder(mutableListOf<Any?>(args)) } }
    // No key and no qualifier are given, so the store holds one instance of this class, which
    // outlives recomposition and configuration changes for as long as the owner lives.
    val viewModel: EducationFormFlowViewModel = resolveViewModel(
        EducationFormFlowViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parameters,
    )
    // Collection pauses below STARTED, and state keeps the last value it received.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event stream object, so the effect restarts only if the view model exposes a
    // different stream.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels collection when the lifecycle drops below STARTED and starts
        // it again on return, so no navigation is attempted while the screen is in the background.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Each event runs in its own child coroutine, so handling one event does not
                    // delay collecting the next.
                    when (event) {
                        is EducationFormFlowViewModel.UiEvent.Close -> {
                            // Pops this form without handing a result to the caller.
                            resultNavigator.navigateBack()
                        }
                        is EducationFormFlowViewModel.UiEvent.AddSchool -> {
                            // Pops this form and delivers event.args to the recipient that opened
                            // it.
                            resultNavigator.navigateBack(event.args)
                        }
                        is EducationFormFlowViewModel.UiEvent.OpenEducationSearch -> {
                            // The search sheet's answer returns through
                            // educationSearchResultRecipient below.
                            navigator.navigate(OnboardingDestinationTo.EducationSearch)
                        }
                    }
                }
            }
        }
    }

    // A value returned from the education search sheet is passed to processSearchResult.
    educationSearchResultRecipient.onNavResultValue {
        viewModel.processSearchResult(it)
    }

    // The year chosen in YearPickerBottomSheetDestination comes back as an Int and is passed to
    // onYearSelect.
    resultRecipient.onNavResultValue {
        viewModel.onYearSelect(it)
    }

    // User actions map to view model method references, but navigation requests from the content
    // go straight to the navigator without passing through the view model.
    EducationFormScreenContainer(
        state = state,
        onEducationInputClick = viewModel::onEducationInputClick,
        onCertificationChange = viewModel::onCertificationChange,
        onAddSchoolClick = viewModel::onAddSchoolClick,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onNavigate = { navigator.navigate(it) },
    )
}

@Composable
internal fun EducationFormScreenContainer(
    state: EducationFormFlowViewModel.UiState,
    onEducationInputClick: () -> Unit,
    onCertificationChange: (String) -> Unit,
    onAddSchoolClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onNavigate: (Direction) -> Unit,
) {
    // The title comes from state.titleText, resolved during composition, and the start action
    // closes the form through onCloseButtonClick.
    PctyScaffold(
        backgroundColor = MaterialTheme.colors.surface,
        topBar = {
            PctyTopBar(
                showDivider = true,
                labelContent = {
                    PctyTopBarTextLabel(
                        state.titleText.asString()
                    )
                },
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    PctyTopBarCloseButton(onCloseButtonClick)
                }
            )
        },
        content = {
            EducationFormScreenContent(
                state = state,
                onEducationInputClick = onEducationInputClick,
                onCertificationChange = onCertificationChange,
                onAddSchoolClick = onAddSchoolClick,
                onNavigate = onNavigate
            )
        }
    )
}

@Composable
private fun EducationFormScreenContent(
    state: EducationFormFlowViewModel.UiState,
    onEducationInputClick: () -> Unit,
    onCertificationChange: (String) -> Unit,
    onAddSchoolClick: () -> Unit,
    onNavigate: (Direction) -> Unit,
) {
    Column {
        // weight(1f) gives the scrolling fields the height left after the bottom bar, so the save
        // button stays pinned while the fields scroll.
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.surface)
                .weight(1f)
                .padding(horizontal = spacing.space_xl)
                .verticalScroll(rememberScrollState())
        ) {
            SchoolInput(state.school, onEducationInputClick)
            YearInput(
                year = state.school.year,
                years = state.availableYears,
                onNavigate = onNavigate,
            )
            CertificationInput(state.school.description, onCertificationChange)
        }
        PctyBottomBar {
            // The button is disabled whenever state.isSaveButtonEnabled is false.
            OneButtonContent(
                buttonText = state.saveButtonText.asString(),
                onClick = onAddSchoolClick,
                isDisabled = !state.isSaveButtonEnabled,
            )
        }
    }
}

@Composable
private fun SchoolInput(
    school: School,
    onClick: () -> Unit,
) {
    // A select field rather than a text field: tapping it calls onClick and it cannot be typed
    // into; the second label argument is false here, while the year and certification labels pass
    // true.
    PctyInputSelect(
        label = createFormFieldLabelOptionalSuffix(
            stringResource(R.string.onboarding_education_flow_school_label),
            false,
            false,
        ),
        value = school.name,
        onClick = onClick,
        modifier = Modifier.padding(top = spacing.space_lg),
    )
}

@Composable
private fun YearInput(
    year: Int?,
    years: List<Year>,
    onNavigate: (Direction) -> Unit,
) {
    // rememberSaveable keeps the flag through configuration changes and saved-state restoration,
    // so a pending picker request is not lost.
    var isYearPickerShown by rememberSaveable { mutableStateOf(false) }

    // A null year shows an empty field instead of the text "null".
    PctyInputSelect(
        label = createFormFieldLabelOptionalSuffix(
            stringResource(R.string.onboarding_education_flow_year_label),
            true,
            false,
        ),
        value = year?.toString() ?: "",
        onClick = { isYearPickerShown = true },
    )

    // When this flag is set, the picker navigation is issued once and the flag is cleared again.
    if (isYearPickerShown) {
        // Read during composition because stringResource is composable and cannot be called inside
        // the effect.
        val yearPickerTitle = stringResource(R.string.onboarding_education_flow_dropdown_picker_year_title)
        // With a Unit key the effect runs once each time this block enters composition; clearing
        // the flag first removes the block on the next composition, so a later tap launches a
        // fresh effect.
        LaunchedEffect(Unit) {
            isYearPickerShown = false
            // years is converted to an array for the destination's options argument, and the
            // chosen year returns through resultRecipient in the screen.
            onNavigate.invoke(
                YearPickerBottomSheetDestination(
                    title = yearPickerTitle,
                    options = years.toTypedArray(),
                )
            )
        }
    }
}

@Composable
private fun CertificationInput(
    description: String,
    onChange: (String) -> Unit,
) {
    // The text field takes a plain label, so only the label's text is passed; the shown value
    // always comes from state, and each edit goes to onChange.
    PctyInputText(
        label = createFormFieldLabelOptionalSuffix(
            stringResource(R.string.onboarding_education_flow_certification_label),
            true,
            false,
        ).text,
        text = description,
        onValueChange = onChange,
    )
}

@Suppress("UnusedPrivateMember", "UnusedPrivateMember")
@Preview(showBackground = true)
@Composable
private fun EducationFormScreenPreview() {
    LegacyBrivivioTheme {
    }
}
