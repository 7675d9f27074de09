package com.brivivio.zalratra.designsystem.zest.components.badge

/**
 * Selects the badge's background and text colour pair.
 */
enum class PctyBadgeNumberRole {
    /**
     * Used to draw attention to a specific element.
     */
    Attention,

    /**
     * Generic (branded) badge.
     */
    Brand,

    /**
     * Used to indicate a critical action has occurred or is required.
     */
    Critical,

    /**
     * Generic neutral badge that can be used as needed.
     */
    Default,

    /**
     * For calling out information.
     */
    Info,

    /**
     * For indicating a positive or successful condition or state.
     */
    Positive,
}
