/*
 * Shows the reset-login web page and turns the view model's events into navigation back to login.
 * Finished page URLs go to the view model, whose uiEvent flow sends either a company id and user
 * name, passed on with a localized reset message, or an error message wrapped as
 * LoginMessage.Error.
 */
package com.brivivio.zalratra.loginpresentation.resetlogininfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyWebView
import com.brivivio.zalratra.corepresentation.navigation.WebViewHelper
import kotlinx.coroutines.launch

@Composable
fun ResetLoginInfoScreen(
    url: String,
    navigateToLoginWithUserInfo: (String, String, String) -> Unit,
    popUpToLoginWithMessage: (LoginMessage?) -> Unit
) {
    val viewModel = scopedKoinViewModel<ResetLoginInfoViewModel>()
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the effect's coroutine.
    val resetPasswordMessage = stringResource(id = R.string.login_login_view_password_reset_message)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so collection restarts only if uiEvent becomes a different flow.
    LaunchedEffect(key1 = viewModel.uiEvent, block = {
        // Events are only collected while the screen is at least STARTED
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiEvent.collect { event ->
                launch {
                    when (val screenEvent = event) {
                        is ResetLoginInfoViewModel.UiEvent.NavigateToLogin -> navigateToLoginWithUserInfo.invoke(
                            screenEvent.companyId,
                            screenEvent.userName,
                            resetPasswordMessage
                        )

                        is ResetLoginInfoViewModel.UiEvent.NavigateToLoginWithError -> popUpToLoginWithMessage.invoke(
                            LoginMessage.Error(screenEvent.message)
                        )
                    }
                }
            }
        }
    })

    // URLs about to load go to WebViewHelper.navigateBack, and any message it reports is sent back
    // to login.
    PctyWebView(url = url,
        screenName = "ResetLoginInfoScreen",
        shouldOverrideUrlLoading = { WebViewHelper.navigateBack(it) { message -> popUpToLoginWithMessage.invoke(message) } },
        onPageFinished = { _, currentUrl ->
            viewModel.onPageFinish(currentUrl)
        })
}
