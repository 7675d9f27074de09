/*
 * Turns profile UI events from a flow into screen effects: an error snackbar, a move to another
 * profile page, an external link, or a step back. collectPctyUiEvents reads the flow and hands
 * each event to handleUiEvent in its own coroutine. Handlers therefore start in arrival order but
 * may finish out of order.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import android.content.Context

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Suspends until the source flow completes. Every element must be an
 * ObdaviaProfileViewModel.UiEvent, because the cast below throws ClassCastException for any other
 * PctyUiEvent.
 */
private suspend fun CoroutineScope.collectPctyUiEvents(
    source: Flow<PctyUiEvent>,
    snackbarHostState: SnackbarHostState,
    context: Context,
    screenNavigator: ScreenNavigator
) {
    source
        .collect {
            // Launching in the receiver scope means a handler that suspends, such as a long
            // snackbar, does not hold up collection of the next event. These jobs belong to that
            // scope, not to this call, so they are cancelled along with it.
            launch {
                handleUiEvent(
                    it as ObdaviaProfileViewModel.UiEvent,
                    snackbarHostState,
                    context,
                    screenNavigator,
                )
            }
        }
}

/**
 * Shows the update error or opens the page the event names; links open outside the app.
 */
internal suspend fun handleUiEvent(
    event: ObdaviaProfileViewModel.UiEvent,
    snackbarHostState: SnackbarHostState,
    context: Context,
    screenNavigator: ScreenNavigator,
) {
    when (event) {
        is ObdaviaProfileViewModel.UiEvent.ShowUpdateFailedError -> {
            // The text comes from the shared error banner string, and the snackbar uses the long
            // duration.
            snackbarHostState.showLegacyPctySnackbar(
                context.getString(R.string.components_banner_error),
                PctyLegacySnackbarType.Failure,
                duration = SnackbarDuration.Long
            )
        }
        is ObdaviaProfileViewModel.UiEvent.NavigateToAbout -> {
            screenNavigator.navigate(DestinationTo.Profile.About)
        }
        is ObdaviaProfileViewModel.UiEvent.NavigateToESign -> {
            screenNavigator.navigate(DestinationTo.Profile.EsignAgreement)
        }
        is ObdaviaProfileViewModel.UiEvent.NavigateToFeedback -> {
            screenNavigator.navigate(DestinationTo.Profile.Feedback)
        }
        is ObdaviaProfileViewModel.UiEvent.NavigateToNotificationPreferences -> {
            screenNavigator.navigate(DestinationTo.Profile.NotificationPreferences)
        }
        is ObdaviaProfileViewModel.UiEvent.NavigateToSettings -> {
            screenNavigator.navigate(DestinationTo.Profile.Settings)
        }
        is ObdaviaProfileViewModel.UiEvent.NavigateToTermsOfUse -> {
            screenNavigator.navigate(DestinationTo.Profile.TermsOfUse)
        }
        is ObdaviaProfileViewModel.UiEvent.NavigateToLoginAndSecurity -> {
            screenNavigator.navigate(DestinationTo.Profile.LoginAndSecurity)
        }
        is ObdaviaProfileViewModel.UiEvent.NavigateToAccountDeletion -> {
            screenNavigator.navigate(DestinationTo.Profile.AccountDelete)
        }
        is ObdaviaProfileViewModel.UiEvent.NavigateToUrl -> {
            // The URL is opened through the context's external routing rather than through the
            // screen navigator.
            context.routeToExternalUri(event.url)
        }
        is ObdaviaProfileViewModel.UiEvent.NavigateUp -> {
            // Goes back one step in the navigator instead of opening a fixed destination.
            screenNavigator.navigateUp()
        }
    }
}
