/*
 * Supplies the dark-theme colour values for banners by implementing BannerColor as a tree of
 * nested role objects. The tree has banner border, button (split into background, border, content
 * and text), banner content and banner text, and each is divided by tone such as attention,
 * critical, info, neutral, pending and positive. Every node is built eagerly when its parent is
 * constructed, so one DarkBannerColor instance holds the whole tree. Callers read a colour by
 * walking properties, for example button.background.critical.primaryHover. All values are fixed
 * vals taken from the shared palette tokens, so there is no mutable state and no required call
 * order.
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
 * Root of the tree. Each property initializer below creates a new nested object, so every new
 * DarkBannerColor allocates its own full set of role objects rather than sharing one with other
 * instances. The nested classes are plain nested (not inner) classes, so they hold no reference
 * back to this instance and can also be constructed on their own.
 */
class DarkBannerColor : BannerColor {

    override val border: BannerColor.BannerBorderRole = DarkBannerBorderRole()

    /**
     * Every tone in this role sets secondary to white, so in this theme the banner border colour
     * does not vary by tone. To make one tone stand out, change only that tone's nested class,
     * because the six classes share no value.
     */
    class DarkBannerBorderRole : BannerColor.BannerBorderRole {

        override val attention: BannerColor.BannerBorderRole.BannerBorderAttentionRole = DarkBannerBorderAttentionRole()

        class DarkBannerBorderAttentionRole : BannerColor.BannerBorderRole.BannerBorderAttentionRole {
            override val secondary = white
        }

        override val critical: BannerColor.BannerBorderRole.BannerBorderCriticalRole = DarkBannerBorderCriticalRole()

        class DarkBannerBorderCriticalRole : BannerColor.BannerBorderRole.BannerBorderCriticalRole {
            override val secondary = white
        }

        override val info: BannerColor.BannerBorderRole.BannerBorderInfoRole = DarkBannerBorderInfoRole()

        class DarkBannerBorderInfoRole : BannerColor.BannerBorderRole.BannerBorderInfoRole {
            override val secondary = white
        }

        override val neutral: BannerColor.BannerBorderRole.BannerBorderNeutralRole = DarkBannerBorderNeutralRole()

        class DarkBannerBorderNeutralRole : BannerColor.BannerBorderRole.BannerBorderNeutralRole {
            override val secondary = white
        }

        override val pending: BannerColor.BannerBorderRole.BannerBorderPendingRole = DarkBannerBorderPendingRole()

        class DarkBannerBorderPendingRole : BannerColor.BannerBorderRole.BannerBorderPendingRole {
            override val secondary = white
        }

        override val positive: BannerColor.BannerBorderRole.BannerBorderPositiveRole = DarkBannerBorderPositiveRole()

        class DarkBannerBorderPositiveRole : BannerColor.BannerBorderRole.BannerBorderPositiveRole {
            override val secondary = white
        }
    }

    /**
     * Groups the four button sub-roles: background, border, content and text. Each sub-role
     * repeats the same six tones, so a button colour lookup always needs three steps (sub-role,
     * tone, state) below this property.
     */
    override val button: BannerColor.BannerButtonRole = DarkBannerButtonRole()

    class DarkBannerButtonRole : BannerColor.BannerButtonRole {

        override val background: BannerColor.BannerButtonRole.BannerButtonBackgroundRole = DarkBannerButtonBackgroundRole()

        // Critical, info, neutral and positive follow one shape: primary uses the 11 token of
        // their hue, primaryActive and primaryHover the 8 token, secondary the 5 token, and
        // secondaryActive and secondaryHover the 6 token. For example, critical gives red11, red8,
        // red8, red5, red6, red6. Attention and pending break that shape and use the lower yellow
        // tokens throughout.
        class DarkBannerButtonBackgroundRole : BannerColor.BannerButtonRole.BannerButtonBackgroundRole {

            override val attention: BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundAttentionRole = DarkBannerButtonBackgroundAttentionRole()

