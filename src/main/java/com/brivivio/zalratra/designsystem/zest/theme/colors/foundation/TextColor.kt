/*
 * Declares, as interfaces only, the Compose colors for text, grouped by role so a caller reads a
 * path such as positive.tertiary or decor.teal.quaternary. Implementations own every value, and
 * nothing here holds state or sets a call order. The role names match those for content, though
 * several roles here carry more levels, and the persistent pair is named differently.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation

import androidx.compose.ui.graphics.Color

/**
 * Every member is an abstract val, so an implementation must supply all nineteen top-level entries
 * and each nested role in full.
 */
interface TextColor {
    val primary: Color
    val secondary: Color
    val tertiary: Color
    val quaternary: Color
    val disabled: Color
    val inverse: Color
    val neutral: TextNeutralRole
    val interactive: TextInteractiveRole
    val critical: TextCriticalRole
    val magic: TextMagicRole
    val positive: TextPositiveRole
    val pending: TextPendingRole
    val done: TextDoneRole
    val attention: TextAttentionRole
    val info: TextInfoRole
    val selected: TextSelectedRole
    val brand: TextBrandRole
    val decor: TextDecorRole

    // Persistent Text
    val persistent: TextPersistentRole

    /**
     * Neutral has four levels here but three in ContentNeutralRole.
     */
    interface TextNeutralRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
        val quaternary: Color
    }

    interface TextInteractiveRole {
        val primary: Color
    }

    interface TextCriticalRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
        val quaternary: Color
    }

    /**
     * Magic reaches quaternary here, one level deeper than its content counterpart.
     */
    interface TextMagicRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
        val quaternary: Color
    }

    interface TextPositiveRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
        val quaternary: Color
    }

    interface TextPendingRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
        val quaternary: Color
    }

    interface TextDoneRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
        val quaternary: Color
    }

    interface TextAttentionRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
        val quaternary: Color
    }

    interface TextInfoRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
        val quaternary: Color
    }

    interface TextSelectedRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
    }

    /**
     * Brand has four levels, while ContentBrandRole has only primary.
     */
    interface TextBrandRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
        val quaternary: Color
    }

    /**
     * Decor nests one level further, so a value is read as decor.teal and then by level.
     */
    interface TextDecorRole {
        val teal: TextDecorTealRole

        interface TextDecorTealRole {
            val primary: Color
            val secondary: Color
            val tertiary: Color
            val quaternary: Color
        }
    }

    /**
     * Persistent text is split by dark and light, whereas persistent content uses white and black,
     * so the two cannot be matched by name.
     */
    interface TextPersistentRole {
        val dark: Color
        val light: Color
    }
}
