/*
 * Copies the verification DTO's validity and too-many-attempts flags into the domain result.
 */
package com.brivivio.zalratra.securityarea.domain.model

import com.brivivio.zalratra.securityarea.data.dto.SteppedUpAuthVerificationResultDto

fun SteppedUpAuthVerificationResultDto.toDomain(): SteppedUpAuthVerificationResult {
    return SteppedUpAuthVerificationResult(
        isValid = isValid,
        tooManyAttemptsReached = tooManyAttemptsReached
    )
}
