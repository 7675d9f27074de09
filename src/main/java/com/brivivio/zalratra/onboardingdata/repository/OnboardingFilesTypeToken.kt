/*
 * Subclasses TypeToken with the nullable OnboardingFilesData as its type argument, giving
 * serialization code a concrete token.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.OnboardingFilesData

class OnboardingFilesTypeToken : TypeToken<OnboardingFilesData?>() {
}
