/*
 * Immutable skill summary with an id, name, status and an expiration date that may be null.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.domain.model

import kotlinx.datetime.LocalDate

public data class SingleEmployeeRecordSkill(
    val id: String,
    val name: String,
    val expirationDate: LocalDate?,
    val status: SingleEmployeeRecordSkillStatus,
)
