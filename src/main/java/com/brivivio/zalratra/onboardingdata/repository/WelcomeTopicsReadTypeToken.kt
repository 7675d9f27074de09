/*
 * Captures WelcomeTopicsReadData as the type argument of TypeToken in a named subclass.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.WelcomeTopicsReadData

internal class WelcomeTopicsReadTypeToken : TypeToken<WelcomeTopicsReadData>()
