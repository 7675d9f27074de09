/*
 * Holds an employee's id, names and optional image for display.
 */
package com.brivivio.zalratra.homepresentation.model

data class EmployeeUiState(
    val id: String,
    val fullName: String,
    val firstName: String,
    val image: ImageUiState?
)
