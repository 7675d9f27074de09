/*
 * Draws one selectable tab as a centered row holding an optional one-line label and an optional
 * numeric badge. One remembered interaction source feeds both the selectable ripple and a hover
 * state that switches the background color. The label reports clipping through a layout callback.
 * The caller's textModifier runs inside the row's scope, so it can use row-only modifiers such as
 * weight.
 */
package com.brivivio.zalratra.designsystem.zest.components.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign

import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumber
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberRole
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberType
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * A single tab in PctyTabs.
 *
 * @param selected whether this tab is selected
 * @param onClick callback invoked when the user taps the tab
 * @param text text label for this tab
 * @param badgeCount count to display; values > 0 render a brand-colored solid badge
 * @param modifier optional modifier for the tab button
 * @param textModifier modifier for this tab's text container
 * @param onTextOverflow callback invoked when this tab text is overflowing
 */
@Composable
public fun PctyTab(
    selected: Boolean,
    onClick: () -> Unit,
    text: String,
    badgeCount: Int,
    modifier: Modifier = Modifier,
    textModifier: RowScope.() -> Modifier = { Modifier },
    onTextOverflow: () -> Unit = {},
) {
    // Remembered so the same source survives recomposition; a fresh one each time would lose hover
    // and press state.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading isHovered here makes hover changes recompose the tab and swap between primaryHover
    // and primary.
    val isHovered by interactionSource.collectIsHoveredAsState()
    Row(
        modifier = modifier
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick,
                enabled = true,
                role = Role.Tab,
            )
            .fillMaxSize()
            .background(
                if (isHovered) colors.background.primaryHover else colors.background.primary,
            )
            .padding(vertical = spacing.space_xl, horizontal = spacing.space_md),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Blank or whitespace-only text renders no Text, so onTextOverflow can never fire for such
        // a tab.
        if (text.isNotBlank()) {
            // Keyed on onTextOverflow so onTextLayout stays the same instance until the callback
            // itself changes.
            val onTextLayout: (TextLayoutResult) -> Unit =
                remember(onTextOverflow) {
                    { textLayoutResult ->
                        if (textLayoutResult.hasVisualOverflow) {
                            // With maxLines = 1, a label wider than the width left after padding
                            // and any badge is clipped, which sets hasVisualOverflow; this can run
                            // on every layout pass while clipped.
                            onTextOverflow()
                        }
                    }
                }
            Text(
                text = text,
                color = colors.text.primary,
                modifier =
                    textModifier()
                        .padding(horizontal = spacing.space_xxs),
                style = typography.label.smallStrong,
                textAlign = TextAlign.Center,
                maxLines = 1,
                onTextLayout = onTextLayout,
            )
        }
        // Zero or negative counts hide both spacer and badge; a count of 3 adds the spacer and a
        // solid brand badge.
        if (badgeCount > 0) {
            // Added even when the label is blank, so a badge-only tab still carries this gap.
            Spacer(Modifier.width(spacing.space_sm))
            PctyBadgeNumber(
                count = badgeCount,
                type = PctyBadgeNumberType.Solid,
                role = PctyBadgeNumberRole.Brand,
            )
        }
    }
}
