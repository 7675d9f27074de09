package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto

/**
 * Captures the list of [WelcomeTopicDto] type for the Moshi fallback.
 */
class WelcomeTopicsTypeToken : TypeToken<List<WelcomeTopicDto>>()
