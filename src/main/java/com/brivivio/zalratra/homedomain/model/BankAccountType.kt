/*
 * Holds a bank account type's code and description, both nullable.
 */
package com.brivivio.zalratra.homedomain.model

data class BankAccountType(
    val code: String?,
    val description: String?
)
