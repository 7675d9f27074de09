/*
 * Decodes a LiveChange's string as JSON into T and returns a Result, so decoding failures are
 * captured instead of thrown.
 */
@file:JvmName("LiveEventKt")

package com.brivivio.zalratra.liveevents.model

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

inline fun <reified T : Any> LiveEvent.LiveChange.getTypedResult(json: Json = JsonInstanceProvider.provide()) = runCatching {
    json.decodeFromString(json.serializersModule.serializer<T>(), change)
}
