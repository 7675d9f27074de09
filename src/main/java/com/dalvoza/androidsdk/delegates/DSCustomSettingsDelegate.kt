package com.dalvoza.androidsdk.delegates

/**
 * Entry point for the SDK's custom settings, handed out by DocuSign.getCustomSettingsDelegate().
 */
class DSCustomSettingsDelegate
