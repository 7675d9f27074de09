/*
 * Pairs a company identifier with an employee identifier as one value.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

public data class Assignment(
    val companyId: String,
    val employeeId: String,
)
