/*
 * Builds the Material3 ButtonColors for a low-priority banner button, taking every color from the
 * banner's button tokens for the given role. getLowPriorityButtonColors is the entry point. It
 * resolves the enabled container and content colors from the role plus the hover and active flags,
 * and the disabled colors from the role alone. Enabled colors come from the secondary,
 * secondaryHover or secondaryActive token, while disabled ones reuse the plain secondary token at
 * half alpha. Every helper reads bannerProperties and is composable, so all of them must run
 * during composition.
 */
package com.brivivio.zalratra.designsystem.zest.components.banner.button

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.brivivio.zalratra.designsystem.zest.components.banner.bannerProperties
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole

/**
 * Active takes precedence over hover. For example, Info with isHovered=true and isActive=true
 * yields info.secondaryActive for both the container and the content.
 */
@Composable
internal fun getLowPriorityButtonColors(
    role: PctyBannerRole,
    isHovered: Boolean,
    isActive: Boolean
): ButtonColors {
    // The helpers take isActive before isHovered, which is the reverse of this function's
    // parameter order, and the arguments are positional. Swapping them here would silently
    // exchange the hover and active tokens.
    val containerColor = getContainerColor(role, isActive, isHovered)
    val contentColor = getContentColor(role, isActive, isHovered)

    // The disabled slots ignore both interaction flags, so a disabled button looks the same
    // whether or not it is hovered or pressed.
    return ButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = getDisabledContainerColor(role),
        disabledContentColor = getDisabledContentColor(role)
    )
}

@Composable
private fun getContainerColor(
    role: PctyBannerRole,
    isActive: Boolean,
    isHovered: Boolean
): Color {
    val backgroundColorToken = bannerProperties.color.button.background

    // The when has no else branch, so it must stay exhaustive over the roles. A new role needs a
    // branch here and in each of the other three helpers.
    return when (role) {
        // isActive is tested before isHovered, so a hovered, pressed button shows the active
        // shade.
        PctyBannerRole.Info -> when {
            isActive -> backgroundColorToken.info.secondaryActive
            isHovered -> backgroundColorToken.info.secondaryHover
            else -> backgroundColorToken.info.secondary
        }

        PctyBannerRole.Positive -> when {
            isActive -> backgroundColorToken.positive.secondaryActive
            isHovered -> backgroundColorToken.positive.secondaryHover
            else -> backgroundColorToken.positive.secondary
        }

        PctyBannerRole.Attention -> when {
            isActive -> backgroundColorToken.attention.secondaryActive
            isHovered -> backgroundColorToken.attention.secondaryHover
            else -> backgroundColorToken.attention.secondary
        }

        PctyBannerRole.Critical -> when {
            isActive -> backgroundColorToken.critical.secondaryActive
            isHovered -> backgroundColorToken.critical.secondaryHover
            else -> backgroundColorToken.critical.secondary
        }

        PctyBannerRole.Pending -> when {
            isActive -> backgroundColorToken.pending.secondaryActive
            isHovered -> backgroundColorToken.pending.secondaryHover
            else -> backgroundColorToken.pending.secondary
        }

        PctyBannerRole.Neutral -> when {
            isActive -> backgroundColorToken.neutral.secondaryActive
            isHovered -> backgroundColorToken.neutral.secondaryHover
            else -> backgroundColorToken.neutral.secondary
        }
    }
}

@Composable
private fun getDisabledContainerColor(
    role: PctyBannerRole
): Color {
    val backgroundColorToken = bannerProperties.color.button.background

    // The disabled container uses the same base token as the idle state. Color.copy(alpha = 0.50f)
    // then sets the alpha to 0.5 rather than scaling it, so a token at alpha 1.0 and one at 0.8
    // both end at 0.5.
    return when (role) {
        PctyBannerRole.Info -> backgroundColorToken.info.secondary
        PctyBannerRole.Positive -> backgroundColorToken.positive.secondary
        PctyBannerRole.Attention -> backgroundColorToken.attention.secondary
        PctyBannerRole.Critical -> backgroundColorToken.critical.secondary
        PctyBannerRole.Pending -> backgroundColorToken.pending.secondary
        PctyBannerRole.Neutral -> backgroundColorToken.neutral.secondary
    }.copy(alpha = 0.50f)
}

@Composable
private fun getContentColor(
    role: PctyBannerRole,
    isActive: Boolean,
    isHovered: Boolean
): Color {
    val textColorToken = bannerProperties.color.button.text

    // This mirrors getContainerColor branch for branch, reading text tokens instead of background
    // tokens, so the two must be edited together to keep each role's contrast pairing.
    return when (role) {
        PctyBannerRole.Info -> when {
            isActive -> textColorToken.info.secondaryActive
            isHovered -> textColorToken.info.secondaryHover
            else -> textColorToken.info.secondary
        }

        PctyBannerRole.Positive -> when {
            isActive -> textColorToken.positive.secondaryActive
            isHovered -> textColorToken.positive.secondaryHover
            else -> textColorToken.positive.secondary
        }

        PctyBannerRole.Attention -> when {
            isActive -> textColorToken.attention.secondaryActive
            isHovered -> textColorToken.attention.secondaryHover
            else -> textColorToken.attention.secondary
        }

        PctyBannerRole.Critical -> when {
            isActive -> textColorToken.critical.secondaryActive
            isHovered -> textColorToken.critical.secondaryHover
            else -> textColorToken.critical.secondary
        }

        PctyBannerRole.Pending -> when {
            isActive -> textColorToken.pending.secondaryActive
            isHovered -> textColorToken.pending.secondaryHover
            else -> textColorToken.pending.secondary
        }

        PctyBannerRole.Neutral -> when {
            isActive -> textColorToken.neutral.secondaryActive
            isHovered -> textColorToken.neutral.secondaryHover
            else -> textColorToken.neutral.secondary
        }
    }
}

@Composable
private fun getDisabledContentColor(
    role: PctyBannerRole
): Color {
    val textColorToken = bannerProperties.color.button.text

    // Disabled text follows the same rule as the disabled container: the idle secondary text token
    // with alpha replaced by 0.5.
    return when (role) {
        PctyBannerRole.Info -> textColorToken.info.secondary
        PctyBannerRole.Positive -> textColorToken.positive.secondary
        PctyBannerRole.Attention -> textColorToken.attention.secondary
        PctyBannerRole.Critical -> textColorToken.critical.secondary
        PctyBannerRole.Pending -> textColorToken.pending.secondary
        PctyBannerRole.Neutral -> textColorToken.neutral.secondary
    }.copy(alpha = 0.50f)
}
