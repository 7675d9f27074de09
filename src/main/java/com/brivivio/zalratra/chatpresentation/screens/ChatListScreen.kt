/*
 * Shows the chat list screen, wiring a Koin-resolved ChatListViewModel to a stateless Compose
 * layout. The public ChatListScreen registers the view model definition if needed, collects its
 * uiState and builds one set of listeners from its methods. It also hosts the delete-confirmation
 * dialog, whose only state is a nullable chat id. The private ChatListScreen overload renders the
 * scaffold, list, pull-to-refresh and add button from that state. One-off UiEvents from the view
 * model are collected separately by UiEventsHandler, which navigates, shows snackbars or opens the
 * delete dialog.
 */
package com.brivivio.zalratra.chatpresentation.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chatpresentation.R
import com.brivivio.zalratra.chatpresentation.models.ChatItemUi
import com.brivivio.zalratra.chatpresentation.models.ChatListListeners
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialogButtons
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.blue300
import com.brivivio.zalratra.corepresentation.theme.graphite1300
import com.brivivio.zalratra.corepresentation.theme.graphite300
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.OpenResultRecipient
import org.koin.androidx.compose.koinViewModel
import org.koin.core.module.dsl.factoryOf

@RootNavGraph(start = true)
@Composable
fun ChatListScreen(
    navigator: ScreenNavigator,
    injector: Injector,
    resultRecipient: OpenResultRecipient<PeopleFinderNavigationResult>
) {
    // Registers the view model factory on first use, then resolves it from the matching Koin scope
    if (!injector.koinApp.koin.containsDefinition(ChatListViewModel::class)) {
        // The definition must exist before koinViewModel runs below. The containsDefinition guard
        // keeps recompositions and later visits from registering the factory a second time.
        injector.modules(
            module {
                // factoryOf lets Koin build a new ChatListViewModel for each resolution, with
                // constructor arguments taken from the graph.
                InjectorModuleDefinition(module.factoryOf(::ChatListViewModel))
            }
        )
    }
    // If the check holds, the view model is resolved from the global scope; otherwise it comes
    // from the user session scope, so its dependencies follow that scope.
    val scope = if (ChatListViewModel::class is GlobalViewModel) injector.globalScope else injector.userSessionScope
    val viewModel = koinViewModel<ChatListViewModel>(scope = scope)
    // Each new uiState value triggers a recomposition of the content below.
    val uiState by viewModel.uiState.collectAsState()
    // Built only once per entry into composition, with method references bound to the view model
    // resolved then. The listener object therefore stays the same across recompositions.
    val listeners = remember {
        ChatListListeners(
            itemListeners = ChatListListeners.ItemListeners(
                onItemClick = viewModel::onItemClick,
                onItemSwipe = viewModel::onItemSwipe,
                onDismissStateResetDone = viewModel::onDismissStateResetDone
            ),
            onPullToRefresh = viewModel::onPullToRefresh,
            onNewConversationButtonClick = viewModel::onNewConversationButtonClick
        )
    }

    // A null value keeps the dialog hidden. Any non-null id shows the dialog for that chat until
    // the user confirms or dismisses it.
    var chatIdToDelete by remember { mutableStateOf<String?>(null) }

    LocalSnackbarHostStateProvider {
        // Forwards screen resume and pause events to the view model, so it can start or stop work
        // while the screen is visible.
        ScreenLifecycleObserver(
            onResume = viewModel::onResume,
            onPause = viewModel::onPause
        )
        // Results sent back from the people finder destination are passed to the navigator's
        // handleResult.
        resultRecipient.onNavResult(navigator::handleResult)
        if (chatIdToDelete != null) {
            // On confirm, the pending id is passed to the view model and then cleared, which
            // closes the dialog. Dismissing only clears the id.
            PctyAlertDialog(
                confirmButton = {
                    PctyAlertDialogButtons(
                        positiveAction = {
                            viewModel.onDeleteChatButtonClick(chatId = chatIdToDelete)
                            chatIdToDelete = null
                        },
                        positiveActionText = stringResource(R.string.chat_conversation_delete_confirm_action),
                        dismissAction = { chatIdToDelete = null },
                        dismissActionText = stringResource(R.string.chat_conversation_delete_dismiss_action)
                    )
                },
                title = stringResource(R.string.chat_conversation_delete_title),
                subtitle = stringResource(R.string.chat_conversation_delete_subtitle)
            )
        }

        // A ShowDeleteChatDialog event stores its chat id here, so the dialog above appears on the
        // next recomposition.
        UiEventsHandler(
            viewModel = viewModel,
            navigator = navigator,
            showDeleteChatDialog = { chatIdToDelete = it }
        )

        return@LocalSnackbarHostStateProvider ChatListScreen(
            injector = injector,
            navigator = navigator,
            state = uiState,
            listeners = listeners,
        )
    }
}

