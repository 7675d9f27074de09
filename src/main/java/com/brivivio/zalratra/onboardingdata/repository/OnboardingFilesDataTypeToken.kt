package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.OnboardingFilesData

/**
 * [TypeToken] for correct moshi serialization of [OnboardingFilesData].
 */
internal class OnboardingFilesDataTypeToken : TypeToken<OnboardingFilesData>()
