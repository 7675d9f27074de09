/*
 * SwitchAccountUiResult variant carrying a login URL and its login id.
 */
package com.brivivio.zalratra.homedomain.usecases.userprofile

data class WebLoginResult(
    val url: String,
    val loginId: String
) : SwitchAccountUiResult
