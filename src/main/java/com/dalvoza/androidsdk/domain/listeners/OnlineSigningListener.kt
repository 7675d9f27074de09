package com.dalvoza.androidsdk.domain.listeners

import android.content.Context
import com.dalvoza.androidsdk.listeners.DSOnlineSigningListener

/**
 * Starts online signing of an envelope from the UI module.
 */
interface OnlineSigningListener {

    fun handleSignOnline(context: Context, envelopeId: String, listener: DSOnlineSigningListener)
}
