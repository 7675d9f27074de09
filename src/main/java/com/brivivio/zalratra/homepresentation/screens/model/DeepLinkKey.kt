/*
 * Maps each deep link kind to the fixed string key that identifies it, exposed through key.
 */
package com.brivivio.zalratra.homepresentation.screens.model

enum class DeepLinkKey(val key: String) {
    DirectDeposit("directDeposit"),
    SurveyOpenLinks("surveyOpenLinks"),
    SurveyInstanceParticipants("surveyInstanceParticipants"),
    SurveyDetailScreen("surveyDetails"),
    BenefitsEnrollment("benefitsEnrollment")
}
