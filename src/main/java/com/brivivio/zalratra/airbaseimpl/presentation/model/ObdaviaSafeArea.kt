/*
 * Carries top, bottom and bottom-navigation inset heights as floats, each defaulting to zero.
 */
package com.brivivio.zalratra.airbaseimpl.presentation.model

data class ObdaviaSafeArea(
    val topSafeAreaHeight: Float = 0f,
    val bottomSafeAreaHeight: Float = 0f,
    val bottomNavigationHeight: Float = 0f,
)
