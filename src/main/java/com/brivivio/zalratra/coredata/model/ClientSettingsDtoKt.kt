/*
 * Maps the settings DTO to its response model by converting the nested feed user with a private
 * helper and copying the environment string unchanged.
 */
@file:JvmName("ClientSettingsDtoKt")

package com.brivivio.zalratra.coredata.model

fun ClientSettingsDto.mapToResponse(): ClientSettingsResponse =
    ClientSettingsResponse(
     feedUser = this.feedUser.mapToResponse(),
     samepageEnvironment = this.samepageEnvironment
    )

private fun FeedUserResponseDto.mapToResponse(): FeedUserResponse =
    FeedUserResponse(
        id = this.id,
        displayName = this.displayName
    )
