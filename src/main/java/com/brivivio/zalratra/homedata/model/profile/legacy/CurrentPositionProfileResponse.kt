/*
 * Carries a legacy current-position profile as nullable strings and builds it from the remote DTO
 * through an extension function that copies the matching fields.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

import com.brivivio.zalratra.homedata.remote.dto.profile.CurrentPositionProfileLegacyResponseDto

data class CurrentPositionProfileResponse(
    val hireDate: String? = null,
    val cc1Display: String? = null,
    val cc2Display: String? = null,
    val cc3Display: String? = null,
    val title: String? = null,
    val supervisorFullName: String? = null,
    val supervisorCompanyId: String? = null,
    val supervisorId: String? = null
)

/**
 * All eight properties are passed by name without any conversion, so the constructor defaults
 * never apply and each value comes straight from the DTO.
 */
fun CurrentPositionProfileLegacyResponseDto.mapToResponse() = CurrentPositionProfileResponse(
    hireDate = hireDate,
    cc1Display = cc1Display,
    cc2Display = cc2Display,
    cc3Display = cc3Display,
    title = title,
    supervisorFullName = supervisorFullName,
    supervisorCompanyId = supervisorCompanyId,
    supervisorId = supervisorId,
)
