/*
 * Immutable account record; isAssignment is its only non-string field.
 */
package com.brivivio.zalratra.accountswitchimpl.domain.model

data class SwitchableAccount(
    val code: String,
    val name: String,
    val employeeId: String,
    val username: String,
    val isAssignment: Boolean,
)
