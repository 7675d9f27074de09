/*
 * Holds a bank account entered for direct deposit, made Parcelable so it can travel inside
 * AddBankAccountParams.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Account(
    val nickname: String = "",
    val name: String = "",
    val routingNumber: String = "",
    val number: String = "",
    val numberConfirmation: String = "",
    val id: String?,
    val type: AccountType? = null,
    val isInProgress: Boolean
) : Parcelable {
    /**
     * Accepts only a non-empty run of ASCII letters and digits: "12AB34" passes, while "" or
     * "12-34" fail.
     */
    fun isAccountNumberValid(): Boolean = number.matches("^[a-zA-Z0-9]+$".toRegex())
}
