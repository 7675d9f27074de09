/*
 * Copies switchable-account fields across layers, field for field, with no defaults or checks:
 * mapToData turns the response DTO into the data model, and mapToDomain turns that into the domain
 * SwitchableAccounts.
 */
@file:JvmName("SwitchableAccountsDataKt")

package com.brivivio.zalratra.profileimpl.data.model

import com.brivivio.zalratra.profileimpl.data.remote.dto.SwitchableAccountsResponseDto
import com.brivivio.zalratra.profileimpl.domain.model.SwitchableAccounts

internal fun SwitchableAccountsResponseDto.mapToData(): SwitchableAccountsData {
    // Named arguments keep each value in its own field even if the constructor's parameter order
    // changes.
    return SwitchableAccountsData(
        companyId = this.companyId,
        companyName = this.companyName,
        employeeId = this.employeeId,
        isCurrent = this.isCurrent,
        isPersistent = this.isPersistent,
        isTerminated = this.isTerminated,
        username = this.username
    )
}

internal fun SwitchableAccountsData.mapToDomain(): SwitchableAccounts {
    // Nullable flags such as isCurrent stay null here rather than becoming false.
    return SwitchableAccounts(
        companyId = this.companyId,
        companyName = this.companyName,
        employeeId = this.employeeId,
        isCurrent = this.isCurrent,
        isPersistent = this.isPersistent,
        isTerminated = this.isTerminated,
        username = this.username
    )
}
