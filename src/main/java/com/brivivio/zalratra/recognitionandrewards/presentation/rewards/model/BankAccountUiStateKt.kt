/*
 * Maps a domain bank account into a picker row state. The account type is flattened to its
 * description text.
 */
@file:JvmName("BankAccountUiStateKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.model

import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccount

/**
 * bankOrder is zero-based, so passing 0 gives the fallback title for position 1.
 */
fun BankAccount.toUiState(bankOrder: Int): BankAccountUiState = BankAccountUiState(
    employeeId = employeeId,
    bankAccountId = bankAccountId,
    bankName = bankName,
    bankAccountDescription = accountType.description,
    nickName = nickName,
    bankOrder = bankOrder
)
