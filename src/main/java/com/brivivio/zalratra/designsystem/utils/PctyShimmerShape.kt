/*
 * Four named shimmer shape options, each chosen by its constant.
 */
package com.brivivio.zalratra.designsystem.utils

enum class PctyShimmerShape {
    Content,
    Rounded,
    Rectangle,
    Pill,
}
