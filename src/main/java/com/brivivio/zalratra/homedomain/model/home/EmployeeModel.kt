/*
 * Describes an employee, and every field, including the image, may be null.
 */
package com.brivivio.zalratra.homedomain.model.home

data class EmployeeModel(
    val id: String?,
    val fullName: String?,
    val firstName: String?,
    val image: ImageModel?
)
