/*
 * Backs the welcome walkthrough by exposing a fixed list of pages as read-only state and reporting
 * each button handler as an analytics event. Presentation is tracked once, when the view model is
 * built. Three handlers, do-not-show-again, remind-me-later and get-started, also save in a
 * coroutine whether the welcome screen should appear next time, and only remind-me-later answers
 * yes.
 */
package com.brivivio.zalratra.welcomepresentation.screen

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.welcomedomain.domain.WelcomeAnalyticsEvent
import com.brivivio.zalratra.welcomedomain.usecases.MarkWelcomeScreenShownUseCase
import com.brivivio.zalratra.welcomepresentation.R
import com.brivivio.zalratra.welcomepresentation.model.WalkthroughItem
import com.brivivio.zalratra.welcomepresentation.model.WalkthroughItem.Basic
import com.brivivio.zalratra.welcomepresentation.model.WalkthroughItem.QuickActionChips
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class WelcomeViewModel(
    private val markWelcomeScreenShownUseCase: MarkWelcomeScreenShownUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel {

    /**
     * Pages of the walkthrough in display order.
     */
    data class UiState(
        val screens: ImmutableList<WalkthroughItem>
    ) {
        companion object {
            /**
             * One-page states for the welcome screen's previews: the first page, the quick action
             * chips and the last page.
             */
            val previewFirstPage = UiState(persistentListOf(Basic(R.string.welcome_page_home, R.drawable.bg_home)))
            val previewChipsPage = UiState(persistentListOf(QuickActionChips))
            val previewLastPage = UiState(persistentListOf(Basic(R.string.welcome_page_profile, R.drawable.bg_my_profile)))
        }
    }

    /**
     * Filled once from createData; no method here updates it afterwards, so observers see a
     * constant page list.
     */
    private val _uiState = MutableStateFlow(UiState(screens = createData()))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Runs once per view model instance, so the presentation event is not repeated when the screen
     * recomposes.
     */
    init {
        trackAnalyticsActionUseCase(WelcomeAnalyticsEvent.screenPresentation)
    }

    fun onSkipButtonClick() {
        trackAnalyticsActionUseCase(WelcomeAnalyticsEvent.skipButtonTapped)
    }

    fun onDoNotShowAgainButtonClick() {
        trackAnalyticsActionUseCase(WelcomeAnalyticsEvent.dontShowAgainButtonTapped)
        // false means the welcome screen is not shown next time.
        markWelcomeScreenShown(false)
    }

    fun onRemindMeLaterButtonClick() {
        trackAnalyticsActionUseCase(WelcomeAnalyticsEvent.remindMeLaterButtonTapped)
        // true asks for the welcome screen to be shown again next time.
        markWelcomeScreenShown(true)
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(WelcomeAnalyticsEvent.backButtonTapped)
    }

    fun onNextButtonClick() {
        trackAnalyticsActionUseCase(WelcomeAnalyticsEvent.nextButtonTapped)
    }

    fun onGetStartedButtonClick() {
        trackAnalyticsActionUseCase(WelcomeAnalyticsEvent.getStartedButtonTapped)
        markWelcomeScreenShown(false)
    }

    /**
     * Starts the suspending use case through the launch helper and returns the Job without waiting
     * for it to finish.
     */
    private fun markWelcomeScreenShown(showNextTime: Boolean): Job = launch {
        markWelcomeScreenShownUseCase.markWelcomeScreenShown(showNextTime)
    }

    /**
     * Five pages: three basic ones, then the quick action chips page fourth, and the profile page
     * last.
     */
    private fun createData(): ImmutableList<WalkthroughItem> {
        return persistentListOf(
            Basic(R.string.welcome_page_home, R.drawable.bg_home),
            Basic(R.string.welcome_page_menu, R.drawable.bg_menu),
            Basic(R.string.welcome_page_tasks, R.drawable.bg_tasks),
            QuickActionChips,
            Basic(R.string.welcome_page_profile, R.drawable.bg_my_profile)
        )
    }
}
