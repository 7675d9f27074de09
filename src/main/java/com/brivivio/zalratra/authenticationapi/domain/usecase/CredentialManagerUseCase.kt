package com.brivivio.zalratra.authenticationapi.domain.usecase

import android.content.Context
import com.brivivio.zalratra.authenticationapi.domain.model.LoginCredentials

interface CredentialManagerUseCase {
  /**
   * Both stored autofill credentials (null when none were offered) and the new username and
   * password are passed, so an implementation can compare them before saving.
   */
  suspend fun saveCredentials(context: Context, autofillCredentials: LoginCredentials?, username: String, password: String)
  /**
   * Returns null when there are no saved credentials to offer.
   */
  suspend fun getCredentials(context: Context): LoginCredentials?
}
