/*
 * Turns a tapped notification's source destination into a navigation event for the screen.
 * onNotificationClick picks a target from the source's type. Onboarding links are parsed first,
 * and the listed task forms are wrapped in a security-area container while other parsed links go
 * straight through. Every target ends in navigateToDestination, which sends a
 * NavigateToDestination event on the private channel, and the screen receives these by collecting
 * uiEvent.
 */
package com.brivivio.zalratra.onboardingpresentation.alerts

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingUniversalLinkParser
import kotlinx.coroutines.flow.Flow

internal class OnboardingNotificationsViewModel : ViewModel(), UserSessionViewModel {
    /**
     * Events sent one way from this view model to its screen; the only kind is a request to
     * navigate.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToDestination(val destination: OnboardingDestination) : UiEvent
    }

    /**
     * Kept private so only this class can send; outside code sees it only as the read-only uiEvent
     * flow.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Example: an InformationalNotificationDetail source with messageId 7 becomes an onboarding
     * MessageDetail with messageId 7, while a Profile root always maps to the profile overview.
     */
    fun onNotificationClick(source: AnyDestination) {
        when (source) {
            is DestinationTo.Onboarding.Root -> handleOnboardingFormDestination(source)

            is DestinationTo.Profile.Root ->
                navigateToDestination(OnboardingDestinationTo.Profile.Overview)

            is DestinationTo.Notifications.InformationalNotificationDetail ->
                navigateToDestination(
                    OnboardingDestinationTo.Notifications.MessageDetail(
                        messageId = source.messageId,
                    )
                )
        }
    }

    private fun handleOnboardingFormDestination(source: DestinationTo.Onboarding.Root) {
        // A URL the parser returns null for makes the elvis return end the tap here, and no event
        // is sent.
        val destinationTo = OnboardingUniversalLinkParser.parse(source.url) ?: return
        // These task forms are opened through the security area
        if (destinationTo is OnboardingDestinationTo.Tasks.DirectDeposit ||
            destinationTo is OnboardingDestinationTo.Tasks.FillableForms ||
            destinationTo is OnboardingDestinationTo.Tasks.WithholdingForms ||
            destinationTo is OnboardingDestinationTo.Tasks.I9Attachment.Root ||
            destinationTo is OnboardingDestinationTo.Tasks.PersonalInformation ||
            destinationTo is OnboardingDestinationTo.Tasks.StartFromScratch ||
            destinationTo is OnboardingDestinationTo.Tasks.EmploymentEligibility
        ) {
            // The parsed target is not navigated to directly but passed inside
            // SecurityRedirectNavArgs to the security-area container.
            navigateToDestination(
                DestinationTo.SecurityArea.Container(
                    SecurityRedirectNavArgs(destinationTo),
                )
            )
        } else {
            // Any parsed destination not in the list above is navigated to directly.
            navigateToDestination(destinationTo)
        }
    }

    private fun navigateToDestination(destination: OnboardingDestination) {
        // The send is wrapped in launch so the plain, non-suspending callers above can emit
        // events.
        launch { _uiEvent.send(UiEvent.NavigateToDestination(destination = destination)) }
    }
}
