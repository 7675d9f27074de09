/*
 * Shows one informational notification in detail. The public entry point turns a ScreenNavigator
 * into plain callbacks. The content composable then resolves a Koin view model, built with the
 * navigation arguments, and draws a progress indicator, an error message or the loaded text inside
 * a shared scaffold. Back presses go to the view model, and the screen only navigates up when a
 * NavigateUp event comes back through its event flow, so the two flows must both stay wired.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTitle1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.R

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Each callback is remembered per navigator, so recompositions reuse the same function instances
 * unless the navigator itself changes.
 */
@Composable
fun InformationalNotificationDetailScreen(
    navArgs: InformationalNotificationDetailArgs,
    navigator: ScreenNavigator,
) = InformationalNotificationContent(
    navArgs = navArgs,
    onNavigateUp = remember(navigator) { navigator::navigateUp },
    onNavigateRequest = remember(navigator) {
        {
            // The AI assistant button is the only caller, so every destination it asks for is
            // passed straight to the navigator.
            destination -> navigator.navigate(destination)
        }
    }
)

@Composable
fun InformationalNotificationContent(
    navArgs: InformationalNotificationDetailArgs,
    onNavigateUp: () -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    // The view model lives in the global Koin scope or in the user session scope
    val koinScope: Scope = if (InformationalNotificationDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Koin stores the view model in this owner's ViewModelStore, so composition fails early if no
    // owner is provided.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The factory is rebuilt only when navArgs change, and it passes navArgs as the single
    // constructor parameter.
    val viewModelParams: () -> ParametersHolder = remember(navArgs) {
        { ParametersHolder(mutableListOf<Any?>(navArgs)) }
    }
    // This is resolved with no key or qualifier, so it is looked up by class in the current store,
    // and recompositions get the same instance back.
    val viewModel: InformationalNotificationDetailViewModel = resolveViewModel(
        InformationalNotificationDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        viewModelParams
    )

    // Collection pauses while the lifecycle is below STARTED, and the last state stays on screen
    // until collection resumes.
    val uiState: InformationalNotificationDetailViewModel.UiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent: Flow<InformationalNotificationDetailViewModel.UiEvent> = viewModel.uiEvent

    // The effect is keyed only on the event flow, so passing a different onNavigateUp later does
    // not restart it; the lambda captured at launch keeps being used.
    LocalLifecycleOwner.current.lifecycle.also { lifecycle ->
        LaunchedEffect(uiEvent) {
            // Collection is cancelled when the lifecycle drops below STARTED and starts again each
            // time it returns to STARTED.
            lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                uiEvent.collect {
                    // Each event is handled in its own child coroutine, so a slow handler does not
                    // hold up collecting the next event.
                    launch {
                        when(it) {
                            is InformationalNotificationDetailViewModel.UiEvent.NavigateUp -> onNavigateUp()
                        }
                    }
                }
            }
        }
    }

    // The back button calls the view model instead of onNavigateUp; in this file, leaving the
    // screen happens only when the NavigateUp event is collected above.
    Page(
        onNavigateRequest = onNavigateRequest,
        onNavigateUp = remember(viewModel) { viewModel::onBackButtonClick },
    ) {
        // The state is copied into a local val so the smart cast holds inside each branch.
        when(val state = uiState) {
            is InformationalNotificationDetailViewModel.UiState.Loading -> PctyCircularProgressIndicator(
                modifier = Modifier.Companion.fillMaxSize(),
            )

            is InformationalNotificationDetailViewModel.UiState.Error -> ErrorContent(state)
            is InformationalNotificationDetailViewModel.UiState.Loaded -> InformationalNotificationDetailContent(state)
        }
    }
}

/**
 * The content is centered on the full screen, with a warning icon above the message.
 */
@Composable
private fun ErrorContent(
    e: InformationalNotificationDetailViewModel.UiState.Error,
) {
    Column(
        modifier = Modifier
            .defaultScreenConfig()
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The same resolved message is used as the icon's content description, so screen readers
        // announce the error text.
        Image(
            painter = painterResource(R.drawable.ic_warning_circle),
            contentDescription = e.message.asString()
        )
        Spacer(
            modifier = Modifier.height(spacing.space_xl)
        )
        Text(
            text = e.message.asString(),
        )
    }
}

/**
 * Background is applied before padding, so the surface colour also fills the padded margin; with
 * the order swapped, only the inner area would be painted.
 */
@Composable
private fun Modifier.defaultScreenConfig() = this
    .background(MaterialTheme.colors.surface)
    .padding(
        horizontal = spacing.space_2xl,
        vertical = spacing.space_4xl,
    )

/**
 * The column fills the width but not the height, and lays out the title, an optional subtitle and
 * the description from the top start.
 */
@Composable
private fun InformationalNotificationDetailContent(
    loaded: InformationalNotificationDetailViewModel.UiState.Loaded,
) {
    Column(
        modifier = Modifier
            .defaultScreenConfig()
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = loaded.title,
            style = legacyTitle1Regular
        )

        // When subtitle is null, both its spacer and its text are skipped, so the title is
        // followed directly by the space_4xl gap.
        loaded.subtitle?.let { subtitle ->
            Spacer(
                modifier = Modifier.height(spacing.space_md)
            )

            Text(
                text = subtitle,
                style = legacyFootnoteRegular
            )
        }

        Spacer(
            modifier = Modifier.height(spacing.space_4xl)
        )

        Text(
            text = loaded.description,
            style = legacyBody1Regular
        )
    }
}

/**
 * The scaffold draws a graphite top bar with a surface-coloured title and back icon, and places
 * the given content below it.
 */
@Composable
private fun Page(
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
    onNavigateUp: () -> Unit,
    content: @Composable () -> Unit,
) =
    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = {
                    PctyTopBarTextLabel(
                        text = stringResource(CoreR.string.notifications_detail_topbar_title),
                        color = MaterialTheme.colors.surface,
                    )
                },
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = onNavigateUp,
                        tint = MaterialTheme.colors.surface
                    )
                },
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.NotificationsDetail,
                        onNavigateRequest = onNavigateRequest,
                        action = null,
                        secondaryAction = null,
                    )
                }
            )
        },
        content = {
            content()
        }
    )

@Preview(showBackground = true)
@Composable
private fun InformationalNotificationContentPreview() {
    // The preview applies the legacy theme around an empty body.
    LegacyBrivivioTheme {

    }
}
