/*
 * Domain bounds for Android client versions, kept as nullable strings.
 */
package com.brivivio.zalratra.coredomain.model

data class ClientVersion(
    val androidMax: String? = null,
    val androidMin: String? = null,
)
