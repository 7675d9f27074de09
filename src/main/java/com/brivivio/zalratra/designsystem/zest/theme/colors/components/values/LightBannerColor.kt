/*
 * Supplies the light-theme colors for banners by implementing the BannerColor contract as a tree
 * of nested role objects, where each leaf maps a state name to a Color. Construction is eager:
 * creating a LightBannerColor builds the border, button, content and text branches at once, and
 * each branch builds its own per-tone objects. After that, every lookup is a plain property read
 * such as button.background.info.primaryHover. All properties are vals set once, so the tree holds
 * no mutable state and needs no particular call order. Attention and pending carry identical
 * values in every branch where both appear, and the content and text branches expose only those
 * two tones.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.black
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue11
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue5
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue6
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue8
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.BannerColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite5
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite8
import com.brivivio.zalratra.designsystem.zest.theme.colors.green11
import com.brivivio.zalratra.designsystem.zest.theme.colors.green5
import com.brivivio.zalratra.designsystem.zest.theme.colors.green6
import com.brivivio.zalratra.designsystem.zest.theme.colors.green8
import com.brivivio.zalratra.designsystem.zest.theme.colors.red11
import com.brivivio.zalratra.designsystem.zest.theme.colors.red5
import com.brivivio.zalratra.designsystem.zest.theme.colors.red6
import com.brivivio.zalratra.designsystem.zest.theme.colors.red8
import com.brivivio.zalratra.designsystem.zest.theme.colors.white
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow4
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow5
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow6
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow9

/**
 * Root of the light banner palette. It holds one instance of each branch, created when the class
 * is constructed and never replaced. Every nested class here is a plain nested class, not an inner
 * one, so any branch can also be built on its own without a LightBannerColor.
 */
class LightBannerColor : BannerColor {
    /**
     * The four branches are independent objects. Changing a value in one, for example button text,
     * does not affect banner text, even where the two currently hold the same color.
     */
    override val border: BannerColor.BannerBorderRole = LightBannerBorderRole()
    override val button: BannerColor.BannerButtonRole = LightBannerButtonRole()
    /**
     * The content and text branches here are the banner's own body colors. They are separate from
     * button.content and button.text, which apply only inside the banner's button.
     */
    override val content: BannerColor.BannerContentRole = LightBannerContentRole()
    override val text: BannerColor.BannerTextRole = LightBannerTextRole()

    /**
     * Outline colors for the banner itself, one object per tone. Each tone exposes only a
     * secondary color, and all six resolve to the palette constant white, so the tone does not
     * change the banner outline. A tone-specific outline needs that tone's class body edited.
     */
    class LightBannerBorderRole : BannerColor.BannerBorderRole {
        override val attention: BannerColor.BannerBorderRole.BannerBorderAttentionRole =
            LightBannerBorderAttentionRole()
        override val critical: BannerColor.BannerBorderRole.BannerBorderCriticalRole =
            LightBannerBorderCriticalRole()
        override val info: BannerColor.BannerBorderRole.BannerBorderInfoRole =
            LightBannerBorderInfoRole()
        override val neutral: BannerColor.BannerBorderRole.BannerBorderNeutralRole =
            LightBannerBorderNeutralRole()
        override val pending: BannerColor.BannerBorderRole.BannerBorderPendingRole =
            LightBannerBorderPendingRole()
        override val positive: BannerColor.BannerBorderRole.BannerBorderPositiveRole =
            LightBannerBorderPositiveRole()

        class LightBannerBorderCriticalRole : BannerColor.BannerBorderRole.BannerBorderCriticalRole {
            override val secondary: Color = white
        }

        class LightBannerBorderAttentionRole : BannerColor.BannerBorderRole.BannerBorderAttentionRole {
            override val secondary: Color = white
        }

        class LightBannerBorderInfoRole : BannerColor.BannerBorderRole.BannerBorderInfoRole {
            override val secondary: Color = white
        }

        class LightBannerBorderNeutralRole : BannerColor.BannerBorderRole.BannerBorderNeutralRole {
            override val secondary: Color = white
        }

        class LightBannerBorderPendingRole : BannerColor.BannerBorderRole.BannerBorderPendingRole {
            override val secondary: Color = white
        }

        class LightBannerBorderPositiveRole : BannerColor.BannerBorderRole.BannerBorderPositiveRole {
            override val secondary: Color = white
        }
    }

