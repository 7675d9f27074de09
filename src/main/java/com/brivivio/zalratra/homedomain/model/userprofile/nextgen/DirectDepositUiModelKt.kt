/*
 * Converts data-layer direct deposit records into UI models: the response mapper copies the
 * identifiers and sends each entry through the single-record mapper, which copies every field
 * unchanged.
 */
@file:JvmName("DirectDepositUiModelKt")

package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

import com.brivivio.zalratra.homedata.model.profile.nextgen.DirectDepositData
import com.brivivio.zalratra.homedata.model.profile.nextgen.DirectDepositDataResponse

// mappers
internal fun DirectDepositData.mapToUi() =
    DirectDepositUiData(
        accountNumber = accountNumber,
        bank = bank,
        hasPendingChanges = hasPendingChanges,
        nickName = nickName
    )

/**
 * A null data list stays null instead of becoming an empty list.
 */
internal fun DirectDepositDataResponse.mapToUi() =
    DirectDepositUiModel(
        data = this.data?.map { it.mapToUi() },
        employeeId = employeeId,
        companyId = companyId,
        assignmentId = assignmentId
    )
