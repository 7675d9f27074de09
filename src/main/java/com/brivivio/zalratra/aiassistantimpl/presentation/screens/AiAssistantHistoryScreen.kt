/*
 * Draws the assistant's chat history screen and turns a stored session into a plain-text
 * transcript. AiAssistantHistoryScreen resolves AiAssistantHistoryViewModel from a Koin scope and
 * collects its UiState and one-off events. It passes the state to AiAssistantHistoryContent, which
 * shows a search field above a body chosen by the content state: empty message, no-results
 * message, grouped chat list, error page or loader. User actions go back to the model as contract
 * callbacks, and the options sheet and delete-all dialog appear only when the state says so.
 * Saving a transcript goes through a create-document launcher whose chosen Uri is handed back to
 * the model, and toTranscript builds the text for such a file.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessageType
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSession
import com.brivivio.zalratra.aiassistantimpl.presentation.components.AiAssistantSessionUiItem
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantHistoryViewModel.UiState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.aiassistantimpl.presentation.components.ChatHistoryItem
import com.brivivio.zalratra.corepresentation.components.PctySwipeToDeleteBox
import com.brivivio.zalratra.corepresentation.components.PctyLoadingContent
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.destructive.PctyDestructiveButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.aiassistant.R

@OptIn(KoinInternalApi::class)
@Composable
fun AiAssistantHistoryScreen(navigator: ScreenNavigator) {

    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (AiAssistantHistoryViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with the message below when composed where no
    // ViewModelStoreOwner is provided, so the screen must sit under an owner such as an Activity
    // or navigation entry.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Stored in the owner's ViewModelStore, so recomposition gets the same instance back and it
    // outlives configuration changes while the owner lives. Koin builds it with dependencies taken
    // from the scope chosen above.
    val model: AiAssistantHistoryViewModel = resolveViewModel(
        AiAssistantHistoryViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
    )
    // Collects only while the lifecycle is at least STARTED. Reading uiState.value inside the
    // lambdas below makes those parts recompose on each new state.
    val uiState = model.uiState.collectAsStateWithLifecycle()

    // Registers the system create-document picker for text/plain files. The picker returns the Uri
    // of the file the user created, or null if they back out, and either result goes straight to
    // the model.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("text/plain"),
        onResult = { uri: Uri? -> model.onCreateChatTranscriptDocumentResult(uri) },
    )

    LocalSnackbarHostStateProvider {
        // Read inside the provider so the event handler and the snackbar host below share one
        // SnackbarHostState.
        val snackbarHostState = LocalSnackbarHostState.current
        val context = LocalContext.current

        // Handles one-off events while the screen is at least started
        val uiEvent = model.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the event source, so collection starts once and restarts only if the model
        // exposes a different source object. The launcher and the model are passed in alongside
        // the navigator, snackbar state and context.
        LaunchedEffect(uiEvent) {
            observeUiEvents(
                lifecycle = lifecycle,
                source = uiEvent,
                navigator = navigator,
                snackbarHostState = snackbarHostState,
                context = context,
                createDocumentLauncher = launcher,
                viewModel = model,
            )
        }

        // The snackbar host is aligned to the bottom centre over the history content rather than
        // taking space from it.
        PctyScaffold(
            backgroundColor = MaterialTheme.colors.surface,
            topBar = {
                PctyTopBar(
                    title = {
                        Text(stringResource(R.string.chat_bot_history))
                    },
                    titleAlignment = Alignment.CenterStart,
                    actions = { PctyTopBarCloseActionIcon(onClick = model::onCloseButtonClick) }
                )
            },
            bottomBar = {
                if (uiState.value.content is UiState.Content.Loaded) {
                    // The delete-all button exists only while chats are loaded, so it is absent in
                    // the empty, no-results, error and loading states.
                    PctyBottomBar(
                        content = {
                            PctyDestructiveButton(
                                text = stringResource(R.string.chat_bot_history_delete_all_history),
                                type = PctyButtonType.Destructive.Tertiary,
                                onClick = model::onDeleteAllHistoryButtonClick,
                                modifier = Modifier.padding(spacing.space_md),
                            )
                        }
                    )
                }
            },
            content = {
                AiAssistantHistoryContent(model, uiState.value)
                PctyLegacySnackbarHost(
                    snackbarHostState = LocalSnackbarHostState.current,
                    modifier = Modifier.align(Alignment.BottomCenter),
                )
            }
        )
    }
}

/**
 * Stateless body of the screen: it only reads uiState and reports actions through the contract, so
 * any AiAssistantHistoryScreenContract can drive it, not just the view model.
 */
