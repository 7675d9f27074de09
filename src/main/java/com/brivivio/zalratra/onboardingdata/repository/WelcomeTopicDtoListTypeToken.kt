/*
 * Named subclass whose superclass type argument records List<WelcomeTopicDto> for reflective
 * lookup.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto

class WelcomeTopicDtoListTypeToken : TypeToken<List<WelcomeTopicDto>>()
