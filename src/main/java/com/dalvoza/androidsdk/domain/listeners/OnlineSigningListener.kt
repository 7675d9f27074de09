package com.dalvoza.androidsdk.domain.listeners

import android.content.Context

/**
 * Starts online signing of an envelope from the UI module.
 */
interface OnlineSigningListener {

    fun handleOnlineSigning(context: Context, envelopeId: String)
}
