/*
 * Maps onboarding tasks to drawable icons and task statuses to tint colours. Icon choice checks
 * status and the view-only flag before task type, so a waived, view-only or completed task shows a
 * status icon whatever its type.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite900
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen800
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.TaskStatusUi

internal fun OnboardingTaskUi.getIcon() =
    if (status == TaskStatusUi.Waived || isViewOnly) {
        R.drawable.ic_waived
    } else if (status == TaskStatusUi.Completed) {
        R.drawable.ic_check_circle_solid
    } else {
        // This when has no else branch and must be exhaustive over TaskType, so a new task type
        // will not compile until it is given an icon here.
        when (type) {
            TaskType.EmploymentEligibility -> R.drawable.ic_shield_check
            TaskType.PersonalInformation -> R.drawable.ic_personal_info
            TaskType.I9EmploymentVerification,
            TaskType.I9DocumentAttachments,
            -> R.drawable.ic_identification
            TaskType.WithholdingForms,
            TaskType.FillableForms
            -> R.drawable.ic_files
            TaskType.EmergencyContacts -> R.drawable.ic_first_aid_kit
            TaskType.DirectDeposit,
            TaskType.DirectDepositV2,
            -> R.drawable.ic_direct_deposit
            TaskType.GoPaperless -> R.drawable.ic_leaf
            TaskType.SelfServiceProfile -> R.drawable.ic_self_service_profile
            TaskType.StartFromScratch -> R.drawable.ic_start_from_scratch
            TaskType.Skills -> R.drawable.ic_skill
            TaskType.CustomFields -> R.drawable.ic_custom_fields
            TaskType.AssetManagement -> R.drawable.ic_asset_management
            TaskType.Unknown -> R.drawable.ic_unsupported_task
        }
    }

internal fun TaskStatusUi.getIconTint() =
    when (this) {
        is TaskStatusUi.Completed -> legacyGreen800
        is TaskStatusUi.Blocked -> legacyGraphite900
        is TaskStatusUi.NotStarted,
        is TaskStatusUi.Pending,
        is TaskStatusUi.PendingAdminApproval,
        is TaskStatusUi.InProgress,
        is TaskStatusUi.Declined,
        is TaskStatusUi.Waived,
        is TaskStatusUi.Unknown,
        -> legacyTextDark
    }
