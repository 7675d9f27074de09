package com.brivivio.zalratra.loginpresentation.navtype

import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.qa.presentation.model.Component
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

/**
 * Nav type for [LoginType].
 */
val loginTypeEnumNavType = DestinationsEnumNavType(LoginType::class.java)

/**
 * Nav type for [Component].
 */
val componentEnumNavType = DestinationsEnumNavType(Component::class.java)
