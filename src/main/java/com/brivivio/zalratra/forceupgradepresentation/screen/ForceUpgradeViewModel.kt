/*
 * Backs the force-upgrade screen, which has no dismiss path. It tracks a presentation event on
 * creation. The upgrade click tracks the tap and queues NavigateToGooglePlay for the UI to
 * collect. The two getters hold no state: they pick the onboarding or regular string and image
 * from the flag the caller passes.
 */
package com.brivivio.zalratra.forceupgradepresentation.screen

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.forceupgradepresentation.R
import com.brivivio.zalratra.forceupgradepresentation.domain.model.ForceUpdateAnalyticsEvent
import kotlinx.coroutines.flow.Flow

class ForceUpgradeViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), GlobalViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(ForceUpdateAnalyticsEvent.screenPresentation)
    }

    /**
     * Unlike the alert's handlers, this takes no dismiss callback, so the screen stays in place
     * after the event is queued.
     */
    fun onUpgradeClick() {
        trackAnalyticsActionUseCase(ForceUpdateAnalyticsEvent.updateButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToGooglePlay)
        }
    }

    /**
     * Returns a UiText string resource rather than a resolved string, so the UI resolves it into
     * text. For example, true yields force_upgrade_description_onboarding_text.
     */
    fun getDescriptionTitle(isUserInOnboardingMode: Boolean): UiText {
        return UiText.StringResource(
            when (isUserInOnboardingMode) {
                true -> R.string.force_upgrade_description_onboarding_text
                false -> R.string.force_upgrade_description_text
            }
        )
    }

    /**
     * Returns a raw drawable resource id. The onboarding flag selects the onboarding image,
     * matching the choice of description text.
     */
    fun getForceUpdateDrawableResource(isUserInOnboardingMode: Boolean): Int {
        return when (isUserInOnboardingMode) {
            true -> R.drawable.image_force_update_onboarding
            false -> R.drawable.image_force_update
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateToGooglePlay : UiEvent
    }
}
