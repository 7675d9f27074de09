/*
 * A concrete subclass that fixes the TypeToken argument to LoginResponseDto, so that reflection
 * can read it from the generic superclass.
 */
package com.brivivio.zalratra.qaimpl.domain.usecases

import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseDto
import com.brivivio.zalratra.coredata.serialization.TypeToken

internal class LoginResponseTypeToken : TypeToken<LoginResponseDto>()
