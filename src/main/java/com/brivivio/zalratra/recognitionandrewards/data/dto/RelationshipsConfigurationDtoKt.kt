/*
 * Maps the relationships DTO to the domain CompanyConfiguration: it passes companyId through,
 * lifts isCrossCompanyEnabled out of the nested settings and converts the level.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.brivivio.zalratra.recognitionandrewards.domain.model.CompanyConfiguration

internal fun RelationshipsConfigurationDto.toDomain() =
    CompanyConfiguration(
        companyId,
        settings.isCrossCompanyEnabled,
        level.toDomain(),
    )

/**
 * This when is exhaustive and maps each LevelDto constant to the domain constant of the same name,
 * so adding a LevelDto constant will not compile until a branch is added here.
 */
private fun LevelDto.toDomain() =
    when (this) {
        LevelDto.Paid -> CompanyConfiguration.Level.Paid
        LevelDto.Free -> CompanyConfiguration.Level.Free
        LevelDto.Disabled -> CompanyConfiguration.Level.Disabled
    }
