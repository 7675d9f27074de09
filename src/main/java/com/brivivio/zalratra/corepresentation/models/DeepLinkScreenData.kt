package com.brivivio.zalratra.corepresentation.models

/**
 * Data used for deep linking.
 * @param deeplinkName name of the screen for deep linking
 * @param deeplinkParams params of screen for correct passing of deep linking screen
 */
data class DeepLinkScreenData(
    val deeplinkName: String,
    val deeplinkParams: String,
)
