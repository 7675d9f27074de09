/*
 * Shows the chat-bot history screen: a search field over a list of past chat sessions grouped
 * under date-style headers, with per-chat options, a delete-all flow and a plain-text transcript
 * export. ChatBotHistoryScreen gets the view model, collects its UiState, registers a
 * document-creation launcher and sends each one-off event to handleEvent. ChatBotHistoryContent
 * draws everything from UiState alone and reports every user action through
 * ChatBotHistoryScreenContract, which previews can also supply. toTranscript and displayText turn
 * a ChatBotSession into text using Context strings, so they can be called outside composition.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessageType
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSession
import com.brivivio.zalratra.chatbotimpl.presentation.components.ChatBotSessionUiItem
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyLoadingContent
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.EventObservingEffect
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.theme.spacing
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf

/**
 * Entry point that connects the view model to the stateless content; one view model instance
 * serves as state source, event source and callback contract.
 */
@Composable
fun ChatBotHistoryScreen(
    navigator: ScreenNavigator,
) {
    // Obtained through the project's Koin helper; the uiState, uiEvent and contract callbacks
    // below all come from this same instance.
    val viewModel = scopedKoinViewModel<ChatBotHistoryViewModel>()

    // Collection follows the lifecycle, so state updates are not collected while the screen is
    // below STARTED, and each new UiState triggers recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Registered unconditionally during composition so it exists before any event asks to launch
    // it. The CreateDocument contract opens the system save picker for a "text/plain" file and
    // returns the chosen Uri, or null if the user cancels; either result goes back to the view
    // model.
    val createDocumentLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("text/plain"),
        onResult = { uri: Uri? ->
            viewModel.onCreateChatTranscriptDocumentResult(uri)
        },
    )

    // Both reads of LocalSnackbarHostState.current, here for events and in ChatBotHistoryContent
    // for the host, happen inside this block.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        // Captured here because handleEvent receives it together with the launcher and view model.
        val context = LocalContext.current

        // Every event from uiEvent goes to handleEvent with the navigator, snackbar state,
        // context, launcher and view model.
        EventObservingEffect(viewModel.uiEvent) { event ->
            handleEvent(event, navigator, snackbarHostState, context, createDocumentLauncher, viewModel)
        }

        // The view model is passed as the contract, so it must implement
        // ChatBotHistoryScreenContract.
        ChatBotHistoryContent(
            contract = viewModel,
            uiState = uiState,
        )
    }
}

/**
 * Stateless: the visible parts depend only on uiState, and every interaction calls a method on
 * contract, which is why previews can drive it with a fake contract.
 */
