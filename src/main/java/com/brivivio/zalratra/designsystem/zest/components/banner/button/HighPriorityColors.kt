/*
 * Builds the Material3 ButtonColors for a high-priority banner button from role-specific tokens in
 * bannerProperties.color.button. Background tokens give the container color and text tokens give
 * the content color. The public function resolves the enabled colors from the pressed and hovered
 * flags, and derives the disabled colors from each role's resting primary token. All four private
 * helpers share the same role-to-token mapping, and none of their role switches has an else
 * branch, so a new PctyBannerRole needs a branch in every helper.
 */
package com.brivivio.zalratra.designsystem.zest.components.banner.button

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.banner.bannerProperties

@Composable
fun getHighPriorityButtonColors(
    role: PctyBannerRole,
    isHovered: Boolean,
    isPressed: Boolean,
): ButtonColors {
    // The helpers take isPressed before isHovered, which is the reverse of this function's
    // parameter order. The arguments are swapped here to match, so keep the order in mind when
    // editing these calls.
    val containerColor = getContainerColor(role, isPressed, isHovered)
    val contentColor = getContentColor(role, isPressed, isHovered)

    // The disabled colors are computed from the role alone, so the hover and press flags have no
    // effect on them.
    return ButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = getDisabledContainerColor(role),
        disabledContentColor = getDisabledContentColor(role),
    )
}

@Composable
private fun getContainerColor(
    role: PctyBannerRole,
    isPressed: Boolean,
    isHovered: Boolean,
): Color {
    // run makes the background token group the receiver, so info, positive and the other role
    // names resolve against it.
    return bannerProperties.color.button.background.run {
        when (role) {
            PctyBannerRole.Info -> info.run {
                // Pressed is checked before hovered, so a button that is both gets primaryActive.
                // For example, isPressed=true and isHovered=true yields primaryActive, while both
                // false falls through to primary.
                when {
                    isPressed -> primaryActive
                    isHovered -> primaryHover
                    else -> primary
                }
            }

            PctyBannerRole.Positive -> positive.run {
                when {
                    isPressed -> primaryActive
                    isHovered -> primaryHover
                    else -> primary
                }
            }

            PctyBannerRole.Attention -> attention.run {
                when {
                    isPressed -> primaryActive
                    isHovered -> primaryHover
                    else -> primary
                }
            }

            PctyBannerRole.Critical -> critical.run {
                when {
                    isPressed -> primaryActive
                    isHovered -> primaryHover
                    else -> primary
                }
            }

            PctyBannerRole.Pending -> pending.run {
                when {
                    isPressed -> primaryActive
                    isHovered -> primaryHover
                    else -> primary
                }
            }

            PctyBannerRole.Neutral -> neutral.run {
                when {
                    isPressed -> primaryActive
                    isHovered -> primaryHover
                    else -> primary
                }
            }
        }
    }
}

@Composable
private fun getDisabledContainerColor(
    role: PctyBannerRole,
): Color {
    // The disabled container reuses the resting primary token instead of a separate disabled
    // token. copy(alpha = 0.6f) replaces the alpha rather than scaling it. An opaque primary
    // becomes 60% opaque, and a primary already at 0.3 alpha also ends up at 0.6.
    return bannerProperties.color.button.background.run {
        when (role) {
            PctyBannerRole.Info -> info.primary
            PctyBannerRole.Positive -> positive.primary
            PctyBannerRole.Attention -> attention.primary
            PctyBannerRole.Critical -> critical.primary
            PctyBannerRole.Pending -> pending.primary
            PctyBannerRole.Neutral -> neutral.primary
        }
    }.copy(alpha = 0.6f)
}

@Composable
private fun getContentColor(
    role: PctyBannerRole,
    isPressed: Boolean,
    isHovered: Boolean,
): Color {
    // This uses the same pressed-then-hovered selection as getContainerColor, but reads from the
    // text tokens. The result is the label color drawn over the matching background for the same
    // role and state.
    return bannerProperties.color.button.text.run {
        when (role) {
            PctyBannerRole.Info -> info.run {
                when {
                    isPressed -> primaryActive
                    isHovered -> primaryHover
                    else -> primary
                }
            }

            PctyBannerRole.Positive -> positive.run {
                when {
                    isPressed -> primaryActive
                    isHovered -> primaryHover
                    else -> primary
                }
            }

            PctyBannerRole.Attention -> attention.run {
                when {
                    isPressed -> primaryActive
                    isHovered -> primaryHover
                    else -> primary
                }
            }

            PctyBannerRole.Critical -> critical.run {
                when {
                    isPressed -> primaryActive
                    isHovered -> primaryHover
                    else -> primary
                }
            }

            PctyBannerRole.Pending -> pending.run {
                when {
                    isPressed -> primaryActive
                    isHovered -> primaryHover
                    else -> primary
                }
            }

            PctyBannerRole.Neutral -> neutral.run {
                when {
                    isPressed -> primaryActive
                    isHovered -> primaryHover
                    else -> primary
                }
            }
        }
    }
}

@Composable
private fun getDisabledContentColor(
    role: PctyBannerRole,
): Color {
    // This mirrors getDisabledContainerColor for the text tokens. Both use the same 0.6 alpha, so
    // the disabled label and background fade by the same amount.
    return bannerProperties.color.button.text.run {
        when (role) {
            PctyBannerRole.Info -> info.primary
            PctyBannerRole.Positive -> positive.primary
            PctyBannerRole.Attention -> attention.primary
            PctyBannerRole.Critical -> critical.primary
            PctyBannerRole.Pending -> pending.primary
            PctyBannerRole.Neutral -> neutral.primary
        }
    }.copy(alpha = 0.6f)
}
