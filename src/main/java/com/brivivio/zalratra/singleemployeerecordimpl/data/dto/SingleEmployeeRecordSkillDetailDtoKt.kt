/*
 * Builds the domain SingleEmployeeRecordSkillDetail from one detail DTO and its renewal DTOs. It
 * turns instants into local dates and the DTO status into the domain status. JvmName fixes the
 * Java class name for this top-level function.
 */
@file:JvmName("SingleEmployeeRecordSkillDetailDtoKt")

package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSkillDetail
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSkillStatus

/**
 * Blank notes such as "  " become null. Null dates stay null. Renewals keep their input order and
 * are neither filtered nor deduplicated.
 */
fun toDomain(
    detailDto: SingleEmployeeRecordSkillDetailDto,
    renewalDtos: List<SingleEmployeeRecordSkillRenewalDto>
): SingleEmployeeRecordSkillDetail = SingleEmployeeRecordSkillDetail(
    name = detailDto.skillDisplayName,
    notes = detailDto.notes.takeIf(String::isNotBlank),
    status =
        when (detailDto.expirationStatus.status) {
            ExpirationStatusDto.StatusDto.Active -> SingleEmployeeRecordSkillStatus.Active
            ExpirationStatusDto.StatusDto.Renewal -> SingleEmployeeRecordSkillStatus.Renewal
            ExpirationStatusDto.StatusDto.Expired -> SingleEmployeeRecordSkillStatus.Expired
            // Unknown has no domain counterpart, so status is null. With no else branch, a new
            // StatusDto case must be mapped here before this compiles.
            ExpirationStatusDto.StatusDto.Unknown -> null
        },
    issuedDate = detailDto.issuedDate?.toLocalDate(),
    expirationDate = detailDto.expirationDate?.toLocalDate(),
    renewals = renewalDtos.map { dto ->
        SingleEmployeeRecordSkillDetail.Renewal(
            id = dto.renewalId,
            issuedDate = dto.issuedDate?.toLocalDate(),
            expirationDate = dto.expirationDate?.toLocalDate(),
        )
    },
)
