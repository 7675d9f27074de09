/*
 * Serializable payload of a due date, minimum OS and qualifying version strings, plus a toast.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class RetireDto(
    val dueDate: String,
    val minOsVersion: String,
    val qualifyingVersion: String,
    val toast: ToastDto,
)
