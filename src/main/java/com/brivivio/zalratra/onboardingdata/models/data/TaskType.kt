/*
 * Enumerates the onboarding task kinds and maps each one to a TaskContentId. The when has no else
 * branch, so a new entry fails compilation until it gets a mapping.
 */
package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.onboardingdata.models.dto.TaskContentId

/**
 * Entries use PascalCase rather than upper case, and this suppression keeps the naming inspection
 * from flagging them.
 */
@Suppress("EnumEntryName")
enum class TaskType {
    EmploymentEligibility,
    I9DocumentAttachments,
    PersonalInformation,
    WithholdingForms,
    EmergencyContacts,
    DirectDeposit,
    DirectDepositV2,
    GoPaperless,
    SelfServiceProfile,
    StartFromScratch,
    FillableForms,
    Skills,
    CustomFields,
    I9EmploymentVerification,
    AssetManagement,
    Unknown //To manage undefined tasks
}

fun TaskType.toTaskContentId(): TaskContentId =
    when (this) {
        // Names do not line up here: EmploymentEligibility maps to the I9 document signer, while
        // I9EmploymentVerification below has its own id.
        TaskType.EmploymentEligibility -> TaskContentId.EmployeeI9DocumentSigner
        TaskType.DirectDeposit -> TaskContentId.DirectDeposit
        TaskType.DirectDepositV2 -> TaskContentId.DirectDepositV2
        // GoPaperless has a single entry yet maps to the V2 id, whereas DirectDeposit keeps both
        // versions apart.
        TaskType.GoPaperless -> TaskContentId.GoPaperlessV2
        TaskType.WithholdingForms -> TaskContentId.WithholdingForms
        TaskType.EmergencyContacts -> TaskContentId.EmergencyContacts
        TaskType.I9DocumentAttachments -> TaskContentId.VerificationDocuments
        TaskType.SelfServiceProfile -> TaskContentId.Profile
        TaskType.PersonalInformation -> TaskContentId.PersonalInfoAndAdmin
        TaskType.StartFromScratch -> TaskContentId.CustomizeHandbookAndCheckTask
        TaskType.FillableForms -> TaskContentId.FillableForms
        TaskType.Skills -> TaskContentId.SkillsV2
        TaskType.CustomFields -> TaskContentId.CustomFields
        TaskType.I9EmploymentVerification -> TaskContentId.I9EmploymentVerification
        TaskType.AssetManagement -> TaskContentId.AssetManagement
        TaskType.Unknown -> TaskContentId.Unknown
    }
