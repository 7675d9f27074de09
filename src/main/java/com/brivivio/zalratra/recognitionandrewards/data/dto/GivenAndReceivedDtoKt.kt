/*
 * Maps the given/received counts DTO into its domain model field by field, without changing any
 * values.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.brivivio.zalratra.recognitionandrewards.domain.model.GivenAndReceivedModel

internal fun GivenAndReceivedDto.toDomain(): GivenAndReceivedModel {
    return GivenAndReceivedModel(
        givenCount = givenCount,
        receivedCount = receivedCount,
    )
}
