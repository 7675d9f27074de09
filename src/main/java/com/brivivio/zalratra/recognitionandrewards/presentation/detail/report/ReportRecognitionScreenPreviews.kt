/*
 * Renders ReportRecognitionScreen straight from hand-built UiState values with empty callbacks, so
 * neither preview creates a view model or reacts to input. Both use
 * MockRecognitionLinks.Post.OriginalPost as the recognitionLink, keep isLoading false and set the
 * validation error to Shown. They differ only in networkErrorVisibility, which is Hidden in the
 * first and Shown in the second, so putting the two side by side shows what the network error
 * alone changes on the screen.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.report

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyInputTextArea
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

/**
 * Private with no callers in this file; the preview tool finds it through the Preview annotation.
 */
@Preview
@Composable
private fun ReportRecognitionScreenPreview() {
    // Wrapping the screen in LegacyBrivivioTheme gives every theme-reading composable inside it
    // the legacy theme values. ValidationError wraps a single ErrorVisibility, which is the same
    // enum that networkErrorVisibility uses.
    LegacyBrivivioTheme {
        // This preview shows a validation error with the network error hidden, so the button reads
        // Submit and no banner appears.
        ReportRecognitionScreen(
            state = ReportRecognitionViewModel.UiState(
                recognitionLink = MockRecognitionLinks.Post.OriginalPost,
                reasonTextForPreview = "",
                isLoading = false,
                networkErrorVisibility = ReportRecognitionViewModel.UiState.ErrorVisibility.Hidden,
                validationError = ReportRecognitionViewModel.UiState.ValidationError(
                    visibility = ReportRecognitionViewModel.UiState.ErrorVisibility.Shown,
                ),
            ),
            onCloseClick = {},
            onReasonChanged = {},
            onSubmitClick = {},
            onRetryClick = {},
        )
    }
}

/**
 * Same state as the preview above except networkErrorVisibility, which is Shown here. The
 * validation error also stays Shown, so both errors are on at the same time.
 */
@Preview
@Composable
private fun ReportRecognitionScreenErrorPreview() {
    // onRetryClick is an empty lambda like the other three callbacks, so pressing the button in an
    // interactive preview changes nothing and the state stays as built here.
    LegacyBrivivioTheme {
        // This preview shows a network error, so the banner appears and the button reads Retry.
        ReportRecognitionScreen(
            state = ReportRecognitionViewModel.UiState(
                recognitionLink = MockRecognitionLinks.Post.OriginalPost,
                reasonTextForPreview = "",
                isLoading = false,
                networkErrorVisibility = ReportRecognitionViewModel.UiState.ErrorVisibility.Shown,
                validationError = ReportRecognitionViewModel.UiState.ValidationError(
                    visibility = ReportRecognitionViewModel.UiState.ErrorVisibility.Shown,
                ),
            ),
            onCloseClick = {},
            onReasonChanged = {},
            onSubmitClick = {},
            onRetryClick = {},
        )
    }
}
