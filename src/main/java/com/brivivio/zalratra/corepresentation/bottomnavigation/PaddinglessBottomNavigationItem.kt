package com.brivivio.zalratra.corepresentation.bottomnavigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * A bottom navigation item that adds no padding of its own: the [icon] sits at the top centre and
 * the [text] is laid over it, so the caller places the label with its own padding. Each item takes
 * an equal share of the row's width.
 */
@Composable
fun RowScope.PaddinglessBottomNavigationItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: @Composable () -> Unit = {},
) {
    Box(
        modifier = modifier
            .selectable(
                selected = selected,
                onClick = onClick,
                enabled = enabled,
                role = Role.Tab,
            )
            .weight(1f)
            .fillMaxHeight(),
        contentAlignment = Alignment.TopCenter,
    ) {
        icon()
        text()
    }
}
