/*
 * Converts a deposit record from the remote DTO into this data-layer model, and from it into the
 * domain bank-account model, copying the same four fields unchanged at each step.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.brivivio.zalratra.profileimpl.data.remote.dto.DirectDepositDto
import com.brivivio.zalratra.profileimpl.domain.model.DirectDepositBankAccountData

fun DirectDepositDto.mapToData() = DirectDepositData(
    accountNumber = accountNumber,
    bank = bank,
    hasPendingChanges = hasPendingChanges,
    nickName = nickName
)

fun DirectDepositData.mapToBankAccountData() = DirectDepositBankAccountData(
    accountNumber = accountNumber,
    bank = bank,
    hasPendingChanges = hasPendingChanges,
    nickName = nickName
)
