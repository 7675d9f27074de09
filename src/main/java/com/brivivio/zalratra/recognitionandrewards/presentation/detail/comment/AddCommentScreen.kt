/*
 * Shows a full-screen editor for a comment on a recognition and connects it to a Koin-resolved
 * view model. AddCommentScreen resolves AddCommentViewModel with the recognition id and initial
 * comment as parameters. It feeds the view model's uiState into the three slot composables and
 * sends text edits, close clicks and send clicks back to it. One-shot uiEvent values travel the
 * other way: while the screen is started they become back navigation, a result for the previous
 * screen or a snackbar. Apart from focus and scroll handling, the private composables hold no
 * state, so the comment text lives in the view model.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CorepresentationR
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyErrorText
import com.brivivio.zalratra.corepresentation.components.PctyInputTextField
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.designsystem.R as DesignsystemR
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.components.CommentValidationErrorUiState
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun AddCommentScreen(
    initialComment: String,
    recognitionId: String,
    backNavigator: ResultBackNavigator<AddCommentScreenResult>,
) {
    val context = LocalContext.current
    // Bundles the recognition id and the starting text for the view model factory; it is also the
    // key for the remember at the parametersDefinition below.
    val parameters = AddCommentViewModelParameters(recognitionId, initialComment)

    // The view model is resolved either in the global scope or in the user session scope
    val koinScope: Scope = if (AddCommentViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails with IllegalStateException and this message when composed outside any
    // ViewModelStoreOwner. The store is what lets the view model outlive recompositions.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Koin calls this lambda to get the constructor arguments when it has to create the view
    // model. Remembering it keeps the same lambda across recompositions until the parameters key
    // changes.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf(parameters)) }
    }

    // The two nulls are the key and the qualifier, so the store holds one instance for this class.
    // The factory, and with it the parameters, only runs when the store has no instance yet. run
    // makes the view model the receiver, so uiState, uiEvent and the ::on… references below are
    // its members.
    resolveViewModel(
        AddCommentViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parametersDefinition,
    ).run {
        // Recomposes the slots on every new state and stops collecting while the lifecycle is
        // below STARTED.
        val uiState by uiState.collectAsStateWithLifecycle()

        LocalSnackbarHostStateProvider {
            val snackbarHostState = LocalSnackbarHostState.current

            // Events are collected only while the screen is at least started
            val lifecycle = LocalLifecycleOwner.current.lifecycle
            // Keyed on the uiEvent flow, so the effect restarts only if the view model exposes a
            // different flow object. repeatOnLifecycle cancels the collection on stop and starts
            // it again on start.
            LaunchedEffect(uiEvent) {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    uiEvent.collect {
                        // Each event runs in its own child coroutine, so a suspending snackbar
                        // does not hold up later events. For example, a NavigateUp that arrives
                        // while a snackbar is shown is handled at once.
                        launch {
                            when (it) {
                                is AddCommentViewModel.UiEvent.NavigateUp -> backNavigator.navigateBack()
                                is AddCommentViewModel.UiEvent.NavigateUpWithSuccess -> {
                                    // Delivers Success together with leaving the screen, whereas
                                    // SetResultData below only sets the result and stays on the
                                    // screen.
                                    backNavigator.navigateBack(AddCommentScreenResult.Success)
                                }

                                is AddCommentViewModel.UiEvent.SetResultData -> backNavigator.setResult(it.result)
                                is AddCommentViewModel.UiEvent.ShowSnackBar -> snackbarHostState.showLegacyPctySnackbar(
                                    context.getString(it.stringResourceId),
                                    it.type,
                                )
                            }
                        }
                    }
                }
            }

            // System back calls navigateBack directly and does not go through the view model,
            // while the close icon in the top bar goes through onCloseButtonClick.
            BackHandler(onBack = backNavigator::navigateBack)

            // The top bar carries the error banner, the content carries the text field and
            // snackbar host, and the bottom bar carries the send action.
            PctyScaffold(
                modifier = Modifier.fillMaxHeight(),
                topBar = {
                    TopBar(
                        onCloseClick = ::onCloseButtonClick,
                        errorBannerText = uiState.errorBannerText,
                    )
                },
                content = {
                    ScreenContent(
                        comment = uiState.comment,
                        onCommentChange = ::onCommentChange,
                    )

                    PctyLegacySnackbarHost(
                        snackbarHostState = LocalSnackbarHostState.current,
                        modifier = Modifier.align(Alignment.BottomCenter),
                    )
                },
                bottomBar = {
                    BottomBar(
                        onSendClick = {
                            onSendButtonClick(
                                comment = uiState.comment,
                            )
                        },
                        isProcessing = uiState.isProcessing,
                        validationError = uiState.commentValidationError,
                    )
                },
                backgroundColor = legacyBackgroundWhite,
            )
        }
    }
}

/**
 * Scrollable column holding the comment field, which scrolls itself so the caret area stays in
 * view as the text grows or the field gains focus.
 */
