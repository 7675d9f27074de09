@file:JvmName("SecurityRedirectNavArgsNavTypeKt")

package com.brivivio.zalratra.securityareaimpl.presentation.navtype

import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Exposes a singleton instance of [SecurityRedirectNavArgsNavType]
 */
internal val securityRedirectNavArgsNavType =
    SecurityRedirectNavArgsNavType(
        DefaultParcelableNavTypeSerializer(
            jClass = SecurityRedirectNavArgs::class.java,
        ),
    )
