package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.onboardingdata.models.dto.ProfileSelfServiceSubmitDto

internal fun SubmitSelfServiceProfileData.toSelfServiceSubmitDto(
    isEdit: Boolean,
    taskId: String,
    fullName: String,
): ProfileSelfServiceSubmitDto {
    // photoChanged is always sent as false, whatever imageFileId holds.
    val bio = ProfileSelfServiceSubmitDto.BioDto(
        employeeId = employeeId,
        id = bioId,
        photoChanged = false,
        bio = this.bio,
        imageFileId = imageFileId,
        resumeFileId = resumeFileId,
        resumeName = resumeFileName,
    )
    // Schools and interests carry employeeId as employerId only when editing; on a first
    // submission it is null. Empty lists map to empty lists.
    val schools = schoolEducations.map {
        ProfileSelfServiceSubmitDto.SchoolEducationDto(
            employerId = if (isEdit) employeeId else null,
            schoolId = it.id,
            classOf = it.classOf,
            certification = it.certification,
        )
    }
    val interests = interests.map {
        ProfileSelfServiceSubmitDto.SocialProfileDetailsDto(
            employerId = if (isEdit) employeeId else null,
            typeId = it.id,
        )
    }
    // taskId and fullName reach only the form-field DTOs.
    val fields = fieldsList.toSubmitDtos(taskId = taskId, fullName = fullName)
    return ProfileSelfServiceSubmitDto(
        bio = bio,
        schoolEducations = schools,
        socialProfileDetails = interests,
        fields = fields,
    )
}
