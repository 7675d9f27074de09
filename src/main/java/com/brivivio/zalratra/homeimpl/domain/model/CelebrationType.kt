/*
 * Celebration kinds, each paired with the portal type string it corresponds to.
 */
package com.brivivio.zalratra.homeimpl.domain.model

enum class CelebrationType(val portalType: String) {
    Anniversary("anniversaryDetail"),
    Birthday("birthdayDetail"),
    NewEmployee("newEmployeeWelcomePostSummary"),
    Unknown(portalType = "");

}
