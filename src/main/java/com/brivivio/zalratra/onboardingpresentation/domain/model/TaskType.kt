/*
 * Enumerates onboarding task kinds; toTaskContentId maps each one, including Unknown, to a
 * TaskContentId.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

enum class TaskType {
    EmploymentEligibility,
    I9DocumentAttachments,
    PersonalInformation,
    WithholdingForms,
    EmergencyContacts,
    DirectDeposit,
    GoPaperless,
    SelfServiceProfile,
    StartFromScratch,
    FillableForms,
    Skills,
    Unknown
}
