/*
 * Turns each home-screen UI event from the view model into a side effect: a failure snackbar, a
 * navigation call, or a notification permission request. It implements FlowCollector for the view
 * model's UiEvent type, and it hands every event off to a coroutine in the given scope instead of
 * handling it inline. Text carried by an event is resolved against the Context before it is shown
 * or passed to navigation. The permission branch also reports back to the view model after it
 * launches the request.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingInfoPromptScreenDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The Context resolves event text into strings, and the navigator serves every routing branch. The
 * view model is called back only from the notification permission branch.
 */
class EventObservingCollector(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val navigator: OnboardingScreenNavigator,
    private val notificationPermission: PermissionState,
    private val viewModel: OnboardingHomeViewModel
) : FlowCollector<OnboardingHomeViewModel.UiEvent> {

    override suspend fun emit(event: OnboardingHomeViewModel.UiEvent) {
        // emit returns without waiting for the handler, so a slow branch does not hold up delivery
        // of later events. Handlers for consecutive events can therefore overlap.
        scope.launch {
            when (event) {
                is OnboardingHomeViewModel.UiEvent.ShowErrorSnackbar -> snackbarHostState.showLegacyPctySnackbar(
                    event.message.asString(context),
                    PctyLegacySnackbarType.Failure
                )

                is OnboardingHomeViewModel.UiEvent.ShowInfoPrompt ->
                    navigator.navigate(OnboardingInfoPromptScreenDestination(event.infoText.asString(context)))

                is OnboardingHomeViewModel.UiEvent.NavigateToWelcomeMessages ->
                    navigator.navigate(OnboardingDestinationTo.WelcomeTopics)

                is OnboardingHomeViewModel.UiEvent.NavigateToBlocked ->
                    navigator.navigateToBlocked(event.blockingTasksName)

                is OnboardingHomeViewModel.UiEvent.NavigateToDestination ->
                    navigator.navigate(event.destination)

                is OnboardingHomeViewModel.UiEvent.NavigateWithSecurityContainer ->
                    navigator.navigate(
                        DestinationTo.SecurityArea.Container(
                            SecurityRedirectNavArgs(event.destination)
                        )
                    )

                is OnboardingHomeViewModel.UiEvent.ShowNearlyDoneBottomSheet -> navigator.navigate(
                    OnboardingDestinationTo.Home.NearlyDone
                )

                is OnboardingHomeViewModel.UiEvent.RequestNotificationPermissions -> {
                    // The PermissionsUtils extension is in scope only inside with, so the
                    // permission is reached through the qualified collector receiver. When the
                    // check fails, the event is dropped.
                    if (with(PermissionsUtils) { this@EventObservingCollector.notificationPermission.status.isDeniedWithoutNeedToShowRationale() }) {
                        notificationPermission.launchPermissionRequest()
                        // This call does not wait for the user's answer, because the request only
                        // launches the system dialog.
                        viewModel.onNotificationPermissionRequest()
                    }
                }

                is OnboardingHomeViewModel.UiEvent.NavigateToProfile -> {
                    navigator.navigate(OnboardingDestinationTo.Profile.Overview)
                }
            }
        }
    }
}
