package com.brivivio.zalratra.profileimpl.domain.model

data class DirectDepositBankAccountData(
    val accountNumber: String? = null,
    val bank: String? = null,
    val hasPendingChanges: Boolean? = null,
    val nickName: String? = null
) {
    fun maskedAccountNumber(): String {
        // The local copy lets the null check smart-cast the property.
        val accountNumber = accountNumber
        return if (accountNumber.isNullOrEmpty()) {
            ""
        } else {
            //mask all but the last 4 characters, or only the first one for short numbers
            var maskLength = 1
            // For example, "123456789" becomes "XXXXX6789", while "1234" becomes "X234". Null or
            // empty input gives "".
            if (accountNumber.length > 4) {
                maskLength = accountNumber.length - 4
            }
            "X".repeat(maskLength) + accountNumber.takeLast(accountNumber.length - maskLength)
        }
    }
}
