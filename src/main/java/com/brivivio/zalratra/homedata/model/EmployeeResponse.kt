/*
 * Every field is nullable, so callers must handle a missing id, names or image.
 */
package com.brivivio.zalratra.homedata.model

data class EmployeeResponse(
    val id: String?,
    val fullName: String?,
    val firstName: String?,
    val image: ImageResponse?,
)
