package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.onboardingdata.models.dto.ProfileSelfServiceSubmitDto

internal fun SubmitSelfServiceProfileData.toSelfServiceSubmitDto(
    isEdit: Boolean,
    taskId: String,
    fullName: String,
): ProfileSelfServiceSubmitDto {
    // originalWebPay is always sent as false, whatever imageFileId holds.
    val bio = ProfileSelfServiceSubmitDto.BioDto(
        employeeId = employeeId,
        employeeBioId = bioId,
        originalWebPay = false,
        bio = this.bio,
        imageFileId = imageFileId,
        resumeFileId = resumeFileId,
        resumeFileName = resumeFileName,
    )
    // Schools and interests carry employeeId only when editing; on a first
    // submission it is null. Empty lists map to empty lists.
    val schools = schoolEducations.map {
        ProfileSelfServiceSubmitDto.SchoolEducationDto(
            employeeId = if (isEdit) employeeId else null,
            detailKey = it.id,
            classOf = it.classOf,
            certification = it.certification,
        )
    }
    val interests = interests.map {
        ProfileSelfServiceSubmitDto.SocialProfileDetailsDto(
            employeeId = if (isEdit) employeeId else null,
            detailKey = it.id,
        )
    }
    // taskId and fullName reach only the form-field DTOs.
    val fields = fieldsList.toSubmitDtos(taskId = taskId, fullName = fullName)
    return ProfileSelfServiceSubmitDto(
        bio = bio,
        schoolEducations = schools,
        socialProfileDetails = interests,
        taskPropertyValues = fields,
    )
}
