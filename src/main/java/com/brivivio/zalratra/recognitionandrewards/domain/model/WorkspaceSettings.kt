/*
 * Holds workspace notification and birthday and anniversary sharing preferences; every field is
 * nullable, so readers must handle null for each one.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

data class WorkspaceSettings(
    val isNotificationsEnabledForDirectReports: Boolean?,
    val isShareBirthdaysEnabled: Boolean?,
    val birthdayVisibility: Visibility?,
    val isShareAnniversaryEnabled: Boolean?,
    val anniversaryVisibility: Visibility?
) {
    enum class Visibility {
        Public,
        Private
    }
}
