package com.dalvoza.androidsdk.ui.listeners

/**
 * Receives the answer of a yes/no signing page call.
 */
interface IBooleanCallback {
    fun onTrue()
    fun onFalse()
}
