package com.dalvoza.androidsdk.dsmodels

/**
 * Integrator choices for the SDK's flows.
 *
 * @property displayTemplateRecipientsScreen When false, offline signing from a template starts
 * right away instead of showing the recipients screen first; null counts as true
 */
data class DSCustomSettings(
    val displayTemplateRecipientsScreen: Boolean? = null,
)
