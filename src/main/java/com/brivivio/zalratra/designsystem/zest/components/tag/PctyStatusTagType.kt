/*
 * Models a tag's style as a closed set of three variants, each carrying a role, an icon flag and a
 * size, so a when over the type can be exhaustive.
 */
package com.brivivio.zalratra.designsystem.zest.components.tag

sealed interface PctyStatusTagType {
    val role: PctyStatusTagRole
    val showIcon: Boolean
    val size: PctyStatusTagSize

    /**
     * Because size is declared in the body, it is left out of equals, hashCode, copy and toString.
     */
    data class Outline(
        override val role: PctyStatusTagRole,
        override val showIcon: Boolean
    ) : PctyStatusTagType {
        // Outline tags always use the default size.
        override val size: PctyStatusTagSize = PctyStatusTagSize.Default
    }

    data class Solid(
        override val role: PctyStatusTagRole,
        override val size: PctyStatusTagSize,
        override val showIcon: Boolean
    ) : PctyStatusTagType

    data class Subdued(
        override val role: PctyStatusTagRole,
        override val size: PctyStatusTagSize,
        override val showIcon: Boolean
    ) : PctyStatusTagType
}
