/*
 * Turns the profile view model's one-off UI events into side effects: opening external URLs,
 * navigating, going back and showing snackbars. Each event collected from source is handled in its
 * own child coroutine of the receiver scope, so a handler that suspends does not delay the
 * collection of later events. The function returns only when source completes. Every event must be
 * a ProfileViewModel.UiEvent, because the cast fails for any other PctyUiEvent.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

import android.content.ActivityNotFoundException
import android.content.Context

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.R as corepresentationR
import com.brivivio.zalratra.corepresentation.components.PctySnackbarAction
import com.brivivio.zalratra.corepresentation.components.PctySnackbarType
import com.brivivio.zalratra.corepresentation.components.showPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.homepresentation.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun CoroutineScope.observeEvents(
    source: Flow<PctyUiEvent>,
    context: Context,
    navigator: ScreenNavigator,
    viewModel: ProfileViewModel,
    snackbarHostState: SnackbarHostState
) {
    source.collect { event ->
        launch {
            (event as ProfileViewModel.UiEvent)
                .also { uiEvent ->
                    when (uiEvent) {
                        is ProfileViewModel.UiEvent.NavigateToUrl -> {
                            // Only ActivityNotFoundException is caught. It is logged and otherwise
                            // dropped, so the user sees nothing when no app can open the URL.
                            try {
                                context.routeToExternalUri(uiEvent.url)
                            } catch (exception: ActivityNotFoundException) {
                                Logger.error("No Activity found to handle Intent: ${exception.message}", LogCategory.General)
                            }
                        }
                        is ProfileViewModel.UiEvent.NavigateToDestination -> {
                            navigator.navigate(uiEvent.destination)
                        }
                        is ProfileViewModel.UiEvent.NavigateWithSecurityContainer -> {
                            // The requested destination is not opened directly. It is wrapped in
                            // SecurityRedirectNavArgs and passed to the security area container,
                            // which becomes the screen navigated to.
                            val navArgs = SecurityRedirectNavArgs(uiEvent.destination)
                            val securityContainerDestination = DestinationTo.SecurityArea.Container(navArgs)
                            navigator.navigate(securityContainerDestination)
                        }
                        is ProfileViewModel.UiEvent.NavigateUp -> {
                            navigator.navigateUp()
                        }
                        is ProfileViewModel.UiEvent.ShowSnackBar -> {
                            val errorState = uiEvent.snackbarError
                            when (errorState) {
                                // Only this case offers a Retry action, built around the view
                                // model. Per exceptionToProfileBannerError, it covers a null error
                                // and non-network failures with fewer than two counted attempts.
                                ProfileApiFetchError.DataFetchFailure -> {
                                    snackbarHostState.showPctySnackbar(
                                        message = context.getString(R.string.profile_banner_msg_network_error),
                                        type = PctySnackbarType.Warning,
                                        action =
                                        PctySnackbarAction(
                                            label = context.getString(corepresentationR.string.components_button_retry),
                                            pctySnackbarActionFunction = RetryProfileAction(viewModel)
                                        ),
                                        duration = SnackbarDuration.Long
                                    )
                                }
                                // A lost connection gets an informational snackbar with no action,
                                // whatever the retry count.
                                ProfileApiFetchError.NetworkFailure -> {
                                    snackbarHostState.showPctySnackbar(
                                        message = context.getString(R.string.profile_banner_network_disconnected_msg),
                                        type = PctySnackbarType.Info,
                                        duration = SnackbarDuration.Long
                                    )
                                }
                                // Shown once the retry count has reached its limit, with no retry
                                // action offered.
                                ProfileApiFetchError.RetryCountExceedFailure -> {
                                    snackbarHostState.showPctySnackbar(
                                        message = context.getString(R.string.profile_banner_msg_failed_load),
                                        type = PctySnackbarType.Failure,
                                        duration = SnackbarDuration.Long
                                    )
                                }
                            }
                        }
                    }
                }
        }
    }
}
