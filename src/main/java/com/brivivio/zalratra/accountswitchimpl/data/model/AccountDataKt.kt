/*
 * Converts AccountData to SwitchableAccount by position, passing company fields first.
 */
package com.brivivio.zalratra.accountswitchimpl.data.model

import com.brivivio.zalratra.accountswitchimpl.domain.model.SwitchableAccount

internal fun AccountData.toDomain() = SwitchableAccount(companyId, companyName, employeeId, username, isAssignment)
