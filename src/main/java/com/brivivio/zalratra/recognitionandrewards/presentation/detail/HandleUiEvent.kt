/*
 * Turns each recognition-detail UI event into one side effect. That effect is a push to another
 * destination, a pop with or without a result, a snackbar, a clipboard write followed by a
 * view-model callback, or a list scroll. Most branches only copy fields from the event into a
 * destination object and hand it to navigator. Nothing is returned, so any outcome reaches the
 * view model only through explicit calls like notifyUserAboutAction.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager

import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.AddCommentScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgeDescriptionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ReactionsDetailScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecipientProfileSearchScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ReportRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.DetailMenuItem
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles different UI events and performs the necessary actions.
 * @param event The UI event to handle.
 * @param navigator The screen navigator for navigation actions.
 * @param resultNavigator The result navigator for navigating back with results.
 * @param context The Android context for resources.
 * @param snackbarHostState The state for showing snack bars.
 * @param clipboardManager The clipboard manager for copying text.
 * @param viewModel The ViewModel managing detail screen state.
 * @param scope The coroutine scope for launching asynchronous operations.
 * @param lazyListState The state for the lazy list.
 * @param keyboardVisible State indicating if the keyboard is visible.
 */
@Suppress("LongParameterList")
internal suspend fun handleUiEvent(
    event: PctyUiEvent,
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<String>,
    context: Context,
    snackbarHostState: SnackbarHostState,
    clipboardManager: ClipboardManager,
    viewModel: RecognitionDetailViewModel,
    scope: CoroutineScope,
    lazyListState: LazyListState,
    keyboardVisible: State<Boolean>
) {
    // The as cast throws ClassCastException for any PctyUiEvent that is not a
    // RecognitionDetailViewModel.UiEvent. Callers must only deliver events from that view model.
    when (val uiEvent = event as RecognitionDetailViewModel.UiEvent) {
        is RecognitionDetailViewModel.UiEvent.NavigateUp -> {
            // A plain pop with no result, unlike the deletion branch below.
            navigator.navigateUp()
        }

        is RecognitionDetailViewModel.UiEvent.NavigateUpAfterDeletion -> {
            // After a deletion the screen pops through resultNavigator. The previous destination
            // receives the localized DeleteRecognition success text as its String result.
            val message = context.getString(DetailMenuItem.DeleteRecognition.successMessage)
            resultNavigator.navigateBack(message)
        }

        is RecognitionDetailViewModel.UiEvent.ShowSnackBar ->
            snackbarHostState.showLegacyPctySnackbar(
                context.getString(uiEvent.stringResourceId),
                uiEvent.type
            )

        is RecognitionDetailViewModel.UiEvent.ShowReport -> {
            // The report screen gets both the recognition link and the exact text being reported,
            // both taken from the event.
            navigator.navigate(
                ReportRecognitionScreenDestination(
                    recognitionLink = uiEvent.recognitionLink,
                    textToReport = uiEvent.textToReport
                )
            )
        }

        is RecognitionDetailViewModel.UiEvent.LinkCopied -> {
            // The link goes on the clipboard first, and only then is the view model told that the
            // CopyLink action happened.
            clipboardManager.setText(uiEvent.link)
            viewModel.notifyUserAboutAction(true, DetailMenuItem.CopyLink)
        }

        is RecognitionDetailViewModel.UiEvent.ShowEmojiPicker -> {
            // The view model builds the emoji picker destination, and it is forwarded unchanged.
            navigator.navigate(uiEvent.destination)
        }

        is RecognitionDetailViewModel.UiEvent.ScrollTo -> {
            // This runs in a separately launched coroutine because scrollToItem may first wait out
            // a keyboard animation and then animate the scroll. Launching keeps this handler from
            // suspending for that whole time.
            scope.launch {
                scrollToItem(context, uiEvent, lazyListState, keyboardVisible)
            }
        }

        is RecognitionDetailViewModel.UiEvent.ShowBadgeDescription -> navigator.navigate(
            BadgeDescriptionScreenDestination(
                title = uiEvent.title,
                description = uiEvent.text,
                imageUrl = uiEvent.imageUrl,
                imageGuid = uiEvent.imageGuid
            )
        )

        is RecognitionDetailViewModel.UiEvent.AddCustomComment -> {
            // Opens the comment editor for recognitionId, prefilled with initialComment.
            navigator.navigate(
                AddCommentScreenDestination(
                    initialComment = uiEvent.initialComment,
                    recognitionId = uiEvent.recognitionId
                )
            )
        }

        is RecognitionDetailViewModel.UiEvent.ShowReactions ->
            navigator.navigate(
                ReactionsDetailScreenDestination(parameters = uiEvent.parameters)
            )

        is RecognitionDetailViewModel.UiEvent.NavigateToSocialProfile -> navigator.navigate(
            DestinationTo.People.profile(uiEvent.companyId, uiEvent.employeeId)
        )

        is RecognitionDetailViewModel.UiEvent.NavigateToRecipientProfileSearch -> {
            // Navigation arguments prepared by the view model are passed through as they are.
            navigator.navigate(
                RecipientProfileSearchScreenDestination(navArgs = uiEvent.navArgs)
            )
        }

        is RecognitionDetailViewModel.UiEvent.NavigateToFullScreenAttachment -> {
            // The full-screen image is opened through the shared DestinationTo route with the
            // attachment URL, not through a destination from this feature's destinations package.
            navigator.navigate(
                DestinationTo.RecognitionAndRewards.ImageDetail(uiEvent.url)
            )
        }
    }
}