            class DarkBannerButtonBackgroundAttentionRole : BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundAttentionRole {
                override val primary = yellow5
                // In every background tone, the active and hover states resolve to the same token,
                // here yellow4 for both primary states. Giving hover and active different colours
                // means editing both lines in each tone you want to change.
                override val primaryActive = yellow4
                override val primaryHover = yellow4
                override val secondary = yellow5
                override val secondaryActive = yellow6
                // The secondary states go one token up from the resting secondary (yellow5 to
                // yellow6), while the primary states go one token down (yellow5 to yellow4). The
                // other hues move in the opposite direction for primary, from 11 down to 8.
                override val secondaryHover = yellow6
            }

            override val critical: BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundCriticalRole = DarkBannerButtonBackgroundCriticalRole()

            class DarkBannerButtonBackgroundCriticalRole : BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundCriticalRole {
                override val primary = red11
                override val primaryActive = red8
                override val primaryHover = red8
                override val secondary = red5
                override val secondaryActive = red6
                override val secondaryHover = red6
            }

            override val info: BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundInfoRole = DarkBannerButtonBackgroundInfoRole()

            class DarkBannerButtonBackgroundInfoRole : BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundInfoRole {
                // Same token steps as critical with blue in place of red. Keeping the four regular
                // tones aligned makes a change to one of them easy to copy to the others.
                override val primary = blue11
                override val primaryActive = blue8
                override val primaryHover = blue8
                override val secondary = blue5
                override val secondaryActive = blue6
                override val secondaryHover = blue6
            }

            override val neutral: BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundNeutralRole = DarkBannerButtonBackgroundNeutralRole()

            class DarkBannerButtonBackgroundNeutralRole : BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundNeutralRole {
                override val primary = graphite11
                override val primaryActive = graphite8
                override val primaryHover = graphite8
                override val secondary = graphite5
                override val secondaryActive = graphite6
                override val secondaryHover = graphite6
            }

            override val pending: BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundPendingRole = DarkBannerButtonBackgroundPendingRole()

            // Pending repeats attention token for token, both for these background values and for
            // the content and text tones further down. If the two should stay visually identical,
            // any edit to one has to be copied to the other.
            class DarkBannerButtonBackgroundPendingRole : BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundPendingRole {
                override val primary = yellow5
                override val primaryActive = yellow4
                override val primaryHover = yellow4
                override val secondary = yellow5
                override val secondaryActive = yellow6
                override val secondaryHover = yellow6
            }

            override val positive: BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundPositiveRole = DarkBannerButtonBackgroundPositiveRole()

            class DarkBannerButtonBackgroundPositiveRole : BannerColor.BannerButtonRole.BannerButtonBackgroundRole.BannerButtonBackgroundPositiveRole {
                override val primary = green11
                override val primaryActive = green8
                override val primaryHover = green8
                override val secondary = green5
                override val secondaryActive = green6
                override val secondaryHover = green6
            }
        }

        override val border: BannerColor.BannerButtonRole.BannerButtonBorderRole = DarkBannerButtonBorderRole()

        // Button borders are invisible in this theme. Every tone's secondary and the inverse value
        // are Color(0x00FFFFFF), and primary is Color(0x00000000). In the Compose Int constructor
        // the top byte is alpha, so all of these have alpha zero and draw nothing whatever their
        // RGB part is.
        class DarkBannerButtonBorderRole : BannerColor.BannerButtonRole.BannerButtonBorderRole {

            override val attention: BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderAttentionRole = DarkBannerButtonBorderAttentionRole()

            class DarkBannerButtonBorderAttentionRole : BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderAttentionRole {
                // The white RGB bits only show if some caller replaces the alpha, for instance
                // through Color.copy. As written, this value renders exactly like the black-based
                // transparent primary below.
                override val secondary = Color(0x00FFFFFF)
            }

            override val critical: BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderCriticalRole = DarkBannerButtonBorderCriticalRole()

            class DarkBannerButtonBorderCriticalRole : BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderCriticalRole {
                override val secondary = Color(0x00FFFFFF)
            }

            override val info: BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderInfoRole = DarkBannerButtonBorderInfoRole()

            class DarkBannerButtonBorderInfoRole : BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderInfoRole {
                override val secondary = Color(0x00FFFFFF)
            }

            override val neutral: BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderNeutralRole = DarkBannerButtonBorderNeutralRole()

            class DarkBannerButtonBorderNeutralRole : BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderNeutralRole {
                override val secondary = Color(0x00FFFFFF)
            }

            override val pending: BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderPendingRole = DarkBannerButtonBorderPendingRole()

