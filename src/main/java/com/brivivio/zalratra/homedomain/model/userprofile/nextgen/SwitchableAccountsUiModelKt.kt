/*
 * Builds the switchable-account display model by copying each of the seven fields as is, so null
 * flags stay null rather than becoming false.
 */
@file:JvmName("SwitchableAccountsUiModelKt")

package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

import com.brivivio.zalratra.homedata.model.profile.nextgen.SwitchableAccountsData

internal fun SwitchableAccountsData.mapToUi() = SwitchableAccountsUiModel(
    companyId = companyId,
    companyName = companyName,
    employeeId = employeeId,
    isCurrent = isCurrent,
    isPersistent = isPersistent,
    isTerminated = isTerminated,
    username = username
)
