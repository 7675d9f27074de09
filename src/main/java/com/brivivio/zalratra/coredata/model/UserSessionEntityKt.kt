@file:JvmName("UserSessionEntityKt")

package com.brivivio.zalratra.coredata.model

/**
 * Placeholder value for the `legacyIdpAuthorization` key.
 */
const val LEGACY_IDP_AUTHORIZATION_PLACEHOLDER = "LegacyIdpAuthorizationPlaceholder"
