/*
 * Marks the congratulations step as seen when the user clicks its button, passing the write to an
 * injected use case that takes no arguments.
 */
package com.brivivio.zalratra.onboardingpresentation.congratulations

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SetUserHasSeenCongratulationsUseCase

class OnboardingCongratulationsViewModel(
    private val setUserHasSeenCongratulationsUseCase: SetUserHasSeenCongratulationsUseCase
) : ViewModel(), UserSessionViewModel {

    fun onButtonClick() {
        // Each click hands a new call of the use case to the launch helper.
        launch { setUserHasSeenCongratulationsUseCase() }
    }
}
