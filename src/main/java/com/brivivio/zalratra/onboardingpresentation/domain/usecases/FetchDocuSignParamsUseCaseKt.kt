/*
 * Copies the job id, URL and envelope id of a DocuSign parameters transfer object into the domain
 * model unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.dto.DocuSignParamsDto
import com.brivivio.zalratra.onboardingpresentation.domain.model.DocuSignParameters

internal fun DocuSignParamsDto.toDomain(): DocuSignParameters =
    DocuSignParameters(
        jobId = this.jobId,
        url = this.url,
        envelopeId = this.envelopeId
    )
