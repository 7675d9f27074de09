/*
 * Serializable holder of top and bottom safe-area heights and the tab bar height.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Constants(
    val topSafeAreaHeight: Float,
    val bottomSafeAreaHeight: Float,
    val tabBarHeight: Float,
)
