/*
 * Converts a bank account reply to its domain model, copying fields and mapping the nested account
 * type.
 */
@file:JvmName("BankAccountDtoKt")

package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.AccountType
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccount

fun BankAccountDto.toDomain() = BankAccount(
    bankAccountId = bankAccountId,
    employeeId = employeeId,
    accountType = accountType.toDomain(),
    nickName = nickName,
    bankName = bankName,
)

/**
 * Generic, so the code passes through unchanged whatever its type.
 */
fun <T> AccountTypeDto<T>.toDomain() = AccountType(
    code = code,
    description = description,
)
