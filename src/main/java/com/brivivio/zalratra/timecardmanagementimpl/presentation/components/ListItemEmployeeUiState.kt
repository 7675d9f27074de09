/*
 * Describes the data one employee list row reads: an identifier, name, subtitle line, an immutable
 * list of time card tags and avatar details.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeAvatar
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.EmployeeTimeCardTag
import kotlinx.collections.immutable.ImmutableList

internal interface ListItemEmployeeUiState {
    val id: String
    val fullName: String
    val subtitle: String
    val tags: ImmutableList<EmployeeTimeCardTag>
    val avatar: EmployeeAvatar
}
