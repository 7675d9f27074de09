/*
 * Backs a dismissible upgrade alert for one upgrade type. On creation it records a presentation
 * analytics event and, in a coroutine, marks the alert as shown for that type. Each click handler
 * may track an analytics event and may queue a one-off UiEvent, then calls the caller's onDismiss.
 * The send is launched, so onDismiss is not held back until it completes. The screen collects
 * uiEvent to carry out the navigation.
 */
package com.brivivio.zalratra.forceupgradepresentation.screen

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.forceupgradepresentation.domain.SetForceUpgradeShownUseCase
import com.brivivio.zalratra.forceupgradepresentation.domain.model.ForceUpdateReminderAnalyticsEvent
import com.brivivio.zalratra.forceupgradepresentation.domain.model.ForceUpgradeType
import kotlinx.coroutines.flow.Flow

internal class ForceUpgradeAlertViewModel(
    private val forceUpgradeType: ForceUpgradeType,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val setForceUpgradeShownUseCase: SetForceUpgradeShownUseCase
) : ViewModelWithParameters<ForceUpgradeType>(), UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * Only the read side is public, so events can be sent only from inside this class.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(ForceUpdateReminderAnalyticsEvent.screenPresentation)
        // Remember that this alert was shown for the given upgrade type
        launch {
            setForceUpgradeShownUseCase(forceUpgradeType)
        }
    }

    /**
     * Tracks the tap first, then hands navigation to the UI through the channel.
     */
    fun onGoToGooglePlayButtonClick(onDismiss:()->Unit) {
        trackAnalyticsActionUseCase(ForceUpdateReminderAnalyticsEvent.updateButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToGooglePlay)
        }
        onDismiss()
    }

    /**
     * This path records no analytics event, unlike the Google Play button.
     */
    fun onGoToDeviceSettingsClick(onDismiss:()->Unit) {
        launch {
            _uiEvent.send(UiEvent.GoToDeviceSettings)
        }
        onDismiss()
    }

    /**
     * Within this file, only the in-app dialog's remind-later records the skip analytics event.
     */
    fun onRemindMeLaterClickAppDialog(onDismiss: () -> Unit) {
        trackAnalyticsActionUseCase(ForceUpdateReminderAnalyticsEvent.skipButtonTapped)
        onDismiss()
    }

    /**
     * The OS dialog's remind-later only dismisses, with no tracking and no UiEvent.
     */
    fun onRemindMeLaterClickOsDialog(onDismiss: () -> Unit) {
        onDismiss()
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateToGooglePlay : UiEvent
        data object GoToDeviceSettings : UiEvent
    }
}
