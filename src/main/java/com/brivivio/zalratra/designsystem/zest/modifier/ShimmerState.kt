package com.brivivio.zalratra.designsystem.zest.modifier

/**
 * Shimmer loading state provided to the composition.
 *
 * @param isLoading whether shimmer placeholders should be shown
 */
@JvmInline
value class ShimmerState(
    val isLoading: Boolean
)
