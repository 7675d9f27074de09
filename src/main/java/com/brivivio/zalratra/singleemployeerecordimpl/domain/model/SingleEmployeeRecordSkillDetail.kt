/*
 * Full view of one skill, with optional notes, status and dates, plus a list of renewals.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.domain.model

import kotlinx.datetime.LocalDate

public data class SingleEmployeeRecordSkillDetail(
    val name: String,
    val notes: String?,
    val status: SingleEmployeeRecordSkillStatus?,
    val issuedDate: LocalDate?,
    val expirationDate: LocalDate?,
    val renewals: List<Renewal>,
) {
  /**
   * Each renewal carries its own id and its own optional issued and expiration dates.
   */
  public data class Renewal(val id: String, val issuedDate: LocalDate?, val expirationDate: LocalDate?)
}
