/*
 * Renders an in-app review prompt that shows one of two view-model states, either asking whether
 * the user enjoys the app or asking for feedback, and slides horizontally between them. Button and
 * back presses go to the view model, which answers with one-off UiEvents. Those events are
 * collected only while the lifecycle is at least STARTED. Each event closes the screen, starts the
 * Play in-app review flow, or replaces this screen with the submit-feedback destination. The
 * review flow always reports back through onInAppReviewFinished, and both states share the
 * PromptContent layout.
 */
package com.brivivio.zalratra.inappreviewimpl.presentation

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTopBarLabelText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.inappreview.R
import com.brivivio.zalratra.inappreviewimpl.presentation.InAppReviewPromptViewModel.UiEvent
import com.brivivio.zalratra.inappreviewimpl.presentation.InAppReviewPromptViewModel.UiState
import com.ramcosta.composedestinations.annotation.RootNavGraph
import kotlinx.coroutines.launch
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Start destination of the root navigation graph; it only binds the submit-feedback callback to
 * DestinationTo.InAppReview.SubmitFeedback.
 */
@Composable
@RootNavGraph(start = true)
fun InAppReviewPromptScreen(navigator: ScreenNavigator) {
    // A ScreenNavigator is a BasicNavigator, so the cast always holds.
    InAppReviewPromptScreenImpl(
        navigator = navigator as BasicNavigator,
        onNavigateToSubmitFeedback = { navigator.navigate(DestinationTo.InAppReview.SubmitFeedback) },
    )
}

/**
 * Navigation arrives as parameters, so the body only needs navigateUp and a plain callback rather
 * than a full ScreenNavigator.
 */
@Composable
fun InAppReviewPromptScreenImpl(
    navigator: BasicNavigator,
    onNavigateToSubmitFeedback: () -> Unit,
) {
    // Resolve the view model in the global or the user-session Koin scope
    val koinScope = if (InAppReviewPromptViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when composed without a ViewModelStoreOwner
    // in scope.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // With a null key, one instance per class is kept in the owner's store, so recompositions and
    // configuration changes reuse the same view model for as long as that store lives.
    val viewModel = resolveViewModel(
        vmClass = InAppReviewPromptViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = koinScope,
        parameters = null,
    )
    // Collection stops below STARTED, and the last collected state stays in place until it
    // resumes.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Created once per composition; with no remember key, a later change of context does not
    // create a new manager.
    val reviewManager = remember { ReviewManagerFactory.create(context) }

    val uiEvent = viewModel.uiEvent
    val lifecycleOwner = LocalLifecycleOwner.current
    // Restarts only if the view model exposes a different flow instance. repeatOnLifecycle cancels
    // collection when the screen drops below STARTED and restarts it on return, so no event is
    // handled while the screen is in the background.
    LaunchedEffect(uiEvent) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is UiEvent.Close -> navigator.navigateUp()
                        is UiEvent.ShowInAppReview -> reviewManager.startInAppReview(context) {
                            // Called whether or not the review flow succeeded.
                            viewModel.onInAppReviewFinished()
                        }
                        is UiEvent.NavigateToSubmitFeedback -> {
                            // Popping the prompt first means the feedback screen takes its place
                            // on the back stack instead of stacking on top, so back from feedback
                            // skips the prompt.
                            navigator.navigateUp()
                            onNavigateToSubmitFeedback()
                        }
                    }
                }
            }
        }
    }

    // System back is routed through the view model, the same as the close icon, rather than
    // popping the screen directly.
    BackHandler(onBack = viewModel::onCloseButtonClick)

    // Any target state not equal to the previous one starts a 300 ms slide: the new content enters
    // from the right (offset +fullWidth) while the old leaves to the left (offset -fullWidth).
    AnimatedContent(
        targetState = uiState.value,
        transitionSpec = {
            slideInHorizontally(animationSpec = tween(300)) { fullWidth -> fullWidth } togetherWith
                    slideOutHorizontally(animationSpec = tween(300)) { fullWidth -> -fullWidth }
        },
        label = "InAppReviewPromptAnimatedContent",
    ) { state ->
        when (state) {
            is UiState.AskAreYouEnjoyingApp -> {
                // Only this state carries a processing flag; while it is true the love button
                // shows loading and the not-really button is disabled.
                AskAreYouEnjoyingAppContent(
                    isProcessing = state.isProcessing,
                    onClose = viewModel::onCloseButtonClick,
                    onLoveButton = viewModel::onLoveButtonClick,
                    onNotReally = viewModel::onNotReallyButtonClick,
                )
            }
            is UiState.AskForFeedback -> {
                // Feedback buttons are never shown as processing, because PromptContent gets false
                // here.
                AskForFeedbackContent(
                    onClose = viewModel::onCloseButtonClick,
                    onYes = viewModel::onYesButtonClick,
                    onNo = viewModel::onNoButtonClick,
                )
            }
        }
    }
}

