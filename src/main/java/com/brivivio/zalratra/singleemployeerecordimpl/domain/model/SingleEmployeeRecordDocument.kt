/*
 * Describes one document in the employee record, with its received date and two separate
 * confidentiality flags.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.domain.model

import kotlinx.datetime.LocalDate

data class SingleEmployeeRecordDocument(
    val id: String,
    val displayName: String,
    val category: String,
    val receivedDate: LocalDate,
    val isCompanyConfidential: Boolean,
    val isEmployeeConfidential: Boolean
)
