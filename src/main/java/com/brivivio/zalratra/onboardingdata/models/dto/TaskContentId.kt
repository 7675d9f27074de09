/*
 * Maps the numeric task content codes sent by the server to named task kinds, so task payloads
 * parse into a typed enum rather than raw strings. Each constant's @Json name is the string the
 * JSON carries, while the Kotlin name is used only in code. Codes 1030 and 1032 through 1034 have
 * no constant here.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TaskContentId {
    @Json(name = "1000")
    CustomizeHandbookAndCheckTask,

    @Json(name = "1001")
    PersonalInfoAndAdmin,

    @Json(name = "1002")
    EmploymentStatus,

    @Json(name = "1003")
    DeptPosition,

    @Json(name = "1004")
    PayRate,

    @Json(name = "1005")
    WorkLocation,

    @Json(name = "1006")
    TaxSetup,

    @Json(name = "1007")
    WithholdFederalTax,

    @Json(name = "1008")
    WithholdStateTax,

    @Json(name = "1009")
    WithholdingForms,

    @Json(name = "1010")
    WithholdAdditionalStateTax,

    @Json(name = "1011")
    WithholdLocalTaxes,

    @Json(name = "1012")
    DirectDeposit,

    @Json(name = "1013")
    EmergencyContacts,

    @Json(name = "1014")
    Profile,

    @Json(name = "1015")
    CompanyProperty,

    @Json(name = "1016")
    Events,

    @Json(name = "1017")
    Skills,

    @Json(name = "1018")
    Union,

    @Json(name = "1019")
    EligibilityVerificationRetJan2017,

    @Json(name = "1020")
    I9DocumentVerificationRetJan2017,

    @Json(name = "1021")
    BenefitsClass,

    @Json(name = "1022")
    EVerify,

    @Json(name = "1023")
    I9EmploymentEligibilityRetJuly2017,

    @Json(name = "1024")
    I9EligibilityVerificationRetJuly2017,

    @Json(name = "1025")
    WebTime,

    @Json(name = "1026")
    I9EmploymentEligibility,

    @Json(name = "1027")
    I9EligibilityVerification,

    @Json(name = "1028")
    WorkLocationInternational,

    @Json(name = "1029")
    PersonalInformationInternational,

    @Json(name = "1031")
    EmergencyContactsInternational,

    @Json(name = "1035")
    TaxSetupInternational,

    @Json(name = "1036")
    EmployeeI9DocumentSigner,

    @Json(name = "1037")
    EmployerI9DocumentSigner,

    @Json(name = "1038")
    ReviewTaxSetup,

    @Json(name = "1039")
    VerificationDocuments,

    @Json(name = "1040")
    GoPaperless,

    @Json(name = "1041")
    AdditionalFields,

    @Json(name = "1042")
    GoPaperlessV2,

    @Json(name = "1043")
    FillableForms,

    @Json(name = "1044")
    SkillsV2,

    @Json(name = "1045")
    DirectDepositV2,

    @Json(name = "1046")
    CustomFields,

    @Json(name = "1047")
    I9EmploymentVerification,

    @Json(name = "1048")
    AssetManagement,

    /**
     * Unknown has no numeric code, so the built-in adapter reads and writes it under the string
     * "Unknown".
     */
    Unknown
}
