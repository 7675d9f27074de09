/*
 * Converts presentation TaskType values to the data layer's TaskContentId. The when has no else
 * branch, so a new TaskType constant fails to compile until it gets a mapping here.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.onboardingdata.models.dto.TaskContentId

// Maps each task type to its task content id
fun TaskType.toTaskContentId() =
    when (this@toTaskContentId) {
        // Eligibility maps to the I9 signer content, while the I9 attachments task uses
        // VerificationDocuments.
        TaskType.EmploymentEligibility -> TaskContentId.EmployeeI9DocumentSigner
        TaskType.DirectDeposit -> TaskContentId.DirectDeposit
        // GoPaperless and Skills map to V2 content ids.
        TaskType.GoPaperless -> TaskContentId.GoPaperlessV2
        TaskType.WithholdingForms -> TaskContentId.WithholdingForms
        TaskType.EmergencyContacts -> TaskContentId.EmergencyContacts
        TaskType.I9DocumentAttachments -> TaskContentId.VerificationDocuments
        TaskType.SelfServiceProfile -> TaskContentId.Profile
        TaskType.PersonalInformation -> TaskContentId.PersonalInfoAndAdmin
        TaskType.StartFromScratch -> TaskContentId.CustomizeHandbookAndCheckTask
        TaskType.FillableForms -> TaskContentId.FillableForms
        TaskType.Skills -> TaskContentId.SkillsV2
        TaskType.Unknown -> TaskContentId.Unknown
    }
