/*
 * Combines the session flow with the congratulations flag to report whether the logged-in user
 * still counts as onboarding.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.session.domain.model.UserType
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetIsUserInOnboardingUseCase(
  private val getUserSessionUseCase: GetUserSessionUseCase,
  private val shouldShowOnboardingCongratulationsUseCase: ShouldShowOnboardingCongratulationsUseCase,
) {
  operator fun invoke(): Flow<Boolean> {
    // Recomputed on each emission of either source; a logged-in non-onboarding user with
    // shouldShow true gives true, a null session false.
    return combine(
      getUserSessionUseCase.getUserSessionFlow(),
      shouldShowOnboardingCongratulationsUseCase.invoke(),
    ) { userSession, shouldShow ->
      (userSession?.userType == UserType.Onboarding || shouldShow) &&
        userSession != null &&
        userSession.isUserLoggedIn
    }
  }
}
