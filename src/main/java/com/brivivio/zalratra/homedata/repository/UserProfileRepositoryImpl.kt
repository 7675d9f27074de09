package com.brivivio.zalratra.homedata.repository

import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseNextGenDto
import com.brivivio.zalratra.coredata.model.nextgenapi.mapToUserSession

/**
 * With null data, success is false and every other field is null.
 */
internal fun LoginResponseNextGenDto.mapToSwitchUserResponse(): SwitchUserResponse =
    SwitchUserResponse(
        loginUrl = data?.loginUrl,
        user = data?.user?.toString(),
        success = data?.isValid() ?: false,
        session = data?.mapToUserSession(),
        myBrivivioUrl = data?.myBrivivio
    )
