package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException

/**
 * Told when signing in ends: with the signed-in user, or with the reason it failed.
 */
interface DSAuthenticationListener {

    fun onSuccess(user: DSUser)

    fun onError(exception: DSAuthenticationException)
}
