/*
 * Turns a possibly null welcome topic DTO into WelcomeTopicData, marking it saved when the stored
 * read data lists its id.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.onboardingdata.models.data.WelcomeTopicData
import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto
import com.brivivio.zalratra.onboardingdata.models.storage.WelcomeTopicsReadData
import com.brivivio.zalratra.onboardingdata.transformation.mapToData

private class WelcomeTopicDataTransform {

  suspend operator fun invoke(
    dto: WelcomeTopicDto?,
    data: WelcomeTopicsReadData?,
  ): WelcomeTopicData? {
    if (dto == null) return null

    // A null data or null ids list counts as not saved, because only an exact true passes the
    // check.
    val saved = data?.ids?.contains(dto.id) == true

    return dto.mapToData(
      saved,
      null,
    )
  }
}
