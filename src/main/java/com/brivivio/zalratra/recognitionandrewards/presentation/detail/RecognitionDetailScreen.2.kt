package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.rememberKeyboardVisibilityState
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.AddCommentScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ReportRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentScreenResult
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionReturnHolder
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.resolveViewModel
import org.koin.viewmodel.defaultExtras

@Composable
@Suppress("LongMethod", "MagicNumber")
fun RecognitionDetailScreen(
    navigator: ScreenNavigator,
    navArgs: RecognitionDetailNavArgs,
    resultNavigator: ResultBackNavigator<String>,
    emojiResultRecipient: OpenResultRecipient<EmojiItemUi>,
    reportRecognitionResultRecipient: ResultRecipient<ReportRecognitionScreenDestination, ReportRecognitionReturnHolder>,
    addCommentResultRecipient: ResultRecipient<AddCommentScreenDestination, AddCommentScreenResult>,
) {
    // Global view models resolve from the global scope, all others from the user session scope
    val koinScope = if (RecognitionDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when nothing supplies an owner, because the
    // view model needs a store to live in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on navArgs so the lambda is rebuilt only when the arguments change. Koin calls it only
    // when it has to create the view model.
    val parameters: () -> ParametersHolder = remember(navArgs) {
        { ParametersHolder(mutableListOf<Any?>(navArgs)) }
    }
    // With no qualifier and no key, one instance is kept per class in this store, so
    // recompositions get back the same view model. Arguments from later navArgs do not reach an
    // instance that already exists.
    val model: RecognitionDetailViewModel = resolveViewModel(
        RecognitionDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parameters,
    )
    val detailUiState by model.uiState.collectAsStateWithLifecycle()
    val addCommentUiState by model.addCommentUiState.collectAsStateWithLifecycle()
    val attachmentUiState by model.attachmentUiState.collectAsStateWithLifecycle()
    val feedUiState by model.feedUiState.collectAsStateWithLifecycle()
    val recognitionUiState by model.recognitionUiState.collectAsStateWithLifecycle()
    val lazyListState = rememberLazyListState()
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val coroutineScope = rememberCoroutineScope()
    val isKeyboardVisible = rememberKeyboardVisibilityState()
    // Starts false and stays false until the first destination is emitted.
    var isInForeground by remember { mutableStateOf(false) }

    // The constant key starts the collection once per composition and cancels it when the screen
    // leaves composition.
    LaunchedEffect(null) {
        // Only the add-comment and report screens count as covering this one; any other
        // destination sets the flag to true.
        navigator.navController.currentDestinationFlow.collect { destination ->
            isInForeground = destination != AddCommentScreenDestination
                && destination != ReportRecognitionScreenDestination
        }
    }

    // Each recipient hands its result to the view model when it arrives back from the destination
    // it pairs with.
    onNavResultValue(resultRecipient = emojiResultRecipient) { onEmojiSelected(model = model, it = it) }
    onNavResultValue(resultRecipient = reportRecognitionResultRecipient) { onReportResult(model = model, it = it) }
    onNavResultValue(resultRecipient = addCommentResultRecipient) { onAddCommentResult(model = model, it = it) }

    LocalSnackbarHostStateProvider {
        RecognitionDetailBody(
            model = model,
            lazyListState = lazyListState,
            navigator = navigator,
            resultNavigator = resultNavigator,
            context = context,
            clipboardManager = clipboardManager,
            bottomSheetCoroutineScope = coroutineScope,
            isKeyboardVisible = isKeyboardVisible,
            detailUiState = detailUiState,
            addCommentUiState = addCommentUiState,
            attachmentUiState = attachmentUiState,
            feedUiState = feedUiState,
            recognitionUiState = recognitionUiState,
            isInForeground = isInForeground,
        )
    }
}

private fun onEmojiSelected(model: RecognitionDetailViewModel, it: EmojiItemUi) {
    // Copied to a local so the null check smart-casts it. An emoji result that arrives when no
    // origin is recorded is dropped.
    val originOfRecentAction = model.originOfRecentAction
    if (originOfRecentAction != null) {
        model.onReactionChipClick(it.id, it.emoji, originOfRecentAction)
    }
}

private fun onReportResult(model: RecognitionDetailViewModel, it: ReportRecognitionReturnHolder) {
    model.onReportRecognitionResult(it)
}
