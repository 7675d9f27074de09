/*
 * Holds the outcome of a user switch: a validity flag, with an optional login URL and ID, a
 * session and a MyBrivivioDto.
 */
package com.brivivio.zalratra.homedata.repository

import com.brivivio.zalratra.coredata.model.UserSession
import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto

data class SwitchUserResponse(
    val loginUrl: String?,
    val loginId: String?,
    val isValid: Boolean,
    val userSession: UserSession?,
    val myBrivivio: MyBrivivioDto?,
)