@Composable
internal fun ChatBotHistoryContent(
    contract: ChatBotHistoryScreenContract,
    uiState: ChatBotHistoryViewModel.UiState,
) {
    val content = uiState.content
    // The dialog flag lives only on the Loaded state, so if content becomes Loading, Error or
    // another state, the dialog disappears even if the flag was set.
    if (content is ChatBotHistoryViewModel.UiState.Content.Loaded && content.isDeleteAllHistoryDialogVisible) {
        DeleteAllHistoryDialog(
            onConfirmButtonClick = { contract.onConfirmDeleteAllHistoryButtonClick() },
            onCancelButtonClick = { contract.onCancelDeleteAllHistoryButtonClick() },
        )
    }

    // The top-bar action is always shown; the bottom bar appears only while history is loaded.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = {
                    Text(text = stringResource(R.string.chat_bot_history_title))
                },
                alignment = Alignment.CenterStart,
                actions = {
                    PctyButton(
                        text = stringResource(R.string.chat_bot_history_top_bar_action),
                        type = PctyButtonType.Common.Tertiary,
                        onClick = { contract.onTopBarActionClick() },
                    )
                },
            )
        },
        bottomBar = {
            if (uiState.content is ChatBotHistoryViewModel.UiState.Content.Loaded) {
                // Shown only for Loaded content, so the delete-all entry point is absent in the
                // Empty, NoResults, Error and Loading states. The click only notifies the
                // contract; the confirmation dialog appears once the view model sets
                // isDeleteAllHistoryDialogVisible.
                PctyBottomBar {
                    PctyButton(
                        text = stringResource(R.string.chat_bot_history_delete_all_history),
                        type = PctyButtonType.Common.Tertiary,
                        onClick = { contract.onBottomBarClick() },
                        width = PctyButtonWidth.Fill,
                    )
                }
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val modifier = Modifier.padding(horizontal = spacing.space_xl, vertical = spacing.space_md)
            // The search field stays visible in every content state, so the query can still be
            // edited when nothing matches. Its text round-trips through the view model:
            // onSearchTextChange, then uiState.searchText.
            PctyInputSearch(
                value = uiState.searchText,
                onValueChange = contract::onSearchTextChange,
                modifier = modifier,
                hint = stringResource(id = R.string.chat_bot_history_search_hint),
            )

            // Binding content here lets the Loaded branch read chats and optionsMenu through a
            // smart cast.
            when (val content = uiState.content) {
                is ChatBotHistoryViewModel.UiState.Content.Empty -> EmptyContent()
                is ChatBotHistoryViewModel.UiState.Content.NoResults -> NoResultsContent()
                is ChatBotHistoryViewModel.UiState.Content.Error -> {
                    // Retry goes straight to the contract; recovering from the error is up to the
                    // view model.
                    PctyErrorPage(contract::onRetryClick)
                }

                is ChatBotHistoryViewModel.UiState.Content.Loading -> PctyLoadingContent()
                is ChatBotHistoryViewModel.UiState.Content.Loaded ->
                    Content(
                        map = content.chats,
                        menu = content.optionsMenu,
                        onChatClick = contract::onChatClick,
                        onChatLongClick = contract::onChatLongClick,
                        onDownloadChatThreadButtonClick = contract::onDownloadChatThreadButtonClick,
                        onDeleteChatThreadButtonClick = contract::onDeleteChatThreadButtonClick,
                        onDismissOptionsMenu = contract::onDismissOptionsMenu,
                        onChatOptionsClick = contract::onChatOptionsClick,
                    )
            }
        }

        // Placed after the column inside the scaffold's box scope, so it draws above the list and
        // sits at the bottom centre.
        PctySnackbarHost(
            LocalSnackbarHostState.current,
            Modifier.align(Alignment.BottomCenter),
        )
    }
}

/**
 * Flattens the grouped map into one lazy list, with a header item followed by that group's rows
 * for each entry, in the map's iteration order.
 */
@Composable
private fun Content(
    map: ImmutableMap<UiText, List<ChatBotSessionUiItem>>,
    menu: ChatBotHistoryViewModel.UiState.OptionsMenu,
    onChatClick: (String) -> Unit,
    onChatLongClick: (String) -> Unit,
    onDownloadChatThreadButtonClick: (String) -> Unit,
    onDeleteChatThreadButtonClick: (String) -> Unit,
    onDismissOptionsMenu: () -> Unit,
    onChatOptionsClick: (String) -> Unit,
) {
    LazyColumn {
        // With the filled preview's three groups of 2, 1 and 4 sessions, the list holds 3 headers
        // plus 7 rows, 10 items in all.
        map.forEach { (header, itemsList) ->
            item { PctySectionHeader(text = header) }

            // Row keys are session ids and every group shares one LazyColumn, so ids must be
            // unique across all groups; LazyColumn rejects a duplicate key. Header items are
            // unkeyed.
            items(
                items = itemsList,
                key = { it.id },
            ) { item ->
                PctyChatItem(
                    item = item,
                    onClick = onChatClick,
                    onLongClick = onChatLongClick,
                    onOptionsClick = onChatOptionsClick,
                )
            }
        }
    }

    // The selected chat id is captured when the sheet is built, so both actions apply to the chat
    // that opened the menu.
    if (menu is ChatBotHistoryViewModel.UiState.OptionsMenu.Visible) {
        OptionsMenu(
            onDismiss = onDismissOptionsMenu,
            onDownloadChatThreadButtonClick = { onDownloadChatThreadButtonClick(menu.selectedChatId) },
            onDeleteChatThreadButtonClick = { onDeleteChatThreadButtonClick(menu.selectedChatId) },
        )
    }
}