    /**
     * Colors for the button inside a banner, split into background, border, content and text, each
     * keyed again by tone. Background, content and text give a resting color plus Hover and Active
     * variants for both the primary and the secondary button style.
     */
    class LightBannerButtonRole : BannerColor.BannerButtonRole {
        override val background: BannerColor.BannerButtonRole.BannerButtonBackgroundRole =
            LightBannerButtonBackgroundRole()
        override val border: BannerColor.BannerButtonRole.BannerButtonBorderRole =
            LightBannerButtonBorderRole()
        override val content: BannerColor.BannerButtonRole.BannerButtonContentRole =
            LightBannerButtonContentRole()
        override val text: BannerColor.BannerButtonRole.BannerButtonTextRole =
            LightBannerButtonTextRole()

        /**
         * Background fills per tone. For red, blue, graphite and green, the primary button rests
         * on step 11 and uses step 8 on hover and press. The secondary button rests on step 5 and
         * uses step 6. Within each style, hover and active always share one value here, so those
         * two states cannot be told apart by fill.
         */
        class LightBannerButtonBackgroundRole : BannerColor.BannerButtonRole.BannerButtonBackgroundRole {
            override val attention: BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundAttentionRole =
                LightBannerButtonBackgroundAttentionRole()
            override val critical: BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundCriticalRole =
                LightBannerButtonBackgroundCriticalRole()
            override val info: BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundInfoRole =
                LightBannerButtonBackgroundInfoRole()
            override val neutral: BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundNeutralRole =
                LightBannerButtonBackgroundNeutralRole()
            override val pending: BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundPendingRole =
                LightBannerButtonBackgroundPendingRole()
            override val positive: BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundPositiveRole =
                LightBannerButtonBackgroundPositiveRole()

            // Worked example: button.background.critical.primary yields red11, while primaryHover
            // and primaryActive both yield red8. The secondary style yields red5 at rest and red6
            // for its hover and active states.
            class LightBannerButtonBackgroundCriticalRole : BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundCriticalRole {
                override val primary: Color = red11
                override val primaryActive: Color = red8
                override val primaryHover: Color = red8
                override val secondary: Color = red5
                override val secondaryActive: Color = red6
                override val secondaryHover: Color = red6
            }

            // Yellow breaks the step pattern used by the other hues. Primary and secondary both
            // rest on yellow5, so the two button styles look the same until hovered or pressed. At
            // that point primary moves to yellow4 and secondary to yellow6.
            class LightBannerButtonBackgroundAttentionRole : BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundAttentionRole {
                override val primary: Color = yellow5
                override val primaryActive: Color = yellow4
                override val primaryHover: Color = yellow4
                override val secondary: Color = yellow5
                override val secondaryActive: Color = yellow6
                override val secondaryHover: Color = yellow6
            }

            class LightBannerButtonBackgroundInfoRole : BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundInfoRole {
                override val primary: Color = blue11
                override val primaryActive: Color = blue8
                override val primaryHover: Color = blue8
                override val secondary: Color = blue5
                override val secondaryActive: Color = blue6
                override val secondaryHover: Color = blue6
            }

            // Neutral follows the same step pattern using graphite: graphite11 and graphite8 for
            // primary, graphite5 and graphite6 for secondary.
            class LightBannerButtonBackgroundNeutralRole : BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundNeutralRole {
                override val primary: Color = graphite11
                override val primaryActive: Color = graphite8
                override val primaryHover: Color = graphite8
                override val secondary: Color = graphite5
                override val secondaryActive: Color = graphite6
                override val secondaryHover: Color = graphite6
            }

            // Holds the same six values as the attention background. Editing one class does not
            // update the other, so the two must be changed together if they are meant to stay
            // equal.
            class LightBannerButtonBackgroundPendingRole : BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundPendingRole {
                override val primary: Color = yellow5
                override val primaryActive: Color = yellow4
                override val primaryHover: Color = yellow4
                override val secondary: Color = yellow5
                override val secondaryActive: Color = yellow6
                override val secondaryHover: Color = yellow6
            }

            // Positive follows the step pattern with green, so primary hover reads green8 and
            // secondary hover reads green6.
            class LightBannerButtonBackgroundPositiveRole : BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundPositiveRole {
                override val primary: Color = green11
                override val primaryActive: Color = green8
                override val primaryHover: Color = green8
                override val secondary: Color = green5
                override val secondaryActive: Color = green6
                override val secondaryHover: Color = green6
            }
        }

        /**
         * Border colors for banner buttons. Besides the per-tone objects, this branch exposes two
         * flat colors, inverse and primary. Both are written as literal Color values rather than
         * palette names, so edits to the palette's white or black do not reach them.
         */
        class LightBannerButtonBorderRole : BannerColor.BannerButtonRole.BannerButtonBorderRole {
            override val attention: BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderAttentionRole =
                LightBannerButtonBorderAttentionRole()
            override val critical: BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderCriticalRole =
                LightBannerButtonBorderCriticalRole()
            /**
             * Each per-tone secondary below uses this same literal, so changing only inverse
             * leaves the tone borders unchanged.
             */
            override val inverse: Color = Color(0xFFFFFF)
            override val info: BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderInfoRole =
                LightBannerButtonBorderInfoRole()
            override val neutral: BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderNeutralRole =
                LightBannerButtonBorderNeutralRole()
            /**
             * Primary is the only button border color given as its own literal rather than shared
             * with another property.
             */
            override val primary: Color = Color(0x000000)
            override val pending: BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderPendingRole =
                LightBannerButtonBorderPendingRole()
            override val positive: BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderPositiveRole =
                LightBannerButtonBorderPositiveRole()

