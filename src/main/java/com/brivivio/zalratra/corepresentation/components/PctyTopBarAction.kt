/*
 * Supplies Compose pieces for a top bar's action slots: icon buttons that can show a dot badge or
 * a count, back and close icons, and a dropdown menu. Each function passes the caller's callbacks
 * and modifiers straight into Material or project components and holds no state of its own. The
 * close action icon is built on PctyTopBarActionIcon, so changing that function's defaults also
 * changes it.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.utils.badge

object PctyTopBarAction {
    @Composable
    fun PctyTopBarActionIcon(
        painter: Painter,
        contentDescription: String?,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        showBadge: Boolean = false,
        enabled: Boolean = true,
        tint: Color = legacyTextDark
    ) {
        IconButton(
            onClick = onClick,
            enabled = enabled,
            modifier = modifier
        ) {
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                tint = tint,
                modifier = if (showBadge) {
                    Modifier
                        .badge(top = 0.dp, right = 0.dp)
                        .testTag(ComponentsTestIds.topBarBadge)
                } else {
                    Modifier
                }
            )
        }
    }

    @Composable
    fun PctyTopBarActionIconWithNotification(
        painter: Painter,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        tint: Color = legacyTextDark,
        contentDescription: String? = null,
        count: Int = 0,
        enabled: Boolean = true
    ) {
        // An Icon with an explicit tint ignores content alpha, so full alpha (enabled) or
        // ContentAlpha.disabled (disabled) is provided here and copied into the tint below; a
        // disabled button therefore draws its icon faded instead of at full opacity.
        CompositionLocalProvider(
            LocalContentAlpha provides when (enabled) {
                true -> 1.0f
                false -> ContentAlpha.disabled
            }
        ) {
            IconButton(
                onClick = onClick,
                enabled = enabled,
                modifier = modifier
            ) {
                // The lambda's modifier parameter shadows the outer one: the icon gets the
                // modifier that PctyCountBadgeOverlay supplies, while the caller's modifier stays
                // on the IconButton.
                PctyCountBadgeOverlay(
                    legacyGraphite1300,
                    count = count,
                    content = { modifier ->
                        Icon(
                            painter = painter,
                            contentDescription = contentDescription,
                            tint = tint.copy(alpha = LocalContentAlpha.current),
                            modifier = modifier
                        )
                    }
                )
            }
        }
    }

    @Composable
    fun PctyTopBarBackButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        tint: Color = legacyTextDark
    ) {
        // Back and close are bare Icons made clickable, not IconButtons, so they get no IconButton
        // touch-target sizing or enabled state; the caller's modifier comes before the click
        // handler.
        val composedModifier = modifier
            .clickableWithRippleEffect(onClick = onClick)

        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.image_description_back),
            modifier = composedModifier,
            tint = tint
        )
    }

    @Composable
    fun PctyTopBarCloseButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        tint: Color = legacyTextDark
    ) {
        val composedModifier = modifier
            .clickableWithRippleEffect(onClick = onClick)

        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.image_description_close),
            modifier = composedModifier,
            tint = tint
        )
    }

    @Composable
    fun PctyTopBarDropdownMenu(
        items: List<PctyMenuItemData>,
        tint: Color = legacyTextDark,
        onDismiss: (() -> Unit)? = null
    ) {
        // onDismiss is passed as the menu's onClick, and tint is passed as its color; null is
        // passed through unchanged.
        PctyDropdownMenu(
            items = items,
            onClick = onDismiss,
            color = tint
        )
    }

    @Composable
    fun PctyTopBarCloseActionIcon(
        onClick: () -> Unit
    ) {
        // Relies on PctyTopBarActionIcon's defaults (enabled, no badge, legacyTextDark tint), so
        // unlike PctyTopBarCloseButton it gets IconButton behaviour and takes no modifier or tint.
        PctyTopBarActionIcon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.image_description_close),
            onClick = onClick
        )
    }
}
