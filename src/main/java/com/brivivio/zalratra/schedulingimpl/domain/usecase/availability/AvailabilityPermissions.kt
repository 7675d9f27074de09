/*
 * Holds three permission flags that the availability use cases read and combine.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase.availability

data class AvailabilityPermissions(
    val unavailableAllowed: Boolean,
    val preferredAllowed: Boolean,
    val employeeAccessAllowed: Boolean,
)
