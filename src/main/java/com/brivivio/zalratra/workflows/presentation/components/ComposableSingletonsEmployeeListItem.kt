/*
 * Keeps one composable lambda that shows EmployeeListItem filled with fixed literals for the
 * heading, name, title, id, subtitle, image URL and initials.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$EmployeeListItemKt` {
    internal val `lambda$_879168344` = @Composable {
        EmployeeListItem(
            heading = "Completed By",
            titleName = "Mara Quinn",
            employeeTitle = "Product Designer",
            employeeId = "76",
            subtitle = "Employed since 05/05/2006",
            imageUrl = "",
            initials = "MQ"
        )
    }
}
