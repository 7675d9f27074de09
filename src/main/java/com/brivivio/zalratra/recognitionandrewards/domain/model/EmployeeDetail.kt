/*
 * Holds two names; fullName joins them with one space and is left out of equals.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

data class EmployeeDetail(val displayName: String, val lastName: String) {
    val fullName = "$displayName $lastName"
}
