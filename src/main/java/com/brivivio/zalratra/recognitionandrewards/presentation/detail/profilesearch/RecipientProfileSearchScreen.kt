/*
 * Shows a searchable list of people and turns the user's choices into navigation. The screen
 * resolves its view model through Koin and ties it to the current ViewModelStoreOwner, then
 * collects the view model's ui state and its one-off events, both lifecycle-aware. While the state
 * is Loading, only the scaffold's loading indicator appears; Loaded renders a search field and the
 * result rows. Typed text and row taps go back to the view model as callbacks, and the events it
 * emits are mapped to ScreenNavigator calls.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing

import kotlinx.coroutines.launch

import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
internal fun RecipientProfileSearchScreen(
    navigator: ScreenNavigator,
) {
    // Global view models are resolved from the global scope, all others from the user session scope
    val scope: Scope = if (RecipientProfileSearchViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when no owner is provided,
    // because resolveViewModel needs both its store and its default extras.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is stored in the owner's ViewModelStore, so recompositions get the same
    // instance back for as long as that store lives.
    val viewModel = resolveViewModel(
        vmClass = RecipientProfileSearchViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
    )
    // Collection pauses while the lifecycle is below STARTED, and each new state read through the
    // delegate triggers recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if a different flow instance appears.
    // repeatOnLifecycle cancels collection below STARTED and restarts it on return, so events
    // emitted while stopped are not handled here.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is RecipientProfileSearchViewModel.UiEvent.NavigateToSocialProfile -> navigator.navigate(
                            DestinationTo.People.profile(event.companyId, event.employeeId),
                        )
                        is RecipientProfileSearchViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    }
                }
            }
        }
    }
    // isLoading is true only for the Loading state, which is how the loading indicator is shown.
    PctyScaffold(
        isLoading = uiState is RecipientProfileSearchViewModel.UiState.Loading,
        backgroundColor = MaterialTheme.colors.surface,
        topBar = {
            PctyTopBar(
                labelAlignment = Alignment.CenterStart,
                labelContent = { PctyTopBarTextLabel(text = uiState.title.asString()) },
                endAction = { PctyTopBarCloseActionIcon(onClick = viewModel::onCloseButtonClick) },
            )
        },
    ) {
        when (val state = uiState) {
            // Nothing is drawn in the content for Loading. The scaffold's isLoading flag covers
            // it.
            RecipientProfileSearchViewModel.UiState.Loading -> Unit
            is RecipientProfileSearchViewModel.UiState.Loaded -> {
                ProfileSearchContent(
                    state = state,
                    onSearchTextChanged = viewModel::onSearchTextChanged,
                    onItemClick = viewModel::onItemClick,
                )
            }
        }
    }
}

@Composable
private fun ProfileSearchContent(
    state: RecipientProfileSearchViewModel.UiState.Loaded,
    onSearchTextChanged: (String) -> Unit,
    onItemClick: (RecipientProfileSearchViewModel.PersonUiModel) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The field is controlled: it displays state.searchText, so typed text appears only after
        // the view model publishes a new Loaded state containing it.
        PctyInputSearch(
            value = state.searchText,
            onValueChange = onSearchTextChanged,
            modifier = Modifier
                .padding(horizontal = spacing.space_lg)
                .padding(bottom = spacing.space_md),
        )
        Divider(Modifier.fillMaxWidth())
        LazyColumn {
            // With an empty list, this message is the only item, since items() below adds nothing.
            if (state.persons.isEmpty()) {
                item {
                    Text(text = "No recipients match your search")
                }
            }
            // Keys must be unique within the list, or LazyColumn throws on duplicates. They also
            // let rows keep their identity when results change order.
            items(
                items = state.persons,
                key = { person -> person.key },
            ) { person ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onItemClick(person) }
                        .padding(start = spacing.space_xl, top = spacing.space_xl),
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
                    verticalAlignment = Alignment.Top,
                ) {
                    PctyAvatar(
                        url = person.imageFile.url,
                        initials = person.initials,
                        size = AvatarSize.Default,
                    )
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = person.name,
                            modifier = Modifier.padding(end = spacing.space_xl, bottom = spacing.space_xxs),
                            style = legacySubtitle1ListItem,
                        )
                        Text(
                            text = person.jobTitle.orEmpty(),
                            modifier = Modifier.padding(end = spacing.space_xl),
                            style = legacyCaptionListItem,
                        )
                        // The divider sits inside the text column, so it starts at the text's edge
                        // rather than under the avatar. Each row, the last included, ends with
                        // one.
                        Divider(Modifier.padding(top = spacing.space_xl))
                    }
                }
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun RecipientProfileSearchScreenPreview() {
    LegacyBrivivioTheme {
    }
}
