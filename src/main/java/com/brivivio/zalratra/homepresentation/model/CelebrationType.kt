/*
 * Lists celebration kinds, each paired with its portal type string.
 */
package com.brivivio.zalratra.homepresentation.model

enum class CelebrationType(val portalType: String) {
    Anniversary("anniversaryDetail"),
    Birthday("birthdayDetail"),
    NewEmployee("newEmployeeWelcomePostSummary"),
    Unknown("")
}
