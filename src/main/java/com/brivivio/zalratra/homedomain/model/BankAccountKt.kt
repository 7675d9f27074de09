/*
 * Converts legacy bank account response DTOs into domain models field by field; JvmName fixes the
 * Java class name for these top-level functions.
 */
@file:JvmName("BankAccountKt")

package com.brivivio.zalratra.homedomain.model

import com.brivivio.zalratra.homedata.remote.dto.profile.BankAccountLegacyResponseDto
import com.brivivio.zalratra.homedata.remote.dto.profile.BankAccountTypeLegacyResponseDto

fun BankAccountLegacyResponseDto.mapToDomain(): BankAccount = BankAccount(
    bankAccountId = bankAccountId,
    accountNumber = accountNumber,
    bankName = bankName,
    accountType = accountType?.mapToDomain(),
    nickname = nickname
)

/**
 * Called from the account mapper only when a type is present.
 */
fun BankAccountTypeLegacyResponseDto.mapToDomain(): BankAccountType = BankAccountType(
    code = code,
    description = description
)
