/*
 * Wraps a possibly null UserSession as one SwitchAccountUiResult variant.
 */
package com.brivivio.zalratra.homedomain.usecases.userprofile

import com.brivivio.zalratra.coredata.model.UserSession

data class UserSessionResult(
    val userSession: UserSession?,
): SwitchAccountUiResult