@Composable
private fun ScreenContent(
    comment: String,
    onCommentChange: (String) -> Unit,
) {
    // Needed because onFocusEvent is not a suspend callback, while bringIntoView suspends.
    val scope = rememberCoroutineScope()
    val bringIntoViewRequester = remember {
        BringIntoViewRequester()
    }
    val focusRequester = remember { FocusRequester() }
    val scrollState = rememberScrollState()

    // Keeps the end of the content visible as it grows
    LaunchedEffect(scrollState.maxValue) {
        scrollState.animateScrollTo(scrollState.maxValue)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
    ) {
        // A focus request is made only when starting from an empty comment, so a prefilled comment
        // is not focused from here.
        if (comment.isEmpty()) {
            PctyAutofocus(focusRequester)
        }

        PctyInputTextField(
            modifier = Modifier
                .padding(
                    start = spacing.space_xl,
                    top = spacing.space_lg,
                    end = spacing.space_xl,
                )
                .bringIntoViewRequester(bringIntoViewRequester)
                .focusRequester(focusRequester)
                .onFocusEvent {
                    // onFocusEvent fires on focus changes in both directions, and each event
                    // launches a new bringIntoView call.
                    scope.launch {
                        bringIntoViewRequester.bringIntoView()
                    }
                }
                .fillMaxWidth(),
            value = comment,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
            ),
            onValueChange = onCommentChange,
            maxLines = Integer.MAX_VALUE,
        )
    }
}

/**
 * Top bar with title and close action, plus a critical banner that animates in while
 * errorBannerText is non-null and out when it returns to null.
 */
@Composable
private fun TopBar(
    onCloseClick: () -> Unit,
    errorBannerText: UiText?,
) {
    Column {
        PctyTopBar(
            showDivider = true,
            backgroundColor = legacyBackgroundWhite,
            title = {
                Text(text = stringResource(R.string.rnr_recognition_detail_custom_comment_title))
            },
            titleAlignment = Alignment.CenterStart,
            actions = {
                PctyTopBarActionIcon(
                    painter = painterResource(DesignsystemR.drawable.ic_close),
                    contentDescription = stringResource(CorepresentationR.string.image_description_close),
                    onClick = onCloseClick,
                )
            },
        )

        // Inside the lambda, it is the non-null banner text resolved with asString.
        PctyAnimatedNullableVisibility(target = errorBannerText) {
            PctyBanner(
                description = it.asString(),
                role = PctyBannerRole.Critical,
                priority = PctyBannerPriority.High,
            )
        }
    }
}

/**
 * Bottom area with the validation message and the send button; its contents stay above the
 * software keyboard.
 */
@Composable
private fun BottomBar(
    onSendClick: () -> Unit,
    isProcessing: Boolean,
    validationError: CommentValidationErrorUiState?,
) {
    // imePadding raises the bar by the keyboard height so the send button remains reachable while
    // typing.
    Column(
        modifier = Modifier
            .imePadding()
            .background(MaterialTheme.colors.surface),
    ) {
        // The validation message appears above the divider only while validationError is non-null.
        PctyAnimatedNullableVisibility(target = validationError) {
            PctyErrorText(
                text = it.text.asString(),
                modifier = Modifier.padding(
                    top = spacing.space_xxs,
                    start = spacing.space_xl,
                ),
            )
        }

        Divider()
        // onSendClick reads uiState.comment when clicked, so the view model receives the text as
        // it is at that moment. isProcessing drives the loading state of the button.
        PctyButton(
            modifier = Modifier
                .align(
                    Alignment.End,
                )
                .padding(
                    horizontal = spacing.space_xl,
                    vertical = spacing.space_lg,
                ),
            onClick = onSendClick,
            type = PctyButtonType.Common.Primary,
            text = stringResource(
                id = R.string.rnr_recognition_detail_custom_comment_send,
            ),
            isLoading = isProcessing,
        )
    }
}
