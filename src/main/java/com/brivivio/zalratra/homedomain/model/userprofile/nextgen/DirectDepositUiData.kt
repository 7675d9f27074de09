/*
 * One direct deposit account prepared for display, with a way to mask its account number.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

data class DirectDepositUiData(
    val accountNumber: String? = null,
    val bank: String? = null,
    val hasPendingChanges: Boolean? = null,
    val nickName: String? = null
) {
    fun maskedAccountNumber(): String =
        accountNumber?.run {
            if (isEmpty()) return ""
            // Past four characters the last four stay visible (123456789 gives XXXXX6789); with
            // four or fewer only the first is masked (1234 gives X234); null or empty gives an
            // empty string.
            val lastIndex = if (length > 4) length - 4 else 1
            return "${"X".repeat(lastIndex)}${takeLast(length - lastIndex)}"
        }.orEmpty()
}
