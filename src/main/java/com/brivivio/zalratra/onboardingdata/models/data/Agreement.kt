package com.brivivio.zalratra.onboardingdata.models.data

/**
 * One paperless-delivery agreement of the Go Paperless task. isChecked is what the user has
 * chosen now (a saved draft wins over the task); isFromOriginalTask is what the task itself held.
 */
data class Agreement(
    val id: String?,
    val isEnabled: Boolean = true,
    val isChecked: Boolean,
    val isFromOriginalTask: Boolean,
)
