package com.dalvoza.androidsdk.delegates

import com.dalvoza.androidsdk.dsmodels.DSCustomSettings

/**
 * Entry point for the SDK's custom settings, handed out by DocuSign.getCustomSettingsDelegate().
 * The integrator sets [customSettings]; the flows read it when they start.
 */
class DSCustomSettingsDelegate {

    var customSettings: DSCustomSettings? = null
}
