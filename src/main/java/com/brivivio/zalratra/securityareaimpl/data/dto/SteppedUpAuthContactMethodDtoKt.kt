/*
 * Turns parsed contact methods into domain ContactMethod subtypes, one per entry and in the same
 * order. The subtype is chosen by mode, and id, masked value and type are copied unchanged.
 */
package com.brivivio.zalratra.securityareaimpl.data.dto

import com.brivivio.zalratra.securityareaimpl.domain.model.ContactMethod

internal fun List<SteppedUpAuthContactMethodDto>.toDomain(): List<ContactMethod> = map {
    // The when covers every enum value with no else branch, so adding a mode requires a new branch
    // here.
    when (it.mode) {
        SteppedUpAuthContactMethodDto.MethodModeDto.Phone -> ContactMethod.Phone(
            id = it.id,
            maskedContactValue = it.maskedValue,
            type = it.type
        )

        SteppedUpAuthContactMethodDto.MethodModeDto.Mobile -> ContactMethod.Mobile(
            id = it.id,
            maskedContactValue = it.maskedValue,
            type = it.type
        )

        SteppedUpAuthContactMethodDto.MethodModeDto.Email -> ContactMethod.Email(
            id = it.id,
            maskedContactValue = it.maskedValue,
            type = it.type
        )
    }
}
