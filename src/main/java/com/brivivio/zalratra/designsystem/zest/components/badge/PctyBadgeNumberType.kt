/*
 * Solid picks primary fills for most roles, and Default picks secondary shades.
 */
package com.brivivio.zalratra.designsystem.zest.components.badge

enum class PctyBadgeNumberType {
    Solid,
    Default,
}
