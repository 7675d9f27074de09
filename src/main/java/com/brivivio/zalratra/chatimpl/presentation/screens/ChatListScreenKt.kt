/*
 * Shows the chat list screen: it resolves ChatListViewModel from a Koin scope, collects its UI
 * state and hands that state, with one fixed set of listener callbacks, to a stateless private
 * composable that draws the list or an empty state. The public ChatListScreen owns the
 * screen-level state: it tracks the id of the chat awaiting delete confirmation, handles the
 * result returned from the people finder, and starts collecting one-off view model events. Those
 * events reach collectUiEvents only while the lifecycle is at least STARTED. One of its callbacks
 * can set the pending delete id, which makes the confirmation dialog appear. Pull-to-refresh, item
 * clicks, swipes and the new-conversation button all go back into the view model through the
 * listeners object.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.chat.R
import com.brivivio.zalratra.chatimpl.presentation.models.ChatItemUi
import com.brivivio.zalratra.chatimpl.presentation.models.ChatListListeners
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.chat.ChatConversationArgs
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.OpenResultRecipient

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Marked as the start destination of the root navigation graph, so this screen opens first when
 * that graph is entered.
 */
@[RootNavGraph(start = true) Composable]
@OptIn(KoinInternalApi::class)
fun ChatListScreen(
    navigator: ScreenNavigator,
    resultRecipient: OpenResultRecipient<PeopleFinderNavigationResult>,
) {
    // Global view models live in the global Koin scope, all others in the user session scope
    val scope: Scope = if (ChatListViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The view model is stored in this owner's ViewModelStore, so the same instance survives
    // recomposition and lives as long as that owner.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel = resolveViewModel(
        ChatListViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )
    // Collection runs only while the lifecycle is at least STARTED, so no state updates are
    // gathered while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Remembered so that every recomposition passes the same listeners instance to the children.
    // The method references are bound to the view model resolved on first composition.
    val listeners = remember {
        ChatListListeners(
            itemListeners = ChatListListeners.ItemListeners(
                onItemClick = viewModel::onItemClick,
                onItemSwipe = viewModel::onItemSwipe,
                onItemDismissStateReset = viewModel::onDismissStateResetDone,
            ),
            onPullToRefresh = viewModel::onPullToRefresh,
            onAddNewConversationButtonClick = viewModel::onNewConversationButtonClick,
        )
    }

    // Holds the id of the chat whose deletion is awaiting confirmation. Null means no dialog is
    // shown, and setting an id shows the dialog.
    var openDeleteDialog by remember { mutableStateOf<String?>(null) }

    LocalSnackbarHostStateProvider {
        LocalSnackbarHostStateProvider {
            // Both the first entry and a return to the screen call the same view model method, so
            // it runs on every visit.
            ScreenLifecycleObserver(
                onEnter = viewModel::onScreenEnterOrReenter,
                onReenter = viewModel::onScreenEnterOrReenter,
            )

            // A cancelled result and a null value both end here without navigating. Only a real
            // selection opens a conversation.
            resultRecipient.onNavResult { navResult ->
                val result = when (navResult) {
                    is NavResult.Canceled -> null
                    is NavResult.Value -> navResult.value
                } ?: return@onNavResult
                // Opens a new conversation with no existing chat id, addressed to the selected
                // people. For example, picking two people passes a list of their two employee ids
                // as the recipients.
                navigator.navigate(
                    DestinationTo.Chat.ChatConversation(
                        ChatConversationArgs(
                            chatId = null,
                            recipientIds = ArrayList(result.selectedPeople.map { people -> people.employeeId }),
                        )
                    )
                )
            }

            // The let only decides whether the dialog appears. Both buttons read openDeleteDialog
            // directly when clicked.
            openDeleteDialog?.let {
                PctyAlertDialog(
                    title = stringResource(id = R.string.chat_conversation_delete_title),
                    text = stringResource(id = R.string.chat_conversation_delete_subtitle),
                ) {
                    // Sends the pending id to the view model and then clears it, which removes the
                    // dialog on the next recomposition.
                    PctyButton(
                        text = stringResource(id = R.string.chat_conversation_delete_confirm),
                        type = PctyButtonType.Common.Default,
                        onClick = {
                            viewModel.onDeleteChatDialogDeleteButtonClick(openDeleteDialog)
                            openDeleteDialog = null
                        },
                        width = PctyButtonWidth.Fill,
                    )
                    // Cancel also reports the id to the view model before clearing it, so the view
                    // model learns about both outcomes.
                    PctyButton(
                        text = stringResource(id = R.string.chat_conversation_delete_cancel),
                        type = PctyButtonType.Common.Tertiary,
                        onClick = {
                            viewModel.onDeleteChatDialogCancelButtonClick(openDeleteDialog)
                            openDeleteDialog = null
                        },
                        width = PctyButtonWidth.Fill,
                    )
                }
            }

            // Gives the event collector a callback that stores a chat id in openDeleteDialog,
            // which is how the dialog gets opened.
            UiEventsHandler(
                viewModel,
                navigator,
            ) { id -> openDeleteDialog = id }

            // The stateless overload receives only the navigator, the current state and the
            // listeners, so it can be drawn without a view model.
            ChatListScreen(navigator, uiState, listeners)
        }
    }
}