/**
 * Material3 bottom sheet, which needs the experimental opt-in. It stays in composition only while
 * the menu state is Visible, so onDismiss must lead the view model to change that state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun OptionsMenu(
    onDismiss: () -> Unit,
    onDownloadChatThreadButtonClick: () -> Unit,
    onDeleteChatThreadButtonClick: () -> Unit,
) {
    // The container colour comes from the Material (M2) theme surface, the same colour as the
    // scaffold background.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = MaterialTheme.colors.surface,
    ) {
        val modifier = Modifier.padding(vertical = spacing.space_xl)
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            OptionListCell(
                text = stringResource(R.string.chat_bot_history_download_chat),
                onClick = onDownloadChatThreadButtonClick,
                textColor = legacyTextDark,
            )
            // The delete option uses the theme error colour to set it apart from download.
            OptionListCell(
                text = stringResource(R.string.chat_bot_history_delete_chat),
                onClick = onDeleteChatThreadButtonClick,
                textColor = MaterialTheme.colors.error,
            )
        }
    }
}

/**
 * A full list cell that is clickable as a whole, drawing its text through Label with the caller's
 * colour and the body style.
 */
@Composable
private fun OptionListCell(
    text: String,
    onClick: () -> Unit,
    textColor: Color,
) {
    PctyListCell(
        onClick = onClick,
        content = {
            val style = legacyBody1Regular
            val modifier = Modifier.padding(spacing.space_xl)
            Label(
                text = text,
                modifier = modifier,
                color = textColor,
                style = style,
            )
        },
    )
}

/**
 * Fills the space below the search field and centres one message, for the empty and no-results
 * states.
 */
