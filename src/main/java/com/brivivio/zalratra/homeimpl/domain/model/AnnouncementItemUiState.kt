/*
 * Mirrors AnnouncementItemModel field for field, but carries an EmployeeUiState for the employee.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class AnnouncementItemUiState(
    val id: String,
    val title: String,
    val subtitle: String,
    val employee: EmployeeUiState,
)
