/*
 * Converts contact-method DTOs into ContactMethod variants one to one and keeps their order, so an
 * empty list maps to an empty list.
 */
package com.brivivio.zalratra.securityarea.domain.model

import com.brivivio.zalratra.securityarea.data.dto.SteppedUpAuthContactMethodDto

fun List<SteppedUpAuthContactMethodDto>.toDomain(): List<ContactMethod> {
    return this.map {
        // Covers all three modes; the id, masked value and type pass through unchanged.
        when (it.mode) {
            SteppedUpAuthContactMethodDto.MethodModeDto.Phone -> ContactMethod.Phone(it.id, it.maskedValue, it.type)
            SteppedUpAuthContactMethodDto.MethodModeDto.Mobile -> ContactMethod.Mobile(it.id, it.maskedValue, it.type)
            SteppedUpAuthContactMethodDto.MethodModeDto.Email -> ContactMethod.Email(it.id, it.maskedValue, it.type)
        }
    }
}
