/*
 * Declares, as pure interfaces with no values or logic, the full set of Compose colors for
 * content, grouped by role so callers read a path such as critical.secondary or
 * decor.teal.primary. Implementations hold all the state and supply every value; nothing here
 * needs a particular call order. Most roles share the primary-to-quaternary ladder, but the number
 * of levels differs from role to role and from the matching text roles.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation

import androidx.compose.ui.graphics.Color

/**
 * All nineteen top-level members are abstract vals, so any implementation must provide each one;
 * adding a member breaks every implementer until it is filled in.
 */
interface ContentColor {
    // Text and Content
    val primary: Color
    val secondary: Color
    val tertiary: Color
    val quaternary: Color
    val disabled: Color
    val inverse: Color
    val neutral: ContentNeutralRole
    val interactive: ContentInteractiveRole
    val critical: ContentCriticalRole
    val magic: ContentMagicRole
    val positive: ContentPositiveRole
    val pending: ContentPendingRole
    val done: ContentDoneRole
    val attention: ContentAttentionRole
    val info: ContentInfoRole
    val selected: ContentSelectedRole
    val brand: ContentBrandRole
    val decor: ContentDecorRole

    // Persistent Content
    val persistent: ContentPersistentRole

    /**
     * Neutral stops at tertiary here, while TextNeutralRole goes to quaternary, so code shared
     * across both cannot map them level for level.
     */
    interface ContentNeutralRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
    }

    interface ContentInteractiveRole {
        val primary: Color
    }

    interface ContentCriticalRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
        val quaternary: Color
    }

    /**
     * Magic has three levels here but four in TextMagicRole.
     */
    interface ContentMagicRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
    }

    interface ContentPositiveRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
        val quaternary: Color
    }

    interface ContentPendingRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
        val quaternary: Color
    }

    interface ContentDoneRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
        val quaternary: Color
    }

    interface ContentAttentionRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
        val quaternary: Color
    }

    interface ContentInfoRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
        val quaternary: Color
    }

    interface ContentSelectedRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
    }

    /**
     * Brand offers only primary, unlike TextBrandRole's four levels.
     */
    interface ContentBrandRole {
        val primary: Color
    }

    /**
     * Decor adds one more nesting step, so a value is read as decor.teal.primary.
     */
    interface ContentDecorRole {
        val teal: ContentDecorTealRole

        interface ContentDecorTealRole {
            val primary: Color
            val secondary: Color
            val tertiary: Color
            val quaternary: Color
        }
    }

    /**
     * Persistent is split by white and black, whereas TextPersistentRole uses dark and light.
     */
    interface ContentPersistentRole {
        val white: Color
        val black: Color
    }
}