/**
 * Two Play review steps run in sequence: request a ReviewInfo, then launch the flow with it. On
 * every path (request failed, no Activity, or launch completed) onReviewFinished is called exactly
 * once, so the view model is always told the attempt ended.
 */
private fun ReviewManager.startInAppReview(
    context: Context,
    onReviewFinished: () -> Unit,
) {
    requestReviewFlow().addOnCompleteListener { task ->
        if (task.isSuccessful) {
            // LocalContext can be a wrapper rather than the Activity itself; the as? cast then
            // gives null and the flow is skipped.
            val activity = context as? Activity
            if (activity != null) {
                // The completion listener fires whether or not the launch task succeeded, so
                // success and failure are handled the same.
                launchReviewFlow(activity, task.result)
                    .addOnCompleteListener { onReviewFinished() }
            } else {
                onReviewFinished()
            }
        } else {
            onReviewFinished()
        }
    }
}

@Composable
private fun AskAreYouEnjoyingAppContent(
    isProcessing: Boolean,
    onClose: () -> Unit,
    onLoveButton: () -> Unit,
    onNotReally: () -> Unit,
) {
    // Both prompt states differ only in their string resources, handlers and processing flag; the
    // layout lives in PromptContent.
    PromptContent(
        title = stringResource(R.string.in_app_review_prompt_title),
        body = stringResource(R.string.in_app_review_prompt_body),
        isProcessing = isProcessing,
        positiveLabel = stringResource(R.string.in_app_review_prompt_love_it_button),
        onPositiveClick = onLoveButton,
        negativeLabel = stringResource(R.string.in_app_review_prompt_not_really_button),
        onNegativeClick = onNotReally,
        onClose = onClose,
    )
}

@Composable
private fun AskForFeedbackContent(
    onClose: () -> Unit,
    onYes: () -> Unit,
    onNo: () -> Unit,
) {
    PromptContent(
        title = stringResource(R.string.in_app_review_ask_feedback_title),
        body = stringResource(R.string.in_app_review_ask_feedback_body),
        isProcessing = false,
        positiveLabel = stringResource(R.string.in_app_review_ask_feedback_yes),
        onPositiveClick = onYes,
        negativeLabel = stringResource(R.string.in_app_review_ask_feedback_no),
        onNegativeClick = onNo,
        onClose = onClose,
    )
}

/**
 * Shared layout: close icon at the top end, centred title and body, then two full-width buttons.
 * isProcessing affects only the buttons, so close stays clickable while work is pending.
 */
@Composable
private fun PromptContent(
    title: String,
    body: String,
    isProcessing: Boolean,
    positiveLabel: String,
    onPositiveClick: () -> Unit,
    negativeLabel: String,
    onNegativeClick: () -> Unit,
    onClose: () -> Unit,
) {
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spacing.space_3xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // align(End) overrides the column's centred alignment for this icon only. Because
            // padding comes before clickable, the bottom spacing is not part of the tap area.
            Icon(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(bottom = spacing.space_md)
                    .clickableWithRippleEffect(onClick = onClose),
                painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_close),
                contentDescription = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.close),
            )

            Text(
                text = title,
                style = legacyTopBarLabelText,
                textAlign = TextAlign.Center,
            )

            Text(
                modifier = Modifier.padding(
                    top = spacing.space_md,
                    bottom = spacing.space_3xl,
                ),
                text = body,
                style = legacyBody1Regular.copy(
                    color = legacyTextLight,
                ),
                textAlign = TextAlign.Center,
            )

            // While processing, this button shows its loading state, so its label is replaced by
            // the indicator.
            PctyButton(
                text = positiveLabel,
                type = PctyButtonType.Common.Default,
                width = PctyButtonWidth.Fill,
                onClick = onPositiveClick,
                isLoading = isProcessing,
            )

            // Fixed gap between the two buttons, the same medium spacing used under the title.
            Spacer(modifier = Modifier.height(spacing.space_md))

            // Disabled during processing so a second choice cannot be sent while the first is
            // pending.
            PctyButton(
                text = negativeLabel,
                type = PctyButtonType.Common.Default,
                width = PctyButtonWidth.Fill,
                onClick = onNegativeClick,
                isDisabled = isProcessing,
            )
        }
    }
}

/**
 * Previews render each state's content directly with no-op callbacks, needing no view model,
 * navigator or Koin scope.
 */
@Preview
@Composable
private fun InAppReviewPromptAskAreYouEnjoyingAppScreenPreview() {
    LegacyBrivivioTheme {
        AskAreYouEnjoyingAppContent(isProcessing = false, onClose = {}, onLoveButton = {}, onNotReally = {})
    }
}

@Preview
@Composable
private fun InAppReviewPromptAskForFeedbackScreenPreview() {
    LegacyBrivivioTheme {
        AskForFeedbackContent(onClose = {}, onYes = {}, onNo = {})
    }
}
