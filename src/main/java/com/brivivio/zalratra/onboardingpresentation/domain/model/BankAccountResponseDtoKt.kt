package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.onboardingdata.models.dto.BankAccountResponseDto
import com.brivivio.zalratra.onboardingpresentation.directdeposit.Account
import com.brivivio.zalratra.onboardingpresentation.domain.DraftFieldIds

/**
 * The saved bank account as the direct deposit screens show it. The server's number fills both the
 * number and its confirmation, and the type is read from its code as drafts store it.
 */
fun BankAccountResponseDto.mapToUiState(): Account = Account(
    nickname = nickname.orEmpty(),
    name = nameOnAccount,
    routingNumber = routingNumber,
    number = accountNumber,
    numberConfirmation = accountNumber,
    id = bankAccountId,
    type = DraftFieldIds.DirectDeposit.getAccountType(accountType.code),
    isInProgress = false,
)