@Composable
private fun MessageContent(text: String) {
    val modifier = Modifier
        .fillMaxSize()
        .padding(spacing.space_xl)

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            style = legacyBody1Regular,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun EmptyContent() {
    MessageContent(text = stringResource(R.string.chat_bot_history_empty_history))
}

/**
 * Differs from EmptyContent only in its string; which one appears depends on the content state the
 * view model chooses.
 */
@Composable
private fun NoResultsContent() {
    MessageContent(text = stringResource(R.string.chat_bot_history_no_results))
}

/**
 * The confirm button uses the default (emphasised) type and cancel uses tertiary; both only
 * forward the click.
 */
@Composable
private fun DeleteAllHistoryDialog(
    onConfirmButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
) {
    PctyAlertDialog(
        title = stringResource(R.string.chat_bot_history_delete_all_history_title),
        text = stringResource(R.string.chat_bot_history_delete_all_history_text),
        buttons = {
            PctyButton(
                text = stringResource(R.string.chat_bot_history_delete_all_history_confirm),
                type = PctyButtonType.Common.Default,
                onClick = onConfirmButtonClick,
                width = PctyButtonWidth.Fill,
            )
            PctyButton(
                text = stringResource(R.string.chat_bot_history_delete_all_history_cancel),
                type = PctyButtonType.Common.Tertiary,
                onClick = onCancelButtonClick,
                width = PctyButtonWidth.Fill,
            )
        },
    )
}

/**
 * Each message becomes one entry and entries are joined with a blank line. For a Question "Hi" and
 * an Answer "Hello" with no sources, the result is the question label, ": Hi", two newlines, then
 * the answer label and ": Hello". A message with sources adds a localized sources line and one " -
 * [title] (url)" line per source. It uses Context.getString, so it does not need composition.
 */
fun ChatBotSession.toTranscript(context: Context): String =
    conversation
        .joinToString("\n\n") { message ->
            when {
                // AdditionalFeedback becomes an empty entry but still takes a slot in the join, so
                // Question, AdditionalFeedback, Answer yields four newlines between the question
                // and the answer.
                message.type == ChatBotMessageType.AdditionalFeedback -> ""
                // Indentation of this block is removed by the trimIndent() applied to the joined transcript
                message.sources.isNotEmpty() -> """
            ${message.type.displayText(context)}: ${message.text}
            ${context.getString(R.string.chat_bot_history_transcript_sources)}:
             ${message.sources.joinToString(separator = "\n") { " - [${it.title}] (${it.url})" }}
            """

                else -> "${message.type.displayText(context)}: ${message.text}"
            }
        }.trimIndent()

/**
 * Exhaustive when used as an expression, so a new ChatBotMessageType will not compile until it is
 * mapped here.
 */
private fun ChatBotMessageType.displayText(context: Context): String {
    val resourceId = when (this) {
        ChatBotMessageType.Question -> R.string.chat_bot_history_transcript_message_type_question
        ChatBotMessageType.Answer -> R.string.chat_bot_history_transcript_message_type_answer
        ChatBotMessageType.Unknown -> R.string.chat_bot_history_transcript_message_type_unknown
        // Shares the unknown label; toTranscript never asks for it because it returns an empty
        // string for this type first.
        ChatBotMessageType.AdditionalFeedback -> R.string.chat_bot_history_transcript_message_type_unknown
    }

    // Resolved with the given context, so the labels follow that context's locale.
    return context.getString(resourceId)
}

/**
 * Empty state with a blank query: no bottom bar, no dialog, only the search field and the
 * empty-history message.
 */
@PreviewLightDark
@Composable
private fun ChatBotHistoryContentEmptyPreview() {
    LegacyBrivivioTheme {
        ChatBotHistoryContent(
            contract = PreviewChatBotHistoryViewModelContract(),
            uiState =
                ChatBotHistoryViewModel.UiState(
                    searchText = "",
                    content = ChatBotHistoryViewModel.UiState.Content.Empty,
                ),
        )
    }
}

/**
 * Loaded state with three groups of 2, 1 and 4 sessions and unique ids "0" to "6", as the shared
 * list keys require. The query "hello" only fills the field and does not filter this static data.
 */
@PreviewLightDark
@Composable
private fun ChatBotHistoryContentFilledPreview() {
    LegacyBrivivioTheme {
        ChatBotHistoryContent(
            contract = PreviewChatBotHistoryViewModelContract(),
            uiState =
                ChatBotHistoryViewModel.UiState(
                    searchText = "hello",
                    content =
                        ChatBotHistoryViewModel.UiState.Content.Loaded(
                            chats =
                                persistentMapOf(
                                    UiText.DynamicString(
                                        "Today, 1 June ",
                                    ) to
                                        persistentListOf(
                                            ChatBotSessionUiItem(
                                                id = "0",
                                                title = "Ask about vacation policies",
                                            ),
                                            ChatBotSessionUiItem(
                                                id = "1",
                                                title = "Compare Q1 and Q4",
                                            ),
                                        ),
                                    UiText.DynamicString(
                                        "June 1 ",
                                    ) to
                                        persistentListOf(
                                            ChatBotSessionUiItem(
                                                id = "2",
                                                title = "Lorem: A complex test string which can continue even multiple lines",
                                            ),
                                        ),
                                    UiText.DynamicString(
                                        "May 15 ",
                                    ) to
                                        persistentListOf(
                                            ChatBotSessionUiItem(
                                                id = "3",
                                                title = "Set up 2FA",
                                            ),
                                            ChatBotSessionUiItem(
                                                id = "4",
                                                title = "Onboard new employee",
                                            ),
                                            ChatBotSessionUiItem(
                                                id = "5",
                                                title = "Update PTO request",
                                            ),
                                            ChatBotSessionUiItem(
                                                id = "6",
                                                title = "Approve managers",
                                            ),
                                        ),
                                ),
                        ),
                ),
        )
    }
}
