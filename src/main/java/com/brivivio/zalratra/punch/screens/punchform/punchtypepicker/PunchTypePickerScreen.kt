/*
 * Shows a list of punch type codes and lets the user pick one. The public composable registers a
 * Koin factory for the view model if none is registered yet, then resolves the view model from the
 * current ViewModelStoreOwner using the screen parameters. It collects the view model's UiState
 * for rendering and its UiEvent flow for navigation. A PostResult event returns the chosen code to
 * the caller, and a Close event navigates up. The private stateless overload draws a scaffold with
 * a header, a list of punch types and a save button, and sends every click straight to view model
 * methods.
 */
package com.brivivio.zalratra.punch.screens.punchform.punchtypepicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.parametersOf
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1000 as green1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase

import kotlinx.coroutines.launch

import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.error.DefinitionParameterException
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier._q
import org.koin.ext.getFullName

@OptIn(KoinInternalApi::class)
@Composable
@Destination
fun PunchTypePickerScreen(
    navigator: ScreenNavigator,
    injector: Injector,
    parameters: PunchTypePickerViewModel.Parameters,
    resultBackNavigator: ResultBackNavigator<PunchTypePickerViewModel.Result>,
) {
    // Registers the view model factory only once per Koin instance
    if (!injector.koinApp.koin.containsDefinition(PunchTypePickerViewModel::class)) {
        // Builds the factory definition by hand. Each resolution creates a new view model from the
        // Parameters in the holder. If the holder has none, it throws DefinitionParameterException
        // instead of building a model without parameters.
        injector.modules(
            module {
                val koinModule = module
                // The definition uses the root scope qualifier, has no named qualifier, is a
                // Factory and has no secondary types, so it is bound only under
                // PunchTypePickerViewModel itself.
                val definition = BeanDefinition<PunchTypePickerViewModel>(
                    _q("_root_"),
                    PunchTypePickerViewModel::class,
                    null,
                    { parametersHolder ->
                        val viewModelParameters = parametersHolder.getOrNull<PunchTypePickerViewModel.Parameters>(
                            PunchTypePickerViewModel.Parameters::class
                        ) ?: throw DefinitionParameterException(
                            "No value found for type '${PunchTypePickerViewModel.Parameters::class.getFullName()}'"
                        )
                        // The analytics use case is resolved from Koin when each view model is
                        // created, so a missing definition for it fails at this point.
                        PunchTypePickerViewModel(viewModelParameters, get<TrackAnalyticsActionUseCase>())
                    },
                    Kind.Factory,
                    emptyList()
                )
                // Wraps the definition so each get produces a fresh instance.
                val factory = FactoryInstanceFactory(definition)
                // Indexes the factory under the view model's class in the module, so lookups by
                // that type find it.
                koinModule.indexPrimaryType(factory)
                InjectorModuleDefinition(KoinDefinition(koinModule, factory))
            }
        )
    }
    val viewModelScope = if (PunchTypePickerViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    // Composing this screen without a ViewModelStoreOwner throws IllegalStateException with this
    // message.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val extras = defaultExtras(viewModelStoreOwner)
    // The instance is kept in the owner's viewModelStore, so recompositions get the same view
    // model back. The parameters lambda only matters when a new instance is created.
    val viewModel = resolveViewModel(
        PunchTypePickerViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        viewModelScope,
        { parametersOf(parameters) }
    )
    // Recomposes on every new UiState. state.value is read below so the stateless overload gets a
    // plain snapshot.
    val state = viewModel.uiState.collectAsState()
    val uiEvent = viewModel.uiEvent
    // Keyed on the uiEvent flow, so collection restarts only if that flow instance changes. It is
    // cancelled when the screen leaves composition.
    LaunchedEffect(uiEvent) {
        uiEvent.collect { event ->
            launch {
                // PostResult wraps the selected code in Result and pops back with it. Close pops
                // without sending any result.
                when (event) {
                    is PunchTypePickerViewModel.UiEvent.PostResult -> resultBackNavigator.navigateBack(
                        PunchTypePickerViewModel.Result(event.punchTypeCode)
                    )
                    is PunchTypePickerViewModel.UiEvent.Close -> navigator.navigateUp()
                }
            }
        }
    }

    // Method references keep the layout below free of any view model or navigation dependency.
    PunchTypePickerScreen(
        state.value,
        viewModel::onPunchTypeClick,
        viewModel::onCloseButtonClick,
        viewModel::onSaveClick
    )
}


/**
 * Stateless layout: all behaviour comes from the state and the three callbacks passed in.
 */
@Composable
private fun PunchTypePickerScreen(
    state: PunchTypePickerViewModel.UiState,
    onItemClick: (PunchState.PunchTypeCode) -> Unit,
    onCloseButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit
) {
    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { Header(onCloseButtonClick) },
        bottomBar = {
            PctyBottomBar {
                // The button is always enabled and never shows loading. Tapping it only calls
                // onSaveButtonClick, and a result reaches the caller only when the view model
                // emits PostResult.
                OneButtonContent(
                    isLoading = false,
                    isDisabled = false,
                    buttonText = stringResource(PunchR.string.punch_cost_center_button_save),
                    onClick = onSaveButtonClick
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // The list fills the scaffold body between the header and the bottom bar.
        ScreenContent(state, onItemClick)
    }
}

@Composable
private fun Header(onCloseButtonClick: () -> Unit) {
    // The title takes the remaining width through weight(1f), which pins the close icon to the end
    // of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.dimen_4),
                vertical = dimensionResource(R.dimen.dimen_5)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(PunchR.string.punch_punch_view_form_type_selection_header),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.h6
        )
        // The close icon is the header's only tap target. It carries a content description for
        // accessibility.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = stringResource(R.string.image_description_close),
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.dimen_4))
                .clickableWithRippleEffect(onClick = onCloseButtonClick),
            tint = textDark
        )
    }
}


@Composable
private fun ScreenContent(
    state: PunchTypePickerViewModel.UiState,
    onItemClick: (PunchState.PunchTypeCode) -> Unit
) {
    LazyColumn(Modifier.fillMaxSize()) {
        // Draws one row per code, in state order. A row is marked when it equals
        // selectedPunchType. If selectedPunchType matches no code, no row is marked.
        items(state.punchTypeCodes) {
            PunchTypeItem(
                item = it,
                isSelected = it == state.selectedPunchType,
                onClick = onItemClick
            )
        }
    }
}


/**
 * The label text comes from the item's stringResource mapping. The whole cell is clickable and
 * passes this item back, so the caller never has to look up an index.
 */
@Composable
fun PunchTypeItem(
    item: PunchState.PunchTypeCode,
    isSelected: Boolean,
    onClick: (PunchState.PunchTypeCode) -> Unit,
) {
    PctyListCell(
        cellContent = {
            Label(
                stringResource(
                    item.stringResource
                ),
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.dimen_1),
                    vertical = dimensionResource(R.dimen.dimen_3),
                ),
                color = textDark,
                style = body1Regular
            )
        },
        showDivider = true,
        onClick = { onClick(item) },
        trailingContent = {
            if (isSelected) {
                // The checkmark is drawn only for the selected row. Other rows leave the trailing
                // slot empty.
                Icon(
                    R.drawable.ic_checkmark_not_filled,
                    modifier = Modifier.size(dimensionResource(R.dimen.dimen_4)),
                    tint = green1000
                )
            }
        }
    )
}

@Preview
@Composable
private fun PunchTypeItemPreview() {
    BrivivioTheme {
    }
}
