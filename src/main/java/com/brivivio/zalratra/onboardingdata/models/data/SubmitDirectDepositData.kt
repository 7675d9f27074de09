/*
 * Holds direct deposit account details and builds two request bodies from them: one to create a
 * bank account and one to update an existing account. Both builders copy the same five account
 * fields and convert the account type through one shared private mapping. The update request also
 * carries bankAccountId and the person id passed in; draftValuesAnalyticsData goes into neither
 * request.
 */
package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.onboardingdata.models.dto.AccountTypeValueDto
import com.brivivio.zalratra.onboardingdata.models.dto.BankAccountRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.DirectDepositUpdateRequestDto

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

/**
 * Leaves out bankAccountId and any person id.
 */
internal fun SubmitDirectDepositData.toCreateAccountRequest(): BankAccountRequestDto {
    return BankAccountRequestDto(
        accountNumber = accountNumber,
        accountType = accountType.mapAccountType(),
        routingNumber = routingNumber,
        nameOnAccount = nameOnAccount,
        nickname = nickname,
    )
}

/**
 * A null personId is passed through unchanged as activePersonId.
 */
internal fun SubmitDirectDepositData.toUpdateAccountRequest(personId: String?): DirectDepositUpdateRequestDto {
    return DirectDepositUpdateRequestDto(
        accountNumber = accountNumber,
        accountType = accountType.mapAccountType(),
        routingNumber = routingNumber,
        nameOnAccount = nameOnAccount,
        nickname = nickname,
        bankAccountId = bankAccountId,
        activePersonId = personId,
    )
}

/**
 * The when has no else branch, so adding an AccountType constant fails to compile until it is
 * mapped here.
 */
private fun SubmitDirectDepositData.AccountType.mapAccountType(): AccountTypeValueDto {
    return when (this) {
        SubmitDirectDepositData.AccountType.Checking -> AccountTypeValueDto.Checking
        SubmitDirectDepositData.AccountType.Savings -> AccountTypeValueDto.Savings
        SubmitDirectDepositData.AccountType.PayCard -> AccountTypeValueDto.PayCard
    }
}
