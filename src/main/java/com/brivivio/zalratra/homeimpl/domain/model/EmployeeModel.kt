/*
 * Employee data where every field, including id, may be null.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class EmployeeModel(
    val id: String?,
    val fullName: String?,
    val firstName: String?,
    val image: ImageModel?,
)
