/*
 * Connects the login flow to the platform credential store through CredentialService. Saving
 * stores a username and password unless they match the autofilled pair exactly. Reading turns a
 * stored password credential into LoginCredentials. Both methods catch every Exception and log a
 * warning, so a failure never reaches the caller, and a failed read returns null.
 */
package com.brivivio.zalratra.authenticationimpl.domain.credentialmanager

import android.content.Context
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialException
import com.brivivio.zalratra.authenticationapi.domain.model.LoginCredentials
import com.brivivio.zalratra.authenticationapi.domain.usecase.CredentialManagerUseCase
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

internal class CredentialManagerUseCaseImpl(
    private val credentialService: CredentialService,
) : CredentialManagerUseCase {
    /**
     * Returns normally in every case. The skip check compares both fields exactly, so a changed
     * username alone still causes a save.
     */
    override suspend fun saveCredentials(
        context: Context,
        autofillCredentials: LoginCredentials?,
        username: String,
        password: String,
    ) {
        try {
            // Skip saving when the autofilled credentials were used unchanged
            if (autofillCredentials != null &&
                autofillCredentials.username == username &&
                autofillCredentials.password == password
            ) {
                return
            }
            credentialService.createCredential(context, username, password)
        } catch (e: CreateCredentialCancellationException) {
            // The cancellation subtype is caught before CreateCredentialException so a dismissed
            // save prompt gets its own message rather than the general one.
            Logger.warning(
                message = "CredentialManagerUseCaseImpl#saveCredentials User cancelled credential saving",
                category = LogCategory.Authentication,
            )
        } catch (e: CreateCredentialException) {
            Logger.warning(
                message = "CredentialManagerUseCaseImpl#saveCredentials error creating credential: ${e.message}",
                category = LogCategory.Authentication,
            )
        } catch (e: Exception) {
            // Catches everything else, including the NameNotFoundException declared on
            // CredentialService, so saving never throws.
            Logger.warning(
                message = "CredentialManagerUseCaseImpl#saveCredentials error: ${e.message}",
                category = LogCategory.Authentication,
            )
        }
    }

    override suspend fun getCredentials(context: Context): LoginCredentials? {
        return try {
            val result: GetCredentialResponse = credentialService.getCredential(context)
            // Only a PasswordCredential is mapped, and its id becomes the username; any other
            // credential type yields null.
            when (val credential = result.credential) {
                is PasswordCredential -> {
                    LoginCredentials(
                        username = credential.id,
                        password = credential.password,
                    )
                }

                else -> {
                    null
                }
            }
        } catch (e: Exception) {
            // Any failure from the platform call, such as no saved credential or a dismissed
            // picker, is logged and turned into null.
            Logger.warning(
                message = "CredentialManagerUseCaseImpl#getCredentials error ${e.message}",
                category = LogCategory.Authentication,
            )
            null
        }
    }
}
