/*
 * Holds a self-service profile submission (bio, image and resume files, schools, interests, form
 * fields, draft analytics) and reports the file IDs it references.
 */
package com.brivivio.zalratra.onboardingdata.models.data

data class SubmitSelfServiceProfileData(
    val employeeId: String,
    val bio: String,
    val bioId: String?,
    val imageFileId: String,
    val resumeFileId: String,
    val resumeFileName: String,
    val schoolEducations: List<SchoolEducation>,
    val interests: List<Interest>,
    val fieldsList: List<SubmitFormField>,
    val draftValuesAnalyticsData: DraftValuesAnalyticsData,
) : FileGuidsProvider {

    data class SchoolEducation(val id: Int, val classOf: Int?, val certification: String?)

    data class Interest(val id: Int)

    /**
     * Computed once at construction: form-field GUIDs come first, then the image and resume IDs,
     * and either ID is left out when empty.
     */
    override val fileGuids: List<String> = fieldsList.getFileGuids() +
        listOfNotNull(
            imageFileId.ifEmpty { null },
            resumeFileId.ifEmpty { null },
        )
}