            class DarkBannerButtonBorderPendingRole : BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderPendingRole {
                override val secondary = Color(0x00FFFFFF)
            }

            override val positive: BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderPositiveRole = DarkBannerButtonBorderPositiveRole()

            class DarkBannerButtonBorderPositiveRole : BannerColor.BannerButtonRole.BannerButtonBorderRole.BannerButtonBorderPositiveRole {
                override val secondary = Color(0x00FFFFFF)
            }

            // Color equality in Compose compares the packed value. This transparent white is
            // therefore not equal to Color.Transparent, even though both draw nothing, so any code
            // that checks a border colour against Color.Transparent would treat inverse and the
            // tone secondaries differently from primary.
            override val inverse = Color(0x00FFFFFF)
            // This is the same packed value as Color.Transparent, so primary is the only button
            // border value that compares equal to it.
            override val primary = Color(0x00000000)
        }

        override val content: BannerColor.BannerButtonRole.BannerButtonContentRole = DarkBannerButtonContentRole()

        // Content colours pair with the backgrounds above. Attention and pending, whose
        // backgrounds use yellow tokens, get black primary content. Critical, info, neutral and
        // positive, whose primaries sit on the 11 tokens, get white. Across all six tones,
        // secondary is graphite12 and secondaryActive and secondaryHover are black, so only the
        // resting secondary differs from its states.
        class DarkBannerButtonContentRole : BannerColor.BannerButtonRole.BannerButtonContentRole {

            override val attention: BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentAttentionRole = DarkBannerButtonContentAttentionRole()

            class DarkBannerButtonContentAttentionRole : BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentAttentionRole {
                // All three primary states are black, so pressing or hovering an attention button
                // does not change its content colour. The state change shows only through the
                // background tokens.
                override val primary = black
                override val primaryActive = black
                override val primaryHover = black
                override val secondary = graphite12
                override val secondaryActive = black
                override val secondaryHover = black
            }

            override val critical: BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentCriticalRole = DarkBannerButtonContentCriticalRole()

            class DarkBannerButtonContentCriticalRole : BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentCriticalRole {
                // White primary content against the red11 primary background, while the secondary
                // states fall back to the same graphite12 and black values as every other tone.
                override val primary = white
                override val primaryActive = white
                override val primaryHover = white
                override val secondary = graphite12
                override val secondaryActive = black
                override val secondaryHover = black
            }

            override val info: BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentInfoRole = DarkBannerButtonContentInfoRole()

            class DarkBannerButtonContentInfoRole : BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentInfoRole {
                override val primary = white
                override val primaryActive = white
                override val primaryHover = white
                override val secondary = graphite12
                override val secondaryActive = black
                override val secondaryHover = black
            }

            override val neutral: BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentNeutralRole = DarkBannerButtonContentNeutralRole()

            class DarkBannerButtonContentNeutralRole : BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentNeutralRole {
                override val primary = white
                override val primaryActive = white
                override val primaryHover = white
                override val secondary = graphite12
                override val secondaryActive = black
                override val secondaryHover = black
            }

            override val pending: BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentPendingRole = DarkBannerButtonContentPendingRole()

            class DarkBannerButtonContentPendingRole : BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentPendingRole {
                override val primary = black
                override val primaryActive = black
                override val primaryHover = black
                override val secondary = graphite12
                override val secondaryActive = black
                override val secondaryHover = black
            }

            override val positive: BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentPositiveRole = DarkBannerButtonContentPositiveRole()

            class DarkBannerButtonContentPositiveRole : BannerColor.BannerButtonRole.BannerButtonContentRole.BannerButtonContentPositiveRole {
                override val primary = white
                override val primaryActive = white
                override val primaryHover = white
                override val secondary = graphite12
                override val secondaryActive = black
                override val secondaryHover = black
            }
        }

        override val text: BannerColor.BannerButtonRole.BannerButtonTextRole = DarkBannerButtonTextRole()

        // Text repeats the content pattern for primary: black for attention and pending, white for
        // the other four. Unlike content, the text secondary is black at rest as well as in its
        // active and hover states for all six tones. A resting secondary button can therefore show
        // graphite12 content next to black text.
        class DarkBannerButtonTextRole : BannerColor.BannerButtonRole.BannerButtonTextRole {

