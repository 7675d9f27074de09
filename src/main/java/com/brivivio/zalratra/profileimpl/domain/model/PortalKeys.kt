/*
 * Module-internal wrapper holding one ProfileKeys value under data.
 */
package com.brivivio.zalratra.profileimpl.domain.model

internal data class PortalKeys(
    val data: ProfileKeys
)
