/*
 * Exposes the saved signature as state for the onboarding select-signature screen, and declares
 * itself a user-session view model.
 */
package com.brivivio.zalratra.onboardingpresentation.signature

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.signature.domain.usecase.GetSavedSignatureUseCase
import kotlinx.coroutines.flow.StateFlow

class OnboardingSelectSignatureViewModel(
    getSavedSignatureUseCase: GetSavedSignatureUseCase
) : ViewModel(), UserSessionViewModel {

    /**
     * Starts at null and then follows whatever the saved-signature use case emits, so null can
     * mean either "not loaded yet" or "nothing saved".
     */
    val signature: StateFlow<Base64Signature?> = stateInWhileSubscribed(getSavedSignatureUseCase(), null)
}
