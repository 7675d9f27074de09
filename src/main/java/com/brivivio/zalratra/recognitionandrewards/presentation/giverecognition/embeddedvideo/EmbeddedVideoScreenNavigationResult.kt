/*
 * Carries a video's url and html; Serializable so it can travel in a Bundle.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.embeddedvideo

import java.io.Serializable

data class EmbeddedVideoScreenNavigationResult(
    val url: String,
    val html: String,
) : Serializable
