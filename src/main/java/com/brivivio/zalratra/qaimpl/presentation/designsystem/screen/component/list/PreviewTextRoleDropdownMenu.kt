/*
 * Builds the body of a text-role dropdown menu. Unlike the color and size menus, it reports the
 * chosen PctyListItemTextRole itself through onValueChange rather than a config copy.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemTextRole

class PreviewTextRoleDropdownMenu(
    private val excludeItems: List<PctyListItemTextRole>,
    private val value: PctyListItemTextRole,
    private val onValueChange: (PctyListItemTextRole) -> Unit
) : @Composable ColumnScope.(() -> Unit) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope, collapse: () -> Unit) {
        // Excluded roles are left out and the selected role is disabled. A click reports the role
        // before calling collapse to close the menu.
        PctyListItemTextRole.entries.filterNot(excludeItems::contains).forEach { role ->
            PctyMenuItem(
                text = role.name,
                onClick = {
                    onValueChange(role)
                    collapse()
                },
                enabled = role != value
            )
        }
    }
}