@Composable
fun AiAssistantHistoryContent(
    contract: AiAssistantHistoryScreenContract,
    uiState: UiState
) {
    val content = uiState.content

    // The confirmation dialog is drawn only in the Loaded state. Dismissing it by back press or
    // outside tap is treated as cancel.
    if (content is UiState.Content.Loaded && content.isDeleteAllHistoryDialogVisible) {
        DeleteAllHistoryDialog(
            onConfirm = contract::onConfirmDeleteAllHistoryButtonClick,
            onCancel = contract::onCancelDeleteAllHistoryButtonClick,
        )
    }

    Column {
        // The search field stays visible in every content state, so a query that led to NoResults
        // can still be edited or cleared.
        PctyInputSearch(
            value = uiState.searchText,
            onValueChange = contract::onSearchTextChange,
            modifier = Modifier.padding(horizontal = spacing.space_xl, vertical = spacing.space_md),
            placeholder = stringResource(R.string.chat_bot_history_search_hint),
        )

        // Reads content into a local val so each branch smart-casts; this lets the Loaded branch
        // reach its chats and menu state.
        when (val state = uiState.content) {
            is UiState.Content.Empty -> EmptyContent()
            is UiState.Content.NoResults -> NoResultsContent()
            is UiState.Content.Loaded -> Content(
                chats = state.chats,
                optionsMenu = state.optionsMenu,
                onChatMenuButtonClick = contract::onChatMenuButtonClick,
                onChatItemSwipeToDelete = contract::onChatItemSwipeToDelete,
                onDownloadChatThreadButtonClick = contract::onDownloadChatThreadButtonClick,
                onDeleteChatThreadButtonClick = contract::onDeleteChatThreadButtonClick,
                onDismissOptionsMenuRequest = contract::onDismissOptionsMenuRequest,
                onChatItemClick = contract::onChatItemClick,
            )
            is UiState.Content.Error -> PctyErrorPage(onRetryButtonClick = contract::onRetryButtonClick)
            is UiState.Content.Loading -> PctyLoadingContent()
        }
    }
}

/**
 * Renders grouped chats in the map's iteration order. Each entry is one section: its date title
 * becomes a header, followed by that group's rows.
 */
@Composable
private fun Content(
    chats: ImmutableMap<UiText, List<AiAssistantSessionUiItem>>,
    optionsMenu: UiState.OptionsMenu,
    onChatMenuButtonClick: (chatId: String) -> Unit,
    onChatItemSwipeToDelete: (chatId: String) -> Unit,
    onDownloadChatThreadButtonClick: (chatId: String) -> Unit,
    onDeleteChatThreadButtonClick: (chatId: String) -> Unit,
    onDismissOptionsMenuRequest: () -> Unit,
    onChatItemClick: (chatId: String) -> Unit,
) {
    LazyColumn {
        chats.forEach { (titleDate, chats) ->
            item { PctyListHeader(startText = titleDate.asString()) }
            // Rows are keyed by chat id so item state stays with the right chat when rows are
            // removed. LazyColumn requires these keys to be unique across all groups, while
            // headers are unkeyed.
            items(items = chats, key = { it.id }) {
                ChatItem(
                    chat = it,
                    onChatItemSwipeToDelete = onChatItemSwipeToDelete,
                    onChatMenuButtonClick = onChatMenuButtonClick,
                    onChatItemClick = onChatItemClick,
                )
            }
        }
    }

    // The sheet is composed beside the list, not inside it. Both actions send the chat id stored
    // in the Visible state, so the row that opened the menu is the one acted on.
    if (optionsMenu is UiState.OptionsMenu.Visible) {
        OptionsMenu(
            onDismissRequest = onDismissOptionsMenuRequest,
            onDownloadClick = { onDownloadChatThreadButtonClick(optionsMenu.selectedChatId) },
            onDeleteClick = { onDeleteChatThreadButtonClick(optionsMenu.selectedChatId) },
        )
    }
}

/**
 * One chat of the history: swiping it away deletes it, the menu button opens its options and a tap
 * reopens it.
 */
