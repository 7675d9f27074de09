package com.brivivio.zalratra.loginpresentation.navtype

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Nav type for [LoginMessage]
 */
val loginMessageNavType = LoginMessageNavType(
    DefaultParcelableNavTypeSerializer(LoginMessage::class.java)
)
