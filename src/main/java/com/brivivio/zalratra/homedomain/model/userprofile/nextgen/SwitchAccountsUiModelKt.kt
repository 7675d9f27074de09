/*
 * Copies account-switch data into its display model, passing assignment, company and trade name
 * through unchanged.
 */
@file:JvmName("SwitchAccountsUiModelKt")

package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

import com.brivivio.zalratra.homedata.model.profile.nextgen.SwitchAccountsData

internal fun SwitchAccountsData.mapToUi() = SwitchAccountsUiModel(
    assignmentId = assignmentId,
    companyId = companyId,
    doingBusinessAs = doingBusinessAs
)
