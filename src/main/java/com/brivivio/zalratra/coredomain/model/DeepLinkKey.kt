/*
 * Deep link destinations, each carrying the string key used to match it; keys differ from constant
 * names, so compare using key, not name.
 */
package com.brivivio.zalratra.coredomain.model

enum class DeepLinkKey(
    val key: String,
) {
    DirectDeposit("directDeposit"),
    SurveyOpenLinks("surveyOpenLinks"),
    SurveyInstanceParticipants("surveyInstanceParticipants"),
    SurveyDetailScreen("surveyDetails"),
    BenefitsEnrollment("benefitsEnrollment"),
    FillableFormReview("noDecode_fillableFormReview"),
    KnowledgeBase("peak"),
    KnowledgeBaseW2("peakW2"),
    Misc("misc"),
}
