/*
 * Merges the password reset, challenge question reset and identity key lookup use cases into one
 * interface, so one implementation provides all three.
 */
package com.brivivio.zalratra.securitysettingsimpl.domain.repository

import com.brivivio.zalratra.securitysettingsimpl.domain.usecases.GetIdentityKeyUseCase
import com.brivivio.zalratra.securitysettingsimpl.domain.usecases.ResetChallengeQuestionsUseCase
import com.brivivio.zalratra.securitysettingsimpl.domain.usecases.ResetPasswordUseCase

internal interface SecuritySettingsRepository :
  ResetPasswordUseCase,
  ResetChallengeQuestionsUseCase,
  GetIdentityKeyUseCase