/**
 * Picks between the populated list and the empty state, and hides the add button while the state
 * reports loading.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
@Suppress("ComplexCondition")
private fun ChatListScreen(
    navigator: ScreenNavigator,
    viewState: ChatListViewModel.UiState,
    listeners: ChatListListeners,
) {
    PctyScaffold(
        modifier = Modifier.testTag(ChatTestIds.rootView),
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                labelContent = { Text(text = stringResource(id = R.string.chat_title)) },
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    PctyTopBarBackButton(
                        onClick = navigator::navigateUp,
                        tint = legacyWhite,
                    )
                },
                endActionRow = {
                    PctyAiAssistantButton(
                        AiAssistantLaunchContext.ChatList,
                        navigator::navigate,
                        null,
                        null,
                    )
                },
            )
        },
        floatingActionButton = {
            if (!viewState.isLoading) {
                // Only shown when isLoading is false, so a new conversation cannot be started
                // during the initial load.
                PctyFloatingActionButton(
                    icon = PctyButtonIcon.Legacy(
                        painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_plus_bold)
                    ),
                    onClick = { listeners.onAddNewConversationButtonClick() },
                    contentDescription = stringResource(id = R.string.chat_conversation_list_empty),
                )
            }
        },
        navigator = navigator,
        isLoading = viewState.isLoading,
    ) {
        // Falls back to the empty state when items is null, when chatList is null, or when the
        // list is empty. For example, an empty chatList fails takeIf, so the let is skipped and
        // ChatCardEmptyState is drawn.
        viewState.items?.chatList?.takeIf { list ->
            list.isNotEmpty()
        }?.let { items ->
            ChatListContent(
                items = items,
                thumbnailBaseUrl = viewState.thumbnailBaseUrl,
                isRefreshing = viewState.isRefreshing,
                listeners = listeners,
            )
        } ?: ChatCardEmptyState()

        // Placed after the content so that it is drawn on top of it, aligned to the bottom of the
        // scaffold's content box.
        PctyLegacySnackbarHost(
            snackbarHostState = LocalSnackbarHostState.current,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = spacing.space_7xl),
        )
    }
}

/**
 * Wraps the list in a pull-to-refresh container. The spinner follows isRefreshing from the view
 * state, not the gesture itself.
 */
@Composable
@ExperimentalMaterialApi
private fun ChatListContent(
    items: List<ChatItemUi>,
    thumbnailBaseUrl: String,
    isRefreshing: Boolean,
    listeners: ChatListListeners,
) {
    // A pull only calls the listener. The indicator keeps spinning until the view model sets
    // isRefreshing back to false in the state.
    val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = {
        listeners.onPullToRefresh()
    })

    Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
        val lazyListState = rememberLazyListState()

        LazyColumn(
            modifier = Modifier
                .background(legacyGraphite300)
                .fillMaxSize(),
            state = lazyListState,
            contentPadding = PaddingValues(bottom = 88.dp),
        ) {
            // Keying rows by chat id keeps each row's remembered state with the same chat when the
            // list reorders or shrinks. Compose requires these keys to be unique within the list.
            // The index and total size are passed so each row knows its position in the list.
            itemsIndexed(items = items, key = { _, item -> item.id }) { index, chat ->
                ChatListItemContent(
                    index = index,
                    chatListSize = items.size,
                    chat = chat,
                    listeners = listeners,
                    thumbnailBaseUrl = thumbnailBaseUrl,
                )
            }
        }

        // Declared after the list so that it is drawn above the rows, at the top centre of the
        // Box.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Public so it can be used outside this file. It centres an illustration above a centred
 * empty-list message.
 */
@Composable
fun ChatCardEmptyState() {
    Box(
        modifier = Modifier.fillMaxSize().padding(spacing.space_xl),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Image(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                painter = painterResource(id = com.brivivio.zalratra.chatimpl.R.drawable.image_chat_empty),
                contentDescription = null,
            )
            Text(
                modifier = Modifier.padding(spacing.space_4xl),
                text = stringResource(id = R.string.chat_conversation_list_empty),
                color = legacyTextLight,
                style = legacyBody1Regular,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Renders the empty state inside the legacy theme so its colours and typography match the running
 * app in the IDE preview.
 */
@Composable
@Suppress("UnusedPrivateMember")
@Preview
private fun ChatCardEmptyStatePreview() {
    LegacyBrivivioTheme {
        ChatCardEmptyState()
    }
}

/**
 * Has no UI of its own. It only starts and stops collecting one-off events from the view model.
 */
@Composable
private fun UiEventsHandler(
    viewModel: ChatListViewModel,
    navigator: ScreenNavigator,
    showDeleteChatDialog: (String) -> Unit,
) {
    val context = LocalContext.current
    val snackbarHostState = LocalSnackbarHostState.current

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event stream object, so collection restarts only if that object changes.
    // repeatOnLifecycle cancels collection when the screen drops below STARTED and starts it again
    // on return, so events sent while the screen is stopped are not handled here.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectUiEvents(uiEvent, context, snackbarHostState, navigator, showDeleteChatDialog, viewModel)
        }
    }
}
