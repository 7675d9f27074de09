/*
 * Routes one-off UI events from the add-bank-account view model to navigation: an info prompt
 * opens the prompt screen, a save result returns the account to the previous screen, and a back
 * event navigates up.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.destinations.InfoPromptScreenDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun Flow<PctyUiEvent>.observeBankAccountEvents(
    coroutineScope: CoroutineScope,
    onboardingScreenNavigator: OnboardingScreenNavigator,
    resultBackNavigator: ResultBackNavigator<Account>,
) {
    // Suspends while the flow emits, and handles each event in its own coroutine on the given
    // scope, so collection does not wait for navigation.
    this.collect { event ->
        coroutineScope.launch {
            // Every event must be an OnboardingAddBankAccountViewModel.UiEvent, or the cast throws
            // inside the launched coroutine.
            when (val uiEvent = event as OnboardingAddBankAccountViewModel.UiEvent) {
                is OnboardingAddBankAccountViewModel.UiEvent.ShowInfoPrompt -> {
                    onboardingScreenNavigator.navigate(InfoPromptScreenDestination(uiEvent.info))
                }

                is OnboardingAddBankAccountViewModel.UiEvent.SaveResult -> {
                    resultBackNavigator.navigateBack(result = uiEvent.account)
                }

                is OnboardingAddBankAccountViewModel.UiEvent.NavigateBack -> {
                    onboardingScreenNavigator.navigateUp()
                }
            }
        }
    }
}
