/*
 * Builds an icon picker on PreviewOptionDropdown. The first lambda builds the open menu: a search
 * field plus one menu item per matching icon. The second builds the button that shows the current
 * choice. The search text is Compose state held in that menu lambda, and the filtered list is
 * rebuilt only when that text changes.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

/**
 * Dropdown listing all preview icons with a search field that filters them by title or name.
 * Calls onValueChange with the chosen icon and collapses the dropdown.
 */
@Composable
fun PreviewZestIconsDropdown(
    selectedValue: PreviewZestIcon,
    onValueChange: (PreviewZestIcon) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The first lambda's argument is called right after a pick is reported. The second lambda's
    // argument is passed straight to DropdownButton.
    PreviewOptionDropdown(
        { collapse ->
            var search by remember { mutableStateOf("") }
            PctyInputText(
                label = null,
                text = search,
                onValueChange = { search = it },
                modifier = Modifier
                    .padding(horizontal = spacing.space_sm)
                    .fillMaxWidth(),
                placeholder = "Search icons",
                leadingContent = {
                    Icon(imageVector = Icons.Default.Search, contentDescription = null)
                },
            )
            // Keyed on search, so filtering runs again only when the text changes. Blank input,
            // whether empty or only spaces, lists every entry. Otherwise the match is
            // case-insensitive on title or enum name, so "arr" keeps an entry titled "Arrow".
            val icons = remember(search) {
                if (search.isBlank()) {
                    PreviewZestIcon.entries
                } else {
                    PreviewZestIcon.entries.filter {
                        it.title.contains(search, ignoreCase = true) ||
                            it.name.contains(search, ignoreCase = true)
                    }
                }
            }
            // The selected icon still appears but is disabled, so it cannot be picked again.
            icons.forEach { icon ->
                PctyMenuItem(
                    text = icon.title,
                    onClick = {
                        onValueChange(icon)
                        collapse()
                    },
                    enabled = icon != selectedValue,
                    painter = painterResource(icon.icon.drawableRes),
                )
            }
        },
        { expand ->
            DropdownButton("Icon: " + selectedValue.title, expand)
        },
        modifier,
    )
}