            /**
             * Each per-tone secondary button border repeats the literal used by inverse. It does
             * not use the palette white that the banner outline roles use, so the two can drift
             * apart if only one is edited.
             */
            class LightBannerButtonBorderCriticalRole : BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderCriticalRole {
                override val secondary: Color = Color(0xFFFFFF)
            }

            class LightBannerButtonBorderAttentionRole : BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderAttentionRole {
                override val secondary: Color = Color(0xFFFFFF)
            }

            class LightBannerButtonBorderInfoRole : BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderInfoRole {
                override val secondary: Color = Color(0xFFFFFF)
            }

            class LightBannerButtonBorderNeutralRole : BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderNeutralRole {
                override val secondary: Color = Color(0xFFFFFF)
            }

            class LightBannerButtonBorderPendingRole : BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderPendingRole {
                override val secondary: Color = Color(0xFFFFFF)
            }

            class LightBannerButtonBorderPositiveRole : BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderPositiveRole {
                override val secondary: Color = Color(0xFFFFFF)
            }
        }

        /**
         * Icon or content colors on banner buttons. Primary depends on the tone: white over the
         * red, blue, graphite and green fills, and black over the yellow fills of attention and
         * pending. Secondary is graphite12 at rest and black on hover and press for every tone.
         */
        class LightBannerButtonContentRole : BannerColor.BannerButtonRole.BannerButtonContentRole {
            override val attention: BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentAttentionRole =
                LightBannerButtonContentAttentionRole()
            override val critical: BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentCriticalRole =
                LightBannerButtonContentCriticalRole()
            override val info: BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentInfoRole =
                LightBannerButtonContentInfoRole()
            override val neutral: BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentNeutralRole =
                LightBannerButtonContentNeutralRole()
            override val pending: BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentPendingRole =
                LightBannerButtonContentPendingRole()
            override val positive: BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentPositiveRole =
                LightBannerButtonContentPositiveRole()

            /**
             * Example: on a critical primary button, content reads white in all three states over
             * the red11 fill and its red8 hover and press fill.
             */
            class LightBannerButtonContentCriticalRole : BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentCriticalRole {
                override val primary: Color = white
                override val primaryActive: Color = white
                override val primaryHover: Color = white
                override val secondary: Color = graphite12
                override val secondaryActive: Color = black
                override val secondaryHover: Color = black
            }

            /**
             * Primary is black here, not white, because this tone's primary background is yellow5
             * in the background branch. The same pairing applies to pending.
             */
            class LightBannerButtonContentAttentionRole : BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentAttentionRole {
                override val primary: Color = black
                override val primaryActive: Color = black
                override val primaryHover: Color = black
                override val secondary: Color = graphite12
                override val secondaryActive: Color = black
                override val secondaryHover: Color = black
            }

            class LightBannerButtonContentInfoRole : BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentInfoRole {
                override val primary: Color = white
                override val primaryActive: Color = white
                override val primaryHover: Color = white
                override val secondary: Color = graphite12
                override val secondaryActive: Color = black
                override val secondaryHover: Color = black
            }

            class LightBannerButtonContentNeutralRole : BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentNeutralRole {
                override val primary: Color = white
                override val primaryActive: Color = white
                override val primaryHover: Color = white
                override val secondary: Color = graphite12
                override val secondaryActive: Color = black
                override val secondaryHover: Color = black
            }

            /**
             * Same values as the attention content role; the two are kept as separate classes, so
             * each must be edited on its own.
             */
            class LightBannerButtonContentPendingRole : BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentPendingRole {
                override val primary: Color = black
                override val primaryActive: Color = black
                override val primaryHover: Color = black
                override val secondary: Color = graphite12
                override val secondaryActive: Color = black
                override val secondaryHover: Color = black
            }

            class LightBannerButtonContentPositiveRole : BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentPositiveRole {
                override val primary: Color = white
                override val primaryActive: Color = white
                override val primaryHover: Color = white
                override val secondary: Color = graphite12
                override val secondaryActive: Color = black
                override val secondaryHover: Color = black
            }
        }

