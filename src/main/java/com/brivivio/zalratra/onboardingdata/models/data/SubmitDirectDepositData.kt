package com.brivivio.zalratra.onboardingdata.models.data

/**
 * routingNumber and nameOnAccount are non-null. accountNumber, nickname and bankAccountId may be
 * null.
 */
data class SubmitDirectDepositData(
    val accountNumber: String?,
    val accountType: AccountType,
    val routingNumber: String,
    val nameOnAccount: String,
    val nickname: String?,
    val bankAccountId: String?,
    val draftValuesAnalyticsData: DraftValuesAnalyticsData
) {
    enum class AccountType {
        Checking,
        Savings,
        PayCard
    }
}
