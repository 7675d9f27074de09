/*
 * Program data for a recognition, with an optional milestone year count.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

data class RecognitionProgram(
    val milestoneDate: String,
    val title: String,
    val milestoneYearCount: Int?,
)