        /**
         * Label colors on banner buttons. Primary matches the content role tone by tone.
         * Secondary, however, stays black in every state, whereas secondary content rests at
         * graphite12. A secondary-style button therefore shows a black label beside graphite12
         * content until it is hovered or pressed.
         */
        class LightBannerButtonTextRole : BannerColor.BannerButtonRole.BannerButtonTextRole {
            override val attention: BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextAttentionRole =
                LightBannerButtonTextAttentionRole()
            override val critical: BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextCriticalRole =
                LightBannerButtonTextCriticalRole()
            override val info: BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextInfoRole =
                LightBannerButtonTextInfoRole()
            override val neutral: BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextNeutralRole =
                LightBannerButtonTextNeutralRole()
            override val pending: BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextPendingRole =
                LightBannerButtonTextPendingRole()
            override val positive: BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextPositiveRole =
                LightBannerButtonTextPositiveRole()

            /**
             * Example: button.text.critical.primary gives white over the red11 fill, and
             * button.text.critical.secondary gives black over the red5 fill.
             */
            class LightBannerButtonTextCriticalRole : BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextCriticalRole {
                override val primary: Color = white
                override val primaryActive: Color = white
                override val primaryHover: Color = white
                override val secondary: Color = black
                override val secondaryActive: Color = black
                override val secondaryHover: Color = black
            }

            /**
             * All six states are black, matching the black primary content this tone uses over its
             * yellow fills.
             */
            class LightBannerButtonTextAttentionRole : BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextAttentionRole {
                override val primary: Color = black
                override val primaryActive: Color = black
                override val primaryHover: Color = black
                override val secondary: Color = black
                override val secondaryActive: Color = black
                override val secondaryHover: Color = black
            }

            class LightBannerButtonTextInfoRole : BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextInfoRole {
                override val primary: Color = white
                override val primaryActive: Color = white
                override val primaryHover: Color = white
                override val secondary: Color = black
                override val secondaryActive: Color = black
                override val secondaryHover: Color = black
            }

            class LightBannerButtonTextNeutralRole : BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextNeutralRole {
                override val primary: Color = white
                override val primaryActive: Color = white
                override val primaryHover: Color = white
                override val secondary: Color = black
                override val secondaryActive: Color = black
                override val secondaryHover: Color = black
            }

            /**
             * Identical to the attention text role, in line with the pending background sharing
             * the attention yellows.
             */
            class LightBannerButtonTextPendingRole : BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextPendingRole {
                override val primary: Color = black
                override val primaryActive: Color = black
                override val primaryHover: Color = black
                override val secondary: Color = black
                override val secondaryActive: Color = black
                override val secondaryHover: Color = black
            }

            class LightBannerButtonTextPositiveRole : BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextPositiveRole {
                override val primary: Color = white
                override val primaryActive: Color = white
                override val primaryHover: Color = white
                override val secondary: Color = black
                override val secondaryActive: Color = black
                override val secondaryHover: Color = black
            }
        }
    }

    /**
     * Body content colors for the banner, defined only for attention and pending. Callers needing
     * colors for critical, info, neutral or positive content cannot get them through this branch.
     */
    class LightBannerContentRole : BannerColor.BannerContentRole {
        override val attention: BannerColor.BannerContentRole.BannerContentAttentionRole =
            LightBannerContentAttentionRole()
        override val pending: BannerColor.BannerContentRole.BannerContentPendingRole =
            LightBannerContentPendingRole()

        /**
         * Primary is black and secondary is yellow9. The pending class below repeats both values.
         */
        class LightBannerContentAttentionRole : BannerColor.BannerContentRole.BannerContentAttentionRole {
            override val primary: Color = black
            override val secondary: Color = yellow9
        }

        class LightBannerContentPendingRole : BannerColor.BannerContentRole.BannerContentPendingRole {
            override val primary: Color = black
            override val secondary: Color = yellow9
        }
    }

    /**
     * Body text colors for the banner, again only for attention and pending, with a black primary
     * and a graphite12 secondary in both. Unlike the content branch, the secondary text color here
     * is a graphite step rather than a yellow one.
     */
    class LightBannerTextRole : BannerColor.BannerTextRole {
        override val attention: BannerColor.BannerTextRole.BannerTextAttentionRole =
            LightBannerTextAttentionRole()
        override val pending: BannerColor.BannerTextRole.BannerTextPendingRole =
            LightBannerTextPendingRole()

        /**
         * Its secondary graphite12 matches the resting secondary content of banner buttons, not
         * the yellow9 of banner content.
         */
        class LightBannerTextAttentionRole : BannerColor.BannerTextRole.BannerTextAttentionRole {
            override val primary: Color = black
            override val secondary: Color = graphite12
        }

        class LightBannerTextPendingRole : BannerColor.BannerTextRole.BannerTextPendingRole {
            override val primary: Color = black
            override val secondary: Color = graphite12
        }
    }
}
