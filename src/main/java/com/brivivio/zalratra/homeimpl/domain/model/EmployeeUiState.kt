/*
 * Same fields as EmployeeModel, but only image may be null.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class EmployeeUiState(
    val id: String,
    val fullName: String,
    val firstName: String,
    val image: ImageUiState?,
)
