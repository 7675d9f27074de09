/*
 * Gives a recognition's string id its own type, apart from other strings.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model

@JvmInline
value class RecognitionId(val value: String)
