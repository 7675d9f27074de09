/*
 * Converts server task DTOs into presentation OnboardingTask models. Content ids become task types
 * and analytics labels, and raw integer codes become task and approval statuses. toOnboardingTask
 * converts the approval code first and hands the result to toTaskStatus, so a declined approval
 * can override the status code. A dependent task is mapped recursively into the blocking task.
 * Every function here is a pure mapping with no shared state.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingdata.models.dto.TaskContentId
import com.brivivio.zalratra.onboardingdata.models.dto.TaskContentId.*
import com.brivivio.zalratra.onboardingdata.models.dto.TaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.TaskPermissionsDto
import com.brivivio.zalratra.onboardingpresentation.domain.model.OnboardingTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskDueDays
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskPermissions
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.model.toDueDays

import kotlinx.datetime.TimeZone

/**
 * The approval code is converted twice: once to feed toTaskStatus and once for the approveStatus
 * property. blockedBy recurses through the dependentTask chain until a task has none. Each
 * blocking task reuses the same eventDueDays and always gets hasDraftValues false, because drafts
 * belong only to the outer task. A null taskPermissions stays null.
 */
internal fun TaskDto.toOnboardingTask(
    eventDueDays: TaskDueDays,
    hasDraftValues: Boolean,
    timeProvider: TimeProvider,
    timeZone: TimeZone,
): OnboardingTask = OnboardingTask(
    id = eTaskId,
    name = taskHeader,
    type = taskContentId.toTaskType(),
    status = status
        .toTaskStatus(requiresApproval, approveStatus.toApproveStatus()),
    taskDueDays = taskDueDate.toDueDays(timeProvider, timeZone),
    eventDueDays = eventDueDays,
    blockedBy = dependentTask?.toOnboardingTask(eventDueDays, hasDraftValues = false, timeProvider = timeProvider, timeZone = timeZone),
    declinedReason = declinedReason,
    isOptional = canBeWaived,
    hasDraftValues = hasDraftValues,
    approveStatus = approveStatus.toApproveStatus(),
    taskPermissions = taskPermissions?.toTaskPermissions(),
    analyticsName = taskContentId.analyticsName()
)

/**
 * The edit flag is inverted, so canEdit false gives isViewOnly true and canEdit true gives false.
 */
private fun TaskPermissionsDto.toTaskPermissions() = TaskPermissions(isViewOnly = !canEdit)

/**
 * Several ids share one type. The three I-9 eligibility ids all give EmploymentEligibility, and
 * both Go Paperless ids give GoPaperless, while the two direct deposit ids stay distinct. Any id
 * not listed here, including ids that analyticsName does handle, falls to TaskType.Unknown.
 */
internal fun TaskContentId.toTaskType() = when (this) {
    I9EmploymentEligibilityRetJuly2017, I9EmploymentEligibility, EmployeeI9DocumentSigner -> TaskType.EmploymentEligibility
    DirectDeposit -> TaskType.DirectDeposit
    DirectDepositV2 -> TaskType.DirectDepositV2
    GoPaperless, GoPaperlessV2 -> TaskType.GoPaperless
    WithholdingForms -> TaskType.WithholdingForms
    EmergencyContacts -> TaskType.EmergencyContacts
    VerificationDocuments -> TaskType.I9DocumentAttachments
    Profile -> TaskType.SelfServiceProfile
    PersonalInfoAndAdmin -> TaskType.PersonalInformation
    CustomizeHandbookAndCheckTask -> TaskType.StartFromScratch
    FillableForms -> TaskType.FillableForms
    SkillsV2 -> TaskType.Skills
    CustomFields -> TaskType.CustomFields
    I9EmploymentVerification -> TaskType.I9EmploymentVerification
    AssetManagement -> TaskType.AssetManagement
    else -> TaskType.Unknown
}

/**
 * Branches are tried top to bottom. For example, code 3 with a Declined approval gives Declined
 * because 3 is not 1. Code 1 with a Declined approval skips the first branch and reaches the
 * code-1 branches: it gives PendingAdminApproval when requiresApproval is true and Completed
 * otherwise. Codes outside 0 to 6 give Unknown.
 */
