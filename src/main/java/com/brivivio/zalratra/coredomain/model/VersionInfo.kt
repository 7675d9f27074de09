/*
 * Holds two version strings and a ClientVersion, all nullable and null by default.
 */
package com.brivivio.zalratra.coredomain.model

data class VersionInfo(
    val commonAssemblyVersion: String? = null,
    val serviceVersion: String? = null,
    val clientVersion: ClientVersion? = null,
)
