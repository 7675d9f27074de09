/*
 * Maps a switch-accounts response onto SwitchAccountsData field by field, with no checks or
 * defaults applied.
 */
@file:JvmName("SwitchAccountsDataKt")

package com.brivivio.zalratra.homedata.model.profile.nextgen

import com.brivivio.zalratra.homedata.remote.dto.profile.nextgen.SwitchAccountsResponseDto

/**
 * A null in the response stays null in the result.
 */
fun SwitchAccountsResponseDto.mapToData(): SwitchAccountsData{
    return SwitchAccountsData(
        assignmentId = assignmentId,
        companyId = companyId,
        doingBusinessAs = doingBusinessAs
    )
}
