/*
 * Holds display data for one announcement, including its employee.
 */
package com.brivivio.zalratra.homepresentation.model

data class AnnouncementItemUiState(
    val id: String,
    val title: String,
    val subtitle: String,
    val employee: EmployeeUiState
)
