/*
 * Employee identity and picture; every field is nullable, so callers must handle absence.
 */
package com.brivivio.zalratra.homeapi.domain

data class Employee(
    val id: String?,
    val fullName: String?,
    val firstName: String?,
    val image: Image?
)
