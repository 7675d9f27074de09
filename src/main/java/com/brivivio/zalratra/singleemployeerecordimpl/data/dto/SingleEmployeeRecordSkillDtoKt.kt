/*
 * Maps a skill DTO to the domain skill, translating its expiration status and turning the
 * expiration instant into a local date.
 */
@file:JvmName("SingleEmployeeRecordSkillDtoKt")

package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.singleemployeerecordimpl.data.dto.ExpirationStatusDto.StatusDto
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSkill
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSkillStatus

internal fun SingleEmployeeRecordSkillDto.toDomain(): SingleEmployeeRecordSkill? {
    val status = when (expirationStatus.status) {
        StatusDto.Active -> SingleEmployeeRecordSkillStatus.Active
        StatusDto.Renewal -> SingleEmployeeRecordSkillStatus.Renewal
        StatusDto.Expired -> SingleEmployeeRecordSkillStatus.Expired
        // An Unknown status yields null instead of a skill, so callers must drop or handle those
        // entries.
        StatusDto.Unknown -> return null
    }
    return SingleEmployeeRecordSkill(
        id = personSkillKey,
        name = skillDisplayName,
        expirationDate = expirationDate?.toLocalDate(),
        status = status
    )
}
