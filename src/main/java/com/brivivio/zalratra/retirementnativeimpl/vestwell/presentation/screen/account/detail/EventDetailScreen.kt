/*
 * Shows the details of one account event (date, type, amount and an optional security) for the
 * given id. EventDetailScreen resolves EventDetailViewModel from a Koin scope with the id as its
 * parameter, collects the view model's UI state and one-off events, and passes the state and two
 * callbacks to a stateless content composable. The content switches on Loading, Loaded and Error.
 * The back button calls the view model's onNavigateBack, and the screen navigates up only when a
 * NavigateBack event arrives. The preview functions render each state with fixed data.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.retirementnative.R
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.translate

import kotlinx.coroutines.launch

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun EventDetailScreen(id: String, navigator: ScreenNavigator) {
    // Global view models come from the global Koin scope, all others from the user session scope
    val scope: Scope = if (EventDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException when composed without a ViewModelStoreOwner, so resolution
    // never runs against a missing store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The factory lambda is remembered per id, so a new id produces a new holder whose single
    // parameter is that id, for the view model definition to read.
    val parameters = remember(id) { { ParametersHolder(mutableListOf(id)) } }
    val viewModel = resolveViewModel(
        EventDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
        parameters = parameters,
    )
    // collectAsStateWithLifecycle stops collecting state while the lifecycle is below STARTED,
    // which matches how events are collected below.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Events are only collected while the lifecycle is at least STARTED
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow instance, so the collection restarts only if the view model exposes
    // a different flow.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the collection when the lifecycle drops below STARTED and
        // starts it again when it returns, so navigation is never triggered while the screen is
        // stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is EventDetailViewModel.UiEvent.NavigateBack -> navigator.navigateUp()
                    }
                }
            }
        }
    }

    // Only state and method references cross into the content, which keeps it free of the view
    // model so the previews can drive it directly.
    EventDetailScreenContent(state = state, onBack = viewModel::onNavigateBack, onRetry = viewModel::onRetry)
}

@Composable
private fun EventDetailScreenContent(
    state: EventDetailViewModel.UiState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = { Text(text = stringResource(id = R.string.vestwell_event_detail_title)) },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = { PctyTopBarBackButton(onBack, tint = colors.content.inverse) },
            )
        },
        backgroundColor = colors.background.primary,
    ) {
        // Loading reuses the Loaded layout with dummy data under ShimmerProvider, so the
        // shimmerable texts show placeholders in the same positions the real values will occupy.
        when (state) {
            is EventDetailViewModel.UiState.Error -> PctyErrorContent(onRetryButtonClick = onRetry)
            is EventDetailViewModel.UiState.Loaded -> Content(state)
            is EventDetailViewModel.UiState.Loading -> ShimmerProvider {
                Content(PreviewData.dummyLoadedState)
            }
        }
    }
}

@Composable
private fun Content(loaded: EventDetailViewModel.UiState.Loaded) {
    // Padding is applied before verticalScroll, so the xl spacing stays outside the scrolling area
    // instead of scrolling with the rows.
    Column(
        modifier = Modifier
            .padding(spacing.space_xl)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Every row has a minimum height of 64dp and is followed by a cell divider, including the
        // last one.
        PctyListItem(
            heading = stringResource(id = R.string.vestwell_event_detail_date_label),
            trailing = {
                Text(
                    text = loaded.date,
                    color = colors.text.primary,
                    style = typography.label.base,
                    modifier = Modifier.shimmerable(),
                )
            },
            modifier = Modifier.heightIn(min = 64.dp),
        )
        PctyDivider(PctyDividerType.Cell())

        // The subtype's translation is preferred over the type's. For example, a null subtype
        // shows the type's translation, while a non-null subtype hides the type entirely.
        PctyListItem(
            heading = stringResource(id = R.string.vestwell_event_detail_type_label),
            trailing = {
                Text(
                    text = loaded.subtype?.translate ?: loaded.type.translate,
                    color = colors.text.primary,
                    style = typography.label.base,
                    modifier = Modifier.shimmerable(),
                )
            },
            modifier = Modifier.heightIn(min = 64.dp),
        )
        PctyDivider(PctyDividerType.Cell())

        PctyListItem(
            heading = stringResource(id = R.string.vestwell_event_detail_amount_label),
            trailing = {
                Text(
                    text = loaded.amount,
                    color = colors.text.primary,
                    style = typography.label.base,
                    modifier = Modifier.shimmerable(),
                )
            },
            modifier = Modifier.heightIn(min = 64.dp),
        )
        PctyDivider(PctyDividerType.Cell())

        // The security row appears only when security is non-null. It is a paragraph such as "ABC:
        // Some fund" rather than a trailing text, so it is not marked shimmerable like the other
        // three values.
        loaded.security?.let { security ->
            PctyListItem(
                heading = stringResource(id = R.string.vestwell_event_detail_security_label),
                paragraph = "${security.symbol}: ${security.description}",
                modifier = Modifier.heightIn(min = 64.dp),
            )
            PctyDivider(PctyDividerType.Cell())
        }
    }
}

@Preview
@Composable
fun ErrorPreview() {
    // Error renders the error content with the retry callback, here a no-op.
    EventDetailScreenContent(EventDetailViewModel.UiState.Error, onBack = {}, onRetry = {})
}

@Preview
@Composable
fun LoadingPreview() {
    // Renders the shimmering placeholder version of the dummy loaded state.
    EventDetailScreenContent(EventDetailViewModel.UiState.Loading, onBack = {}, onRetry = {})
}

@Preview
@Composable
fun ContentPreview() {
    EventDetailScreenContent(PreviewData.dummyLoadedState, onBack = {}, onRetry = {})
}

/**
 * Clearing security exercises the branch where the security row and its divider are omitted.
 */
@Preview
@Composable
fun ContentNoSecurityPreview() {
    EventDetailScreenContent(
        PreviewData.dummyLoadedState.copy(security = null),
        onBack = {},
        onRetry = {},
    )
}
