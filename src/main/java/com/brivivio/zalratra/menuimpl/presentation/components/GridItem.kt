/*
 * Draws one menu entry as a round, shadowed, clickable icon with a centered title under it.
 * GridItem picks the title's line limit from the title text, builds the icon's modifier chain and
 * passes it to ItemIcon. It then stacks the real title over an empty two-line title. The private
 * Title helper gives both texts the same padding, color, style and ellipsis settings. The two
 * previews render GridItem inside LegacyBrivivioTheme with fixed or provider-supplied states.
 */
package com.brivivio.zalratra.menuimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.base.extensions.containsMultipleWords
import com.brivivio.zalratra.coredomain.model.MenuItemName
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyMenuIconText
import com.brivivio.zalratra.designsystem.utils.disableScaling
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.menuimpl.presentation.MenuTestIds
import com.brivivio.zalratra.menuimpl.presentation.model.MenuItemUiState

@Composable
internal fun GridItem(
    menuItem: MenuItemUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on the title, so the limit is recomputed only when the title changes: 2 lines when
    // containsMultipleWords reports true, otherwise 1. A single long word therefore stays on one
    // line and ends in an ellipsis rather than breaking.
    val maxNumOfLines = remember(menuItem.title) {
        if (menuItem.title.containsMultipleWords()) 2 else 1
    }

    Column(
        modifier = modifier.testTag(MenuTestIds.forMenuItem(menuItem.name)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Order matters here. The shadow with CircleShape clips what follows to the circle, so the
        // ripple and the surface background stay round. Padding comes last, so the clickable,
        // filled circle is larger than the icon by space_xl on every side.
        val clickableModifier = Modifier
            .shadow(elevation = 0.5.dp, shape = CircleShape)
            .clickableWithRippleEffect(
                radius = Dp.Unspecified,
                onClick = onClick,
            )
            .background(color = MaterialTheme.colors.surface)
            .padding(all = spacing.space_xl)
        ItemIcon(menuItem, clickableModifier)

        // an empty two-line title reserves the height of two lines,
        // even if the actual title has only one line
        Box(contentAlignment = Alignment.TopStart) {
            // minLines is 1 so a short title takes only its own height. The blank sibling below
            // supplies the rest of the two-line height.
            Title(menuItem.title, 1, maxNumOfLines)

            Title("", 2, 2)
        }
    }
}

@Composable
private fun Title(text: String, minLines: Int, maxLines: Int) {
    // The 6.dp top padding is the gap below the icon. Because both Title calls share it, the real
    // and the blank text line up exactly.
    Text(
        text = text,
        modifier = Modifier.padding(top = 6.dp),
        color = legacyTextDark,
        style = legacyMenuIconText.disableScaling(),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        minLines = minLines,
    )
}

@Composable
private fun GridItemScaledPreview() {
    LegacyBrivivioTheme {
        // Uses a multi-word title, so the two-line limit applies and the reserved height is
        // filled.
        GridItem(
            menuItem = MenuItemUiState(
                name = MenuItemName.Recruiting,
                title = "Very long text on several lines",
                hasNotification = false,
            ),
            onClick = {},
        )
    }
}

@Composable
private fun GridItemPreview(
    @PreviewParameter(GridItemParameterProvider::class) state: MenuItemUiState,
) {
    // Called once for each state from GridItemParameterProvider. All of them share the name
    // Recruiting and so the same test tag.
    LegacyBrivivioTheme {
        GridItem(menuItem = state, onClick = {})
    }
}

/**
 * hasNotification alternates by index (true, false, true), so the previews cover both badge
 * states.
 */
private class GridItemParameterProvider : CollectionPreviewParameterProvider<MenuItemUiState>(
    listOf(
        "Recruiting",
        "Very long text on several lines",
        "VeryLongSingleWordFeatureName",
    ).mapIndexed { index: Int, title: String ->
        MenuItemUiState(
            name = MenuItemName.Recruiting,
            title = title,
            hasNotification = index % 2 == 0,
        )
    },
)
