/*
 * Builds sample employee list-item state for Compose previews. It is one anonymous
 * ListItemEmployeeUiState with a fixed id and name, an avatar built from the name's initials, a
 * subtitle joining a job title with the id, and four different tags.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeAvatar
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.concatDisplayTitle
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.EmployeeTimeCardTag

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

@IgnoreByKover
private data object PreviewData {
    val employee: ListItemEmployeeUiState = object : ListItemEmployeeUiState {
        override val id: String = "1"
        override val fullName: String = "Kat Nip"
        // Property initializers run in declaration order. id and fullName must stay above avatar
        // and subtitle, or those two would read the values before they are assigned.
        override val avatar: EmployeeAvatar = EmployeeAvatar(null, fullName.getInitials())
        override val subtitle: String = concatDisplayTitle(
            jobTitle = "Engineering Manager II",
            employeeId = id,
        )
        // The list mixes four tag variants, two of which carry an integer, so a preview can show
        // several tag kinds on one item.
        override val tags: PersistentList<EmployeeTimeCardTag> = persistentListOf(
            EmployeeTimeCardTag.Correction(8),
            EmployeeTimeCardTag.RequiresApproval,
            EmployeeTimeCardTag.Error(4),
            EmployeeTimeCardTag.Approved,
        )
    }
}
