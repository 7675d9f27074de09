/*
 * Login modes that a request can name, encoded by a custom serializer instead of the generated
 * one.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi.request

import com.brivivio.zalratra.coredata.serialization.OptOutFromUnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptOutFromUnknownCase(reason = "Used only in request body so no unknown values are expected")
@Serializable(with = LoginRequestModeDtoSerializer::class) enum class LoginRequestModeDto {
    /**
     * SerialName sets each constant's wire string, such as authorization_code for
     * AuthorizationCode.
     */
    @SerialName("password") Password,
    @SerialName("authorization_code") AuthorizationCode,
}
