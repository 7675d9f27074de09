/*
 * Turns a recommendation DTO into the domain model; the caller supplies the image URL separately
 * because the DTO does not provide it.
 */
@file:JvmName("RecommendationModelKt")

package com.brivivio.zalratra.recognitionandrewards.domain.model

import com.brivivio.zalratra.recognitionandrewards.data.dto.RecommendationDto

internal fun RecommendationDto.mapToDomain(
    personImageUrl: String?,
): RecommendationModel {

    // Copies the six shared fields unchanged, and a null personImageUrl stays null in the model.
    return RecommendationModel(
        id = id,
        reason = reason,
        name = name,
        title = title,
        employeeId = employeeId,
        companyId = companyId,
        personImageUrl = personImageUrl,
    )
}