@Composable
private fun ChatListScreen(
    injector: Injector,
    navigator: ScreenNavigator,
    state: ChatListViewModel.UiState,
    listeners: ChatListListeners,
) {
    // Stateless layout: everything it shows comes from state, and every user action goes through
    // listeners.
    PctyScaffold(
        modifier = Modifier.testTag(ChatTestIds.rootView),
        topBar = {
            PctyTopBar(
                containerColor = graphite1300,
                title = { Text(text = stringResource(R.string.chat_title)) },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarActions(navigator)
                }
            )
        },
        floatingActionButton = {
            if (!state.isLoading) {
                // Only shown while isLoading is false, so a new conversation cannot be started
                // during the initial load.
                FloatingActionButton(
                    onClick = { listeners.onNewConversationButtonClick() },
                    shape = MaterialTheme.shapes.large,
                    backgroundColor = blue300,
                    content = {
                        Image(
                            painter = painterResource(R.drawable.ic_add_new_chat),
                            contentDescription = ""
                        )
                    }
                )
            }
        },
        content = {
            if (state.items?.chatList?.isNotEmpty() == true) {
                ChatListContent(
                    list = state.items.chatList,
                    thumbnailBaseUrl = state.thumbnailBaseUrl,
                    isRefreshing = state.isRefreshing,
                    listeners = listeners
                )
            } else {
                ChatCardEmptyState()
            }
            PctySnackbarHost(
                hostState = LocalSnackbarHostState.current,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        bottom = dimensionResource(id = CoreR.dimen.dimen_16)
                    )
            )
        },
        loading = state.isLoading,
        injector = injector,
        navigator = navigator
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ChatListContent(
    list: List<ChatItemUi>,
    thumbnailBaseUrl: String,
    isRefreshing: Boolean,
    listeners: ChatListListeners
) {
    // Both the spinner and the pull gesture follow isRefreshing from the view model. A pull calls
    // onPullToRefresh, and the spinner stays until the state reports refreshing as false.
    val refreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = listeners.onPullToRefresh
    )
    // pullRefresh on the enclosing Box picks up overscroll from the LazyColumn. Inside the Box,
    // the indicator is drawn on top of the list.
    Box(
        modifier = Modifier.pullRefresh(refreshState)
    ) {
        LazyColumn(
            modifier = Modifier
                .background(graphite300)
                .fillMaxSize(),
            state = rememberLazyListState(),
            contentPadding = PaddingValues(bottom = dimensionResource(id = CoreR.dimen.dimen_22))
        ) {
            // Items are keyed by chat id, so per-item state such as swipe state stays with the
            // same chat when the list reorders. Compose requires these keys to be unique within
            // the list.
            itemsIndexed(
                items = list,
                key = { _, item -> item.id }
            ) { index, _ ->
                ChatListItem(
                    chatItem = list[index],
                    thumbnailBaseUrl = thumbnailBaseUrl,
                    listeners = listeners
                )
            }
        }

        // Centred at the top of the Box, over the first list rows.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = refreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

@Composable
private fun ChatCardEmptyState() {
    BrivivioTheme {
        Text(
            text = "Empty chat state list to be done"
        )
    }
}

/**
 * Collects one-shot UI events from the view model and turns each into navigation, a snackbar or a
 * request to show the delete dialog.
 */
@Composable
private fun UiEventsHandler(
    viewModel: ChatListViewModel,
    navigator: ScreenNavigator,
    showDeleteChatDialog: (String) -> Unit
) {
    val context = LocalContext.current
    val state = LocalSnackbarHostState.current
    // Keyed on the flow instance, so collection starts once and is cancelled when this composable
    // leaves composition. It restarts only if uiEvent returns a different flow.
    LaunchedEffect(viewModel.uiEvent) {
        // Events are handled one by one in emission order. The next one is handled only after the
        // current handler returns.
        viewModel.uiEvent.collect { uiEvent ->
            when (uiEvent) {
                is UiEvent.NavigateToScreen -> {
                    // The result destination goes along with the navigation target, so a result
                    // can be returned to the right place.
                    navigator.navigateTo(uiEvent.navigationDestination, uiEvent.resultDestination)
                }

                is UiEvent.TriggerBackNavigation -> {
                    // Pops the current screen and hands uiEvent.result to the previous
                    // destination.
                    navigator.pop(uiEvent.result)
                }

                is UiEvent.ShowSnackBar -> {
                    // The message is resolved to text with the current context, so resource-backed
                    // messages are localised when shown.
                    state.showSnackbar(uiEvent.message.getString(context))
                }

                is UiEvent.ShowDeleteChatDialog -> {
                    showDeleteChatDialog(uiEvent.chatId)
                }
            }
        }
    }
}
