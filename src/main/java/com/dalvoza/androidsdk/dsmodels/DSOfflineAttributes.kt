package com.dalvoza.androidsdk.dsmodels

/**
 * Where and on what device a recipient signed offline, and the account data the server needs to
 * accept the offline signature.
 */
data class DSOfflineAttributes(
    val gpsLatitude: Double? = null,
    val gpsLongitude: Double? = null,
    val deviceModel: String? = null,
    val deviceName: String? = null,
    var accountESignId: String? = null,
    val offlineSigningHash: String? = null,
)
