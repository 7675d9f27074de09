package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.WelcomeTopicsReadData

/**
 * This concrete subclass keeps WelcomeTopicsReadData in its generic superclass for runtime lookup.
 */
internal class WelcomeTopicsReadDataTypeToken : TypeToken<WelcomeTopicsReadData>()
