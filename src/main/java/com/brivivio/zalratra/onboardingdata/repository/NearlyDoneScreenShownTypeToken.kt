package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Captures the [Boolean] type for the Moshi fallback.
 */
class NearlyDoneScreenShownTypeToken : TypeToken<Boolean>()
