package com.brivivio.zalratra.authenticationapi.domain.usecase

import android.content.Context
import com.brivivio.zalratra.authenticationapi.domain.model.LoginCredentials

interface CredentialManagerUseCase {
  /**
   * Both stored autofill credentials and the new username and password are passed, so an
   * implementation can compare them before saving.
   */
  suspend fun saveCredentials(context: Context, autofillCredentials: LoginCredentials, username: String, password: String)
  /**
   * Returns a non-null value, so having no saved credentials must be represented inside
   * LoginCredentials or by a thrown exception.
   */
  suspend fun getCredentials(context: Context): LoginCredentials
}
