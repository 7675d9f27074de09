package com.brivivio.zalratra.homedomain.model

data class BankAccount(
    val bankAccountId: String? = null,
    val accountNumber: String? = null,
    val bankName: String? = null,
    val accountType: BankAccountType? = null,
    val nickname: String? = null
) {
    /**
     * Only a null nickname falls through to the type description, so an empty nickname yields an
     * empty name.
     */
    val displayName: String
        get() = nickname ?: accountType?.description ?: ""

    // Shows only the last four characters; numbers of four or fewer get just the first character masked.
    fun maskedAccountNumber(): String {
        if (accountNumber.isNullOrEmpty()) return ""

        // Output length always equals input length: "123456789" gives "XXXXX6789", and "123" gives
        // "X23".
        val maskCount = if (accountNumber.length > 4) accountNumber.length - 4 else 1
        val masked = "X".repeat(n = maskCount)

        val lastFour = accountNumber.takeLast(n = accountNumber.length - maskCount)
        return masked + lastFour
    }
}
