/*
 * Named subclass capturing WelcomeTopicsReadData as its superclass type argument for reflective
 * lookup.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.storage.WelcomeTopicsReadData

class WelcomeTopicsReadDataTypeToken : TypeToken<WelcomeTopicsReadData>()