@Composable
private fun ChatItem(
    chat: AiAssistantSessionUiItem,
    onChatItemSwipeToDelete: (chatId: String) -> Unit,
    onChatMenuButtonClick: (chatId: String) -> Unit,
    onChatItemClick: (chatId: String) -> Unit,
) {
    PctySwipeToDeleteBox(onDelete = ChatSwipeToDeleteAction(onChatItemSwipeToDelete, chat)) {
        ChatHistoryItem(
            title = chat.title,
            updatedAt = chat.updatedAt.asString(),
            onMenuButtonClick = { onChatMenuButtonClick(chat.id) },
            onClick = { onChatItemClick(chat.id) },
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun OptionsMenu(
    onDismissRequest: () -> Unit,
    onDownloadClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    // Swiping the sheet down or tapping outside calls onDismissRequest. The two options do not
    // close it themselves, so it stays up until the state is no longer Visible and this call
    // leaves composition.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        containerColor = MaterialTheme.colors.surface,
        content = {
            Column(modifier = Modifier.padding(vertical = spacing.space_xl)) {
                OptionListCell(
                    text = stringResource(R.string.chat_bot_history_download_chat),
                    onClick = onDownloadClick,
                    color = legacyTextDark,
                )
                // Uses the theme's error colour to mark delete as the destructive choice, while
                // download uses the regular dark text colour.
                OptionListCell(
                    text = stringResource(R.string.chat_bot_history_delete_chat),
                    onClick = onDeleteClick,
                    color = MaterialTheme.colors.error,
                )
            }
        }
    )
}

@Composable
private fun OptionListCell(text: String, onClick: () -> Unit, color: Color) {
    PctyListCell(
        cellContent = {
            Label(
                text = text,
                modifier = Modifier.padding(spacing.space_xl),
                color = color,
                style = legacyBody1Regular,
            )
        },
        showDivider = false,
        onClick = onClick,
    )
}

@Composable
private fun MessageContent(text: String) {
    // Fills the space left under the search field and centres the message. The full-width Text
    // with centred alignment also centres each wrapped line.
    Box(
        modifier = Modifier.fillMaxSize().padding(spacing.space_xl),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = legacyBody1Regular,
        )
    }
}

@Composable
private fun EmptyContent() {
    MessageContent(text = stringResource(R.string.chat_bot_history_empty_history))
}

@Composable
private fun NoResultsContent() {
    MessageContent(text = stringResource(R.string.chat_bot_history_no_results))
}

@Composable
private fun DeleteAllHistoryDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    PctyAlertDialog(
        title = stringResource(R.string.chat_bot_history_delete_all_history_title),
        text = stringResource(R.string.chat_bot_history_delete_all_history_text),
        onDismissRequest = onCancel,
        buttons = {
            PctyButton(
                text = stringResource(R.string.chat_bot_history_delete_all_history_confirm),
                type = PctyButtonType.Common.Default,
                onClick = onConfirm,
                width = PctyButtonWidth.Fill,
            )
            PctyButton(
                text = stringResource(R.string.chat_bot_history_delete_all_history_cancel),
                type = PctyButtonType.Common.Tertiary,
                onClick = onCancel,
                width = PctyButtonWidth.Fill,
            )
        },
    )
}

/**
 * Builds a plain-text transcript with one entry per message in conversation, joined by a blank
 * line. A message with sources becomes a block of label and text, a sources heading, then one " -
 * [title] (url)" line per source. Example: a question "Hi" and an answer "Hello" without sources
 * give "<question label>: Hi", a blank line, then "<answer label>: Hello". trimIndent runs once
 * over the whole joined text, so it strips only indentation shared by every non-blank line and
 * drops a blank first or last line.
 */
fun AiAssistantSession.toTranscript(context: Context): String = this.conversation.joinToString(
    separator = "\n\n",
    transform = { message ->
        context.run {
            // Maps a message type to its localized label through the Context receiver.
            // AdditionalFeedback and Unknown share the unknown label.
            fun transcriptMessageType(type: AiAssistantMessageType): String = when (type) {
                AiAssistantMessageType.Question -> getString(
                    R.string.chat_bot_history_transcript_message_type_question
                )
                AiAssistantMessageType.Answer -> getString(R.string.chat_bot_history_transcript_message_type_answer)
                AiAssistantMessageType.AdditionalFeedback -> getString(R.string.chat_bot_history_transcript_message_type_unknown)
                AiAssistantMessageType.Unknown -> getString(R.string.chat_bot_history_transcript_message_type_unknown)
            }

            // AdditionalFeedback yields an empty string, yet its entry still occupies a slot
            // between separators. The raw-string branch keeps the line breaks and leading spaces
            // written in the source, including a newline before the label and a final line of
            // spaces.
            fun transcriptMessage(message: AiAssistantMessage): String = if (
                message.type == AiAssistantMessageType.AdditionalFeedback
            ) {
                ""
            } else if (message.sources.isNotEmpty()) {
                """
            ${transcriptMessageType(message.type)}: ${message.text}
            ${getString(R.string.chat_bot_history_transcript_sources)}:
             ${message.sources.joinToString(
                separator = "\n",
                transform = { " - [${it.title}] (${it.url})" }
            )}
            """
            } else {
                "${transcriptMessageType(message.type)}: ${message.text}"
            }

            transcriptMessage(message)
        }
    },
).trimIndent()

/**
 * Shows the empty-history message alone in the legacy theme.
 */
@Preview
@Composable
private fun AiAssistantHistoryContentEmptyPreview() {
    LegacyBrivivioTheme {
        EmptyContent()
    }
}

/**
 * Passes an empty map and a hidden menu, so this preview draws a list with no headers or rows and
 * no sheet.
 */
@Preview
@Composable
private fun AiAssistantHistoryContentFilledPreview() {
    LegacyBrivivioTheme {
        Content(
            chats = persistentMapOf(),
            optionsMenu = UiState.OptionsMenu.Hidden,
            onChatMenuButtonClick = {},
            onChatItemSwipeToDelete = {},
            onDownloadChatThreadButtonClick = {},
            onDeleteChatThreadButtonClick = {},
            onDismissOptionsMenuRequest = {},
            onChatItemClick = {},
        )
    }
}