internal fun Int.toTaskStatus(requiresApproval: Boolean, approveStatus: ApproveStatus) =
    when {
        // a declined approval takes priority over the status code
        approveStatus == ApproveStatus.Declined && isNotCompletedByUser(this) -> TaskStatus.Declined
        this == 0 -> TaskStatus.NotStarted
        // A user-completed task that needs approval is Completed only once it is Approved.
        // NotApproved, Declined and Unknown approvals all keep it pending.
        this == 1 && requiresApproval && approveStatus != ApproveStatus.Approved -> TaskStatus.PendingAdminApproval
        this == 1 -> TaskStatus.Completed
        this == 2 -> TaskStatus.Waived
        this == 3 -> TaskStatus.Pending
        this == 4 -> TaskStatus.InProgress
        this == 5 -> TaskStatus.PendingAdminApproval
        this == 6 -> TaskStatus.Declined
        else -> TaskStatus.Unknown
    }

// status code 1 means the task was completed by the user
private fun isNotCompletedByUser(statusCode: Int) = statusCode != 1

/**
 * Any code outside 0 to 2, including negatives, maps to Unknown.
 */
internal fun Int.toApproveStatus() = when (this) {
    0 -> ApproveStatus.NotApproved
    1 -> ApproveStatus.Approved
    2 -> ApproveStatus.Declined
    else -> ApproveStatus.Unknown
}

/**
 * This when has no else branch, so the compiler requires every TaskContentId to appear, and adding
 * an id forces a label here. Some labels repeat. I9EmploymentEligibility and
 * EmployeeI9DocumentSigner share one label, and EmployerI9DocumentSigner shares its label with
 * I9EmploymentVerification.
 */
internal fun TaskContentId.analyticsName() = when (this) {
    I9EmploymentEligibilityRetJuly2017 -> "I-9 Employment Eligibility (Ret. July 2017)"
    I9EmploymentEligibility, EmployeeI9DocumentSigner -> "I-9 Employment Eligibility"
    DirectDeposit -> "Direct Deposit"
    DirectDepositV2 -> "Direct Deposits (new)"
    GoPaperless -> "Go Paperless (retired)"
    GoPaperlessV2 -> "Go Paperless"
    WithholdingForms -> "Withholding Forms"
    EmergencyContacts -> "Emergency Contacts"
    VerificationDocuments -> "I-9 Document Attachments"
    Profile -> "Employee Profile"
    PersonalInfoAndAdmin -> "Personal Information"
    CustomizeHandbookAndCheckTask -> "Start From Scratch"
    FillableForms -> "Fillable Form"
    SkillsV2 -> "Skills & Certifications"
    CustomFields -> "Custom Fields"
    I9EmploymentVerification -> "I-9 Employment Verification"
    AssetManagement -> "Asset Management"
    EmploymentStatus -> "Employee Hire"
    DeptPosition -> "Department Position"
    PayRate -> "Pay Rate"
    WorkLocation -> "Work Location"
    TaxSetup -> "Tax Setup"
    WithholdFederalTax -> "Federal Tax"
    WithholdStateTax -> "Primary State Tax"
    WithholdAdditionalStateTax -> "Non-Primary State Tax"
    WithholdLocalTaxes -> "Local Tax"
    CompanyProperty -> "Company Property"
    Events -> "Events"
    Skills -> "Skills"
    Union -> "Union"
    EligibilityVerificationRetJan2017 -> "Employee I9 (Ret. Jan 2017)"
    I9DocumentVerificationRetJan2017 -> "Employer I9 (Ret. Jan 2017)"
    BenefitsClass -> "Benefits Class"
    EVerify -> "E-Verify"
    I9EligibilityVerificationRetJuly2017 -> "I-9 Eligibility Verification (Ret. July 2017)"
    WebTime -> "Time & Labor"
    I9EligibilityVerification -> "I-9 Eligibility Verification"
    WorkLocationInternational -> "Work Location International"
    PersonalInformationInternational -> "Personal Information International"
    EmergencyContactsInternational -> "Emergency Contacts International"
    TaxSetupInternational -> "Tax Setup International"
    EmployerI9DocumentSigner -> "I-9 Employment Verification"
    ReviewTaxSetup -> "Review Tax Setup"
    AdditionalFields -> "Additional Fields"
    Unknown -> "Unknown"
}
