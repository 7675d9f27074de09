package com.brivivio.zalratra.liveevents.model

import kotlinx.serialization.json.Json

/**
 * The one Json instance live events are decoded with. Unknown keys are ignored, so a server that
 * sends more fields than a model declares still decodes.
 */
object JsonInstanceProvider {
    private val json: Json = Json { ignoreUnknownKeys = true }

    fun provide(): Json = json
}
