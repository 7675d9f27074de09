/*
 * Builds the button rows shown in a bottom bar, as composables on one stateless object that wrap
 * PctyButton. The two single-button helpers differ only in button type, Primary versus Default.
 * Both fill the width and add xl padding after the caller's modifier. The two-button helper lays
 * both buttons out in one padded Row. Loading and disabled flags pass straight through to each
 * button.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/** Common helpers for bottom bar content. */
object PctyBottomBarContent {

    /**
     * The caller's modifier comes before the xl padding in the chain, so a background or border
     * the caller sets also covers the padded area.
     */
    @Composable
    fun OneButtonContent(
        buttonText: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        isLoading: Boolean = false,
        isDisabled: Boolean = false
    ) {
        PctyButton(
            text = buttonText,
            type = PctyButtonType.Common.Primary,
            onClick = onClick,
            modifier = modifier.padding(spacing.space_xl),
            width = PctyButtonWidth.Fill,
            isDisabled = isDisabled,
            isLoading = isLoading
        )
    }

    /**
     * This has the same layout as OneButtonContent but a Default type. No size is passed, so
     * PctyButton's own default size applies.
     */
    @Composable
    fun SecondaryButtonContent(
        buttonText: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        isLoading: Boolean = false,
        isDisabled: Boolean = false
    ) {
        PctyButton(
            text = buttonText,
            type = PctyButtonType.Common.Default,
            onClick = onClick,
            modifier = modifier.padding(spacing.space_xl),
            width = PctyButtonWidth.Fill,
            isDisabled = isDisabled,
            isLoading = isLoading
        )
    }
    /**
     * The secondary button sits on the left and the primary on the right. The Row takes no caller
     * modifier; callers reach only the buttons, through primaryModifier and secondaryModifier.
     */
    @Composable
    fun TwoHorizontalButtonsContent(
        primaryButtonText: String,
        secondaryButtonText: String,
        primaryOnClick: () -> Unit,
        secondaryOnClick: () -> Unit,
        primaryModifier: Modifier = Modifier,
        secondaryModifier: Modifier = Modifier,
        size: PctyButtonSize = PctyButtonSize.Default,
        primaryLoading: Boolean = false,
        primaryDisabled: Boolean = false,
        secondaryDisabled: Boolean = false,
        secondaryLoading: Boolean = false
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spacing.space_xl),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) on both buttons splits the width left after the Row padding and the
            // spacer equally; for example, 312dp remaining gives each button 156dp.
            PctyButton(
                text = secondaryButtonText,
                type = PctyButtonType.Common.Default,
                onClick = secondaryOnClick,
                modifier = secondaryModifier.weight(1f),
                size = size,
                width = PctyButtonWidth.Fill,
                isDisabled = secondaryDisabled,
                isLoading = secondaryLoading
            )
            // This spacer is the only gap between the buttons, because the weighted buttons use up
            // all the space that SpaceBetween could otherwise spread.
            Spacer(modifier = Modifier.width(spacing.space_lg))
            PctyButton(
                text = primaryButtonText,
                type = PctyButtonType.Common.Primary,
                onClick = primaryOnClick,
                modifier = primaryModifier.weight(1f),
                size = size,
                width = PctyButtonWidth.Fill,
                isDisabled = primaryDisabled,
                isLoading = primaryLoading,
            )
        }
    }
}
