package com.brivivio.zalratra.onboardingdata.repository

/**
 * Deletes an emergency contact from the task with the given [taskId].
 * If [contactId] is blank, this function will delete any draft field values associated with the
 * task instead.
 */
internal suspend fun OnboardingRepositoryImpl.deleteEmergencyContact(
    taskId: String,
    contactId: String
) {
    // A blank contactId never reaches the API; the task's stored draft field values are removed
    // instead.
    if (contactId.isBlank()) deleteDraftFieldValues(taskId)
    else api.deleteEmergencyContact(taskId, contactId)
}
