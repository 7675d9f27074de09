/*
 * Shows the search start screen: a top bar with AI assistant, chat and profile actions above a
 * single search input. SearchScreen resolves SearchViewModel through Koin from the chosen scope.
 * It reads the view model's state as Compose state and turns its one-off events into navigation
 * calls. SearchScreenContent is stateless: it draws from UiState and reports user input through
 * SearchScreenContract. That split lets the preview pass a default state and a do-nothing
 * contract. TopBar only lays out the actions and forwards their clicks.
 */
package com.brivivio.zalratra.searchimpl.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.ComponentsTestIds
import com.brivivio.zalratra.corepresentation.components.PctyProfileTopBarActionIcon
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.inputs.search.PctyInputSearch
import com.brivivio.zalratra.designsystem.zest.components.inputs.search.PctyInputSearchType
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.search.R
import com.brivivio.zalratra.searchimpl.presentation.destinations.SearchScreenDestination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.designsystem.R as DesignSystemR

@OptIn(KoinInternalApi::class)
@RootNavGraph(start = true)
@Composable
fun SearchScreen(navigator: ScreenNavigator) {
    // Global view models are resolved from the global scope, all others from the user session scope
    val scope: Scope = if (SearchViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // If no owner is in the composition, this throws IllegalStateException with the message below,
    // before any view model is resolved.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model lives in the owner's ViewModelStore rather than in the composition, so
    // recomposition gets the stored instance back. Its dependencies come from the scope picked
    // above.
    val viewModel: SearchViewModel = resolveViewModel(
        SearchViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )
    // Collection runs only while the lifecycle is at least STARTED, and each new state triggers
    // recomposition of the content below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event flow, so the collector restarts only if the view model exposes a
    // different flow instance.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarted when it
        // returns, so navigation is never triggered while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is SearchViewModel.UiEvent.NavigateToProfile -> {
                            // Both navigation events pass this screen's route as their parent route,
                            // tying the resulting back stack to this start destination.
                            navigator.navigate(
                                DestinationTo.Profile.Root,
                                NavigationOptions(parentRoute = SearchScreenDestination.route),
                            )
                        }

                        is SearchViewModel.UiEvent.NavigateToChatList -> {
                            navigator.navigate(
                                DestinationTo.Chat.ChatList,
                                NavigationOptions(parentRoute = SearchScreenDestination.route),
                            )
                        }
                    }
                }
            }
        }
    }

    // AI assistant navigation skips the view model: the button's destination is passed straight to
    // the navigator, while the other actions go through the contract.
    SearchScreenContent(
        uiState = uiState,
        contract = viewModel,
        onNavigateToAiAssistantRequest = navigator::navigate,
    )
}

/**
 * Stateless content taking an interface rather than the concrete view model, so any implementation
 * of the three callbacks can drive it.
 */
@Composable
fun SearchScreenContent(
    uiState: SearchViewModel.UiState,
    contract: SearchScreenContract,
    onNavigateToAiAssistantRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    PctyScaffold(
        topBar = {
            TopBar(
                chatUiState = uiState.chatUiState,
                profileBadgeVisible = uiState.isProfileBadgeVisible,
                onProfileButtonClick = contract::onProfileButtonClick,
                onChatButtonClick = contract::onChatButtonClick,
                onNavigateToAiAssistantRequest = onNavigateToAiAssistantRequest,
            )
        },
        backgroundColor = colors.background.primary,
    ) {
        // A controlled field: it shows uiState.searchText, and typing only reaches the contract,
        // so the visible text changes only once the view model updates that value.
        PctyInputSearch(
            value = uiState.searchText,
            type = PctyInputSearchType.Default,
            onValueChange = contract::onSearchTextChange,
            modifier = Modifier.padding(spacing.space_xl),
            placeholder = stringResource(id = R.string.search_input_placeholder),
            voiceInputEnabled = true,
        )
    }
}

/**
 * Actions appear in the order AI assistant, then chat, then profile. Every callback is passed
 * through unchanged.
 */
@Composable
private fun TopBar(
    chatUiState: SearchViewModel.ChatUiState,
    profileBadgeVisible: Boolean,
    onProfileButtonClick: () -> Unit,
    onChatButtonClick: () -> Unit,
    onNavigateToAiAssistantRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    PctyTopBar(
        labelContent = { PctyTopBarBrivivioLogoLabel() },
        backgroundColor = legacyGraphite1300,
        endActionRow = {
            PctyAiAssistantButton(AiAssistantLaunchContext.Search, onNavigateToAiAssistantRequest, null, null)
            if (chatUiState is SearchViewModel.ChatUiState.Visible) {
                // Inside this branch chatUiState is smart-cast to Visible, which is what makes
                // unreadMessageCount readable. With ChatUiState not Visible, the chat action is
                // left out entirely.
                PctyTopBarAction.PctyTopBarActionIconWithNotification(
                    modifier = Modifier.testTag(ComponentsTestIds.chatButton),
                    painter = painterResource(id = DesignSystemR.drawable.ic_chat),
                    tint = colors.content.inverse,
                    onClick = onChatButtonClick,
                    count = chatUiState.unreadMessageCount,
                )
            }
            PctyProfileTopBarActionIcon(
                onClick = onProfileButtonClick,
                enabled = true,
                isProfileBadgeVisible = profileBadgeVisible,
            )
        },
    )
}

/**
 * Renders the content with a default UiState and a contract whose callbacks do nothing, so typing
 * changes nothing on screen.
 */
@Composable
fun SearchScreenContentPreview() {
    // Provides the theme the design-system components read their colors and spacing from.
    LegacyBrivivioTheme {
        SearchScreenContent(
            uiState = SearchViewModel.UiState(),
            contract = object : SearchScreenContract {
                override fun onSearchTextChange(text: String) = Unit
                override fun onProfileButtonClick() = Unit
                override fun onChatButtonClick() = Unit
            },
            onNavigateToAiAssistantRequest = {},
        )
    }
}
