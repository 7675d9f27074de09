package com.brivivio.zalratra.corepresentation.components

/**
 * Identifies the surface shape of a shimmer placeholder.
 */
internal enum class PctyShimmerShape {
    /** Text-shaped placeholder. */
    Content,

    /** Rounded surface. */
    Rounded,

    /** Rectangular surface. */
    Rectangle,
}
