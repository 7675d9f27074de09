package com.brivivio.zalratra.workflows.presentation.declineto

/** UI state of an employee on the decline-to screen. */
internal data class EmployeeUiState(val id: Long, val name: String, val position: String)
