/*
 * Binds the shared I-9 web content view model to onboarding. It fixes the link name and reads this
 * destination's navigation arguments from the SavedStateHandle.
 */
package com.brivivio.zalratra.onboardingpresentation.i9employmentverification

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.corepresentation.screens.webcontent.I9EmploymentVerificationWebContentViewModel
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingI9EmploymentVerificationWebContentScreenDestination

/**
 * Adds no members. All behaviour comes from the base class. The link name is a constant, so every
 * instance passes the same value to the base class.
 */
class OnboardingI9EmploymentVerificationWebContentViewModel(
    savedStateHandle: SavedStateHandle,
    getSamlForLinkUseCase: GetSamlForLinkUseCase,
    getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase
) :
    I9EmploymentVerificationWebContentViewModel(
        linkName = "webplatformI9Verification",
        screenArg = OnboardingI9EmploymentVerificationWebContentScreenDestination.argsFrom(savedStateHandle),
        getSamlForLinkUseCase = getSamlForLinkUseCase,
        getSelectedApiEnvironmentUseCase = getSelectedApiEnvironmentUseCase
    )
