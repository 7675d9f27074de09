package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.OnboardingFilesData

class OnboardingFilesDataTypeToken : TypeToken<OnboardingFilesData>()
