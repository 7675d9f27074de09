/*
 * Converts the taskType column between stored text and TaskType values for Room. Reading maps each
 * of sixteen known strings to its TaskType and anything else to Unknown. Writing maps every
 * TaskType back to the same string, so each known value survives a round trip. For example,
 * "DirectDepositV2" reads as DirectDepositV2 and writes back as "DirectDepositV2".
 */
package com.brivivio.zalratra.onboardingdata.storage.fieldscache

import androidx.room.TypeConverter
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingdata.models.data.TaskType.*

class OnboardingTaskTypeConverter {

    // Unrecognised text such as "Foo" falls to the else branch and becomes Unknown. If that value
    // is saved again, it is stored as "Unknown", so the original text is not kept.
    @TypeConverter
    fun toTaskFieldType(value: String): TaskType {
        return when (value) {
            PERSONAL_INFO_CONST -> PersonalInformation
            SKILLS_CONST -> Skills
            SELF_SERVICE_PROFILE_CONST -> SelfServiceProfile
            GO_PAPERLESS_CONST -> GoPaperless
            I_9_EMPLOYMENT_VERIFICATION_CONST -> I9EmploymentVerification
            I_9_DOCUMENTS_CONST -> I9DocumentAttachments
            ASSET_MANAGEMENT_CONST -> AssetManagement
            START_FROM_SCRATCH_CONST -> StartFromScratch
            EMPLOYMENT_ELIGIBILTY_CONST -> EmploymentEligibility
            CUSTOM_FIELDS_CONST -> CustomFields
            FILLABLE_FORMS_DISPLAY_ONLY_CONST -> FillableForms
            EMERGENCY_CONTACTS_CONST -> EmergencyContacts
            DIRECT_DEPOSIT_CONST_V2 -> DirectDepositV2
            // The stored "Unknown" text and any unrecognised text give the same result.
            OTHER_CONST -> Unknown
            DIRECT_DEPOSIT -> DirectDeposit
            WITHHOLDING_FORMS -> WithholdingForms
            else -> Unknown
        }
    }

    // The when has no else, so it covers every TaskType. Adding a TaskType member stops
    // compilation until a string is mapped here, and a string missing from toTaskFieldType reads
    // back as Unknown.
    @TypeConverter
    fun fromTaskFieldType(value: TaskType): String {
        return when (value) {
            EmploymentEligibility -> EMPLOYMENT_ELIGIBILTY_CONST
            I9DocumentAttachments -> I_9_DOCUMENTS_CONST
            PersonalInformation -> PERSONAL_INFO_CONST
            WithholdingForms -> WITHHOLDING_FORMS
            EmergencyContacts -> EMERGENCY_CONTACTS_CONST
            DirectDeposit -> DIRECT_DEPOSIT
            DirectDepositV2 -> DIRECT_DEPOSIT_CONST_V2
            GoPaperless -> GO_PAPERLESS_CONST
            SelfServiceProfile -> SELF_SERVICE_PROFILE_CONST
            StartFromScratch -> START_FROM_SCRATCH_CONST
            FillableForms -> FILLABLE_FORMS_DISPLAY_ONLY_CONST
            Skills -> SKILLS_CONST
            CustomFields -> CUSTOM_FIELDS_CONST
            I9EmploymentVerification -> I_9_EMPLOYMENT_VERIFICATION_CONST
            AssetManagement -> ASSET_MANAGEMENT_CONST
            Unknown -> OTHER_CONST
        }
    }

    // These strings are the persisted values, so changing one makes existing rows with the old
    // text read back as Unknown.
    companion object {
        private const val I_9_DOCUMENTS_CONST = "I9DocumentAttachments"
        private const val EMPLOYMENT_ELIGIBILTY_CONST = "EmploymentEligibility"
        private const val PERSONAL_INFO_CONST = "PersonalInformation"
        private const val WITHHOLDING_FORMS = "WithholdingForms"
        private const val EMERGENCY_CONTACTS_CONST = "EmergencyContacts"
        private const val DIRECT_DEPOSIT = "DirectDeposit"
        private const val DIRECT_DEPOSIT_CONST_V2 = "DirectDepositV2"
        private const val GO_PAPERLESS_CONST = "GoPaperless"
        private const val SELF_SERVICE_PROFILE_CONST = "SelfServiceProfile"
        private const val START_FROM_SCRATCH_CONST = "StartFromScratch"
        private const val FILLABLE_FORMS_DISPLAY_ONLY_CONST = "FillableForms"
        private const val SKILLS_CONST = "Skills"
        private const val CUSTOM_FIELDS_CONST = "CustomFields"
        private const val I_9_EMPLOYMENT_VERIFICATION_CONST = "I9EmploymentVerification"
        private const val ASSET_MANAGEMENT_CONST = "AssetManagement"
        private const val OTHER_CONST = "Unknown"
    }
}
