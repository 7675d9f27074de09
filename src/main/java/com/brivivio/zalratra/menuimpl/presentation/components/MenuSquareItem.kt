/*
 * Draws a menu entry as a tappable card: a Column with the item's ItemIcon above its title, on a
 * surface-coloured background and a shadow in the theme's medium shape. The caller supplies the
 * click action, which fires on taps anywhere in the card, including its padding. The preview
 * renders one card for each state from MenuSquareItemParameterProvider.
 */
package com.brivivio.zalratra.menuimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyElevation
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.menuimpl.presentation.model.MenuItemUiState

@Composable
fun MenuSquareItem(
    menuItem: MenuItemUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. Shadow is outermost, so the ripple and background are drawn
    // inside the shadowed layer and its shape. Padding comes last, so the padding sits inside the
    // coloured, clickable area. The bottom padding uses space_md instead of space_lg.
    Column(
        modifier = modifier
            .shadow(
                elevation = LegacyElevation.default1,
                shape = MaterialTheme.shapes.medium,
            )
            .clickableWithRippleEffect(radius = Dp.Unspecified, onClick = onClick)
            .background(color = MaterialTheme.colors.surface)
            .padding(
                start = spacing.space_lg,
                top = spacing.space_lg,
                end = spacing.space_lg,
                bottom = spacing.space_md,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ItemIcon(menuItem = menuItem)
        // The top padding of space_md separates the title from the icon above it.
        Text(
            modifier = Modifier.padding(top = spacing.space_md),
            text = menuItem.title,
            style = MaterialTheme.typography.body2,
        )
    }
}

@Composable
private fun MenuSquareItemPreview(
    @PreviewParameter(MenuSquareItemParameterProvider::class) menuItem: MenuItemUiState,
) {
    LegacyBrivivioTheme {
        MenuSquareItem(menuItem = menuItem, onClick = {})
    }
}
