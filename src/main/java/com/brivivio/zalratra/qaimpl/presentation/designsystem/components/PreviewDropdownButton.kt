/*
 * Renders the small, common-default button with a chevron-down icon that anchors the preview
 * dropdown menus.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon

/**
 * Only the label and click handler vary. Type, size and icon are fixed, so every dropdown anchor
 * looks the same.
 */
@Composable
fun DropdownButton(text: String, onClick: () -> Unit) = PctyButton(
    text = text,
    type = PctyButtonType.Common.Default,
    size = PctyButtonSize.Small,
    icon = PctyButtonIcon.Zest(icon = ZestIcon.ChevronDown),
    onClick = onClick
)
