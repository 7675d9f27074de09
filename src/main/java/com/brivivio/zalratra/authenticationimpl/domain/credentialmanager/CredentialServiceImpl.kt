/*
 * Implements the credential operations directly on the androidx CredentialManager. Each call
 * creates a fresh manager from the given context and no state is kept between calls, so the two
 * operations can be called in any order.
 */
package com.brivivio.zalratra.authenticationimpl.domain.credentialmanager

import android.content.Context
import android.content.pm.PackageManager
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPasswordOption
import org.json.JSONException

internal class CredentialServiceImpl : CredentialService {
    @Throws(PackageManager.NameNotFoundException::class)
    override suspend fun createCredential(
        context: Context,
        id: String,
        password: String,
    ) {
        // The context is passed to createCredential as well because the platform uses it to show
        // its save prompt; the request pairs the id with the password.
        CredentialManager.create(context).createCredential(
            context,
            CreatePasswordRequest(
                id = id,
                password = password,
            ),
        )
    }

    /**
     * Asks only for saved passwords through a single GetPasswordOption, then suspends until the
     * platform returns the user's choice or throws.
     */
    @Throws(PackageManager.NameNotFoundException::class, JSONException::class)
    override suspend fun getCredential(context: Context): GetCredentialResponse =
        CredentialManager.create(context).getCredential(
            context = context,
            request =
            GetCredentialRequest(
                credentialOptions = listOf(GetPasswordOption()),
            ),
        )
}
