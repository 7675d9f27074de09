/*
 * Shows a searchable list of design-system components and sends the user to a detail screen for
 * the chosen one. ComponentListScreen turns the navigator into two callbacks.
 * ComponentListScreenImpl gets the view model, collects its UI state, and turns its one-off
 * UiEvents into those callbacks. Clicks and search input go from ComponentListContent and
 * ComponentRow to the view model through ComponentListScreenContract. Navigation happens only when
 * the view model emits an event.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qa.R
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.qa.presentation.model.Component
import com.brivivio.zalratra.qaimpl.presentation.destinations.ComponentScreenDestination
import kotlinx.coroutines.launch

/**
 * Going up pops the navigator, and a component click pushes a ComponentScreenDestination that
 * carries the chosen component.
 */
@Composable
fun ComponentListScreen(navigator: ScreenNavigator) {
    ComponentListScreenImpl(
        onNavigateUp = { navigator.navigateUp() },
        onNavigateToComponent = { component ->
            navigator.navigate(ComponentScreenDestination(component))
        }
    )
}

/**
 * Takes navigation as lambdas rather than a ScreenNavigator, so the screen only ever navigates
 * through these two callbacks.
 */
@Composable
fun ComponentListScreenImpl(
    onNavigateUp: () -> Unit,
    onNavigateToComponent: (Component) -> Unit
) {
    // The model is also the ComponentListScreenContract passed to the content, so it is both the
    // state source and the handler for every user action.
    val model = scopedKoinViewModel<ComponentListViewModel>()
    // collectAsStateWithLifecycle gathers state only while the lifecycle is at least STARTED, and
    // each new UiState triggers a recomposition.
    val state by model.uiState.collectAsStateWithLifecycle()
    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model hands out a different
    // flow instance. repeatOnLifecycle cancels the collector on stop and starts a new one on the
    // next start.
    LaunchedEffect(uiEvent) {
        // Events are only handled while the screen is at least started
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Binding to e lets the smart cast reach the component carried by
                    // NavigateToComponent.
                    when (val e = event) {
                        is ComponentListViewModel.UiEvent.NavigateUp -> onNavigateUp()
                        is ComponentListViewModel.UiEvent.NavigateToComponent -> {
                            onNavigateToComponent(e.component)
                        }
                    }
                }
            }
        }
    }

    ComponentListContent(state = state, contract = model)
}

@Composable
private fun ComponentListContent(
    state: ComponentListViewModel.UiState,
    contract: ComponentListScreenContract,
) {
    // The back button calls the contract, not onNavigateUp, so leaving the screen depends on the
    // view model emitting NavigateUp.
    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(stringResource(R.string.button_design_system_components)),
                leading = {
                    PctyBackButton(
                        onClick = contract::onBackButtonClick
                    )
                },
            )
        }
    ) {
        // The two padding calls add up to space_xl on every side, and spacedBy puts a space_xl gap
        // between the search field and the list.
        Column(
            modifier = Modifier
                .background(colors.background.primary)
                .padding(vertical = spacing.space_xl)
                .padding(horizontal = spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start,
        ) {
            val placeholder = stringResource(R.string.design_system_search_input_placeholder)
            // The field is controlled: it shows state.searchBarValue, and each edit goes to the
            // view model, so typed text appears only once the view model puts it back into state.
            PctyInputText(
                modifier = Modifier.fillMaxWidth(),
                text = state.searchBarValue,
                label = null,
                onValueChange = contract::onSearchBarValueChanged,
                placeholder = placeholder,
                leadingContent = {
                    Icon(
                        painter = painterResource(DesignSystemR.drawable.ic_search),
                        contentDescription = null,
                    )
                }
            )
            // Row texts and icons get the primary text color as their default through
            // LocalContentColor, without setting it on each one.
            CompositionLocalProvider(
                LocalContentColor provides colors.text.primary
            ) {
                // The clip comes before the background, so the secondary background follows the
                // rounded medium shape.
                LazyColumn(
                    modifier = Modifier
                        .clip(MaterialTheme.shapes.medium)
                        .background(color = colors.background.secondary)
                ) {
                    // With three components, lastIndex is 2, so dividers follow rows 0 and 1 only.
                    // An empty list draws no rows and no dividers.
                    itemsIndexed(state.components) { index, component ->
                        ComponentRow(
                            component = component,
                            onClick = contract::onComponentClick
                        )
                        // No divider after the last row
                        if (state.components.lastIndex != index) {
                            Divider(modifier = Modifier.fillMaxWidth())
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ComponentRow(component: Component, onClick: (Component) -> Unit) {
    // clickable comes before padding, so the padded area is part of the touch target, and the
    // click passes this row's component back.
    Row(
        modifier = Modifier
            .clickable { onClick(component) }
            .fillMaxWidth()
            .padding(spacing.space_xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) takes the leftover width and pushes the date and chevron to the end of the
        // row.
        Text(
            text = component.name,
            modifier = Modifier.weight(1f)
        )
        // The last-modified date uses DateStyle.ShortPadded, and space_md separates it from the
        // chevron.
        Text(
            text = component.lastModifiedDate.format(DateStyle.ShortPadded),
            modifier = Modifier.padding(end = spacing.space_md)
        )
        Icon(
            painter = painterResource(DesignSystemR.drawable.ic_chevron_right),
            contentDescription = null,
        )
    }
}

@Composable
private fun ComponentListScreenPreview() {
    LegacyBrivivioTheme {
    }
}
