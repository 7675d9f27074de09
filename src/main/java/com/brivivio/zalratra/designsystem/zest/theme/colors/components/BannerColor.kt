/*
 * Declares the banner color tokens as a tree of nested read-only interfaces. Border, button,
 * content and text roles sit at the top, and each branches by tone and then by variant down to
 * single Color values. A caller reaches a color by walking the path, for example
 * button.background.critical.primaryHover. The tone sets differ between branches: border and the
 * button roles cover attention, critical, info, neutral, pending and positive, while content and
 * text cover only attention and pending. Every implementation must supply every node, so adding a
 * tone or variant anywhere changes what each implementer has to provide.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface BannerColor {
    val border: BannerBorderRole
    val button: BannerButtonRole
    val content: BannerContentRole
    val text: BannerTextRole

    /**
     * Each of the six tones here holds only a secondary color; there is no primary border color
     * per tone.
     */
    interface BannerBorderRole {
        val attention: BannerBorderAttentionRole
        val critical: BannerBorderCriticalRole
        val info: BannerBorderInfoRole
        val neutral: BannerBorderNeutralRole
        val pending: BannerBorderPendingRole
        val positive: BannerBorderPositiveRole

        /**
         * Like its five sibling tones, this role carries one Color, reached as
         * border.attention.secondary.
         */
        interface BannerBorderAttentionRole {
            val secondary: Color
        }

        interface BannerBorderCriticalRole {
            val secondary: Color
        }

        interface BannerBorderInfoRole {
            val secondary: Color
        }

        interface BannerBorderNeutralRole {
            val secondary: Color
        }

        interface BannerBorderPendingRole {
            val secondary: Color
        }

        interface BannerBorderPositiveRole {
            val secondary: Color
        }
    }

    /**
     * Splits banner button colors into background, border, content and text. Background, content
     * and text each branch into the same six tones with six variants apiece.
     */
    interface BannerButtonRole {
        val background: BannerButtonBackgroundRole
        val border: BannerButtonBorderRole
        val content: BannerButtonContentRole
        val text: BannerButtonTextRole

        /**
         * Each tone below declares primary and secondary plus an Active and a Hover variant of
         * each. That gives six colors per tone and thirty-six across the six tones.
         */
        interface BannerButtonBackgroundRole {
            val attention: BannerButtonBackgroundAttentionRole
            val critical: BannerButtonBackgroundCriticalRole
            val info: BannerButtonBackgroundInfoRole
            val neutral: BannerButtonBackgroundNeutralRole
            val pending: BannerButtonBackgroundPendingRole
            val positive: BannerButtonBackgroundPositiveRole

            /**
             * Example path: button.background.attention.secondaryActive resolves to the Active
             * variant of the secondary attention background.
             */
            interface BannerButtonBackgroundAttentionRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }

            interface BannerButtonBackgroundCriticalRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }

            interface BannerButtonBackgroundInfoRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }

            interface BannerButtonBackgroundNeutralRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }

            interface BannerButtonBackgroundPendingRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }

            interface BannerButtonBackgroundPositiveRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }
        }

        /**
         * Unlike the other button roles, this one mixes kinds. Inverse and primary are flat Color
         * values, while the six tone properties are nested roles holding only a secondary color.
         */
        interface BannerButtonBorderRole {
            val attention: BannerButtonBorderAttentionRole
            val critical: BannerButtonBorderCriticalRole
            val info: BannerButtonBorderInfoRole
            /**
             * A direct Color rather than a tone role, so it has no Active or Hover variant and no
             * per-tone value.
             */
            val inverse: Color
            val neutral: BannerButtonBorderNeutralRole
            val pending: BannerButtonBorderPendingRole
            val positive: BannerButtonBorderPositiveRole
            /**
             * Also a direct Color, so a single primary border is declared across all tones, while
             * secondary borders are chosen per tone through the nested roles.
             */
            val primary: Color

            /**
             * Each tone's border role declares only secondary, matching the banner border roles
             * above in shape.
             */
            interface BannerButtonBorderAttentionRole {
                val secondary: Color
            }

            interface BannerButtonBorderCriticalRole {
                val secondary: Color
            }

            interface BannerButtonBorderInfoRole {
                val secondary: Color
            }

            interface BannerButtonBorderNeutralRole {
                val secondary: Color
            }

            interface BannerButtonBorderPendingRole {
                val secondary: Color
            }

            interface BannerButtonBorderPositiveRole {
                val secondary: Color
            }
        }

        /**
         * Mirrors the background roles: the same six tones, each with primary and secondary and
         * their Active and Hover variants.
         */
        interface BannerButtonContentRole {
            val attention: BannerButtonContentAttentionRole
            val critical: BannerButtonContentCriticalRole
            val info: BannerButtonContentInfoRole
            val neutral: BannerButtonContentNeutralRole
            val pending: BannerButtonContentPendingRole
            val positive: BannerButtonContentPositiveRole

            /**
             * An implementation must supply all six values here; nothing falls back to the plain
             * primary or secondary when a variant is absent.
             */
            interface BannerButtonContentAttentionRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }

            interface BannerButtonContentCriticalRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }

            interface BannerButtonContentInfoRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }

            interface BannerButtonContentNeutralRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }

            interface BannerButtonContentPendingRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }

            interface BannerButtonContentPositiveRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }
        }

        /**
         * Uses the same six-tone, six-variant layout as background and content. Code that picks a
         * tone and variant can therefore read matching background, content and text colors from
         * sibling roles.
         */
        interface BannerButtonTextRole {
            val attention: BannerButtonTextAttentionRole
            val critical: BannerButtonTextCriticalRole
            val info: BannerButtonTextInfoRole
            val neutral: BannerButtonTextNeutralRole
            val pending: BannerButtonTextPendingRole
            val positive: BannerButtonTextPositiveRole

            /**
             * Example: button.text.attention.primaryHover pairs with
             * button.background.attention.primaryHover under the same tone and variant.
             */
            interface BannerButtonTextAttentionRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }

            interface BannerButtonTextCriticalRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }

            interface BannerButtonTextInfoRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }

            interface BannerButtonTextNeutralRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }

            interface BannerButtonTextPendingRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }

            interface BannerButtonTextPositiveRole {
                val primary: Color
                val primaryActive: Color
                val primaryHover: Color
                val secondary: Color
                val secondaryActive: Color
                val secondaryHover: Color
            }
        }
    }

    /**
     * Declares only the attention and pending tones; critical, info, neutral and positive have no
     * content color in this interface.
     */
    interface BannerContentRole {
        val attention: BannerContentAttentionRole
        val pending: BannerContentPendingRole

        /**
         * Holds primary and secondary with no Active or Hover variants, unlike the button roles.
         */
        interface BannerContentAttentionRole {
            val primary: Color
            val secondary: Color
        }

        /**
         * Reached as content.pending.primary or content.pending.secondary.
         */
        interface BannerContentPendingRole {
            val primary: Color
            val secondary: Color
        }
    }

    /**
     * Shares the two-tone layout of the content role, so banner text colors exist only for
     * attention and pending.
     */
    interface BannerTextRole {
        val attention: BannerTextAttentionRole
        val pending: BannerTextPendingRole

        interface BannerTextAttentionRole {
            val primary: Color
            val secondary: Color
        }

        interface BannerTextPendingRole {
            val primary: Color
            val secondary: Color
        }
    }
}
