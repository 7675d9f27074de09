/*
 * Copies each of the seven fields of a switchable-accounts response into SwitchableAccountsData
 * unchanged.
 */
@file:JvmName("SwitchableAccountsDataKt")

package com.brivivio.zalratra.homedata.model.profile.nextgen

import com.brivivio.zalratra.homedata.remote.dto.profile.nextgen.SwitchableAccountsResponseDto

/**
 * Nullable flags such as isCurrent and isTerminated pass through as they are, so a missing flag
 * reaches callers as null, not false.
 */
fun SwitchableAccountsResponseDto.mapToData(): SwitchableAccountsData{
    return SwitchableAccountsData(
        companyId = companyId,
        companyName = companyName,
        employeeId = employeeId,
        isCurrent = isCurrent,
        isPersistent = isPersistent,
        isTerminated = isTerminated,
        username = username
    )
}