            override val attention: BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextAttentionRole = DarkBannerButtonTextAttentionRole()

            class DarkBannerButtonTextAttentionRole : BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextAttentionRole {
                // Attention text is black in all six states, so this class holds a single colour.
                // Changing it for one state means breaking that uniformity on purpose.
                override val primary = black
                override val primaryActive = black
                override val primaryHover = black
                override val secondary = black
                override val secondaryActive = black
                override val secondaryHover = black
            }

            override val critical: BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextCriticalRole = DarkBannerButtonTextCriticalRole()

            class DarkBannerButtonTextCriticalRole : BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextCriticalRole {
                override val primary = white
                override val primaryActive = white
                override val primaryHover = white
                override val secondary = black
                override val secondaryActive = black
                override val secondaryHover = black
            }

            override val info: BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextInfoRole = DarkBannerButtonTextInfoRole()

            class DarkBannerButtonTextInfoRole : BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextInfoRole {
                override val primary = white
                override val primaryActive = white
                override val primaryHover = white
                override val secondary = black
                override val secondaryActive = black
                override val secondaryHover = black
            }

            override val neutral: BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextNeutralRole = DarkBannerButtonTextNeutralRole()

            class DarkBannerButtonTextNeutralRole : BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextNeutralRole {
                override val primary = white
                override val primaryActive = white
                override val primaryHover = white
                override val secondary = black
                override val secondaryActive = black
                override val secondaryHover = black
            }

            override val pending: BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextPendingRole = DarkBannerButtonTextPendingRole()

            // Identical to the attention text class, as with the pending background and content
            // classes. Keep them in step if the two tones are meant to match.
            class DarkBannerButtonTextPendingRole : BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextPendingRole {
                override val primary = black
                override val primaryActive = black
                override val primaryHover = black
                override val secondary = black
                override val secondaryActive = black
                override val secondaryHover = black
            }

            override val positive: BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextPositiveRole = DarkBannerButtonTextPositiveRole()

            class DarkBannerButtonTextPositiveRole : BannerColor.BannerButtonRole.BannerButtonTextRole.BannerButtonTextPositiveRole {
                override val primary = white
                override val primaryActive = white
                override val primaryHover = white
                override val secondary = black
                override val secondaryActive = black
                override val secondaryHover = black
            }
        }
    }

    /**
     * The banner-level content role defines only the attention and pending tones, and their values
     * are identical: black primary and yellow9 secondary. This differs from the button content
     * role, which uses graphite12 for secondary.
     */
    override val content: BannerColor.BannerContentRole = DarkBannerContentRole()

    class DarkBannerContentRole : BannerColor.BannerContentRole {

        override val attention: BannerColor.BannerContentRole.BannerContentAttentionRole = DarkBannerContentAttentionRole()

        class DarkBannerContentAttentionRole : BannerColor.BannerContentRole.BannerContentAttentionRole {
            override val primary = black
            // The only yellow9 use in this theme. Every other yellow token here belongs to the
            // button background role.
            override val secondary = yellow9
        }

        override val pending: BannerColor.BannerContentRole.BannerContentPendingRole = DarkBannerContentPendingRole()

        class DarkBannerContentPendingRole : BannerColor.BannerContentRole.BannerContentPendingRole {
            override val primary = black
            override val secondary = yellow9
        }
    }

    /**
     * Like the banner content role, this role defines only attention and pending, both with black
     * primary and graphite12 secondary. This matches the resting secondary colour that the button
     * content role uses.
     */
    override val text: BannerColor.BannerTextRole = DarkBannerTextRole()

    class DarkBannerTextRole : BannerColor.BannerTextRole {

        override val attention: BannerColor.BannerTextRole.BannerTextAttentionRole = DarkBannerTextAttentionRole()

        class DarkBannerTextAttentionRole : BannerColor.BannerTextRole.BannerTextAttentionRole {
            // Black primary text on attention and pending banners matches the black primary button
            // text and content chosen for the same two tones.
            override val primary = black
            override val secondary = graphite12
        }

        override val pending: BannerColor.BannerTextRole.BannerTextPendingRole = DarkBannerTextPendingRole()

        class DarkBannerTextPendingRole : BannerColor.BannerTextRole.BannerTextPendingRole {
            override val primary = black
            override val secondary = graphite12
        }
    }
}
