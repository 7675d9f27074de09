/*
 * Declares the two suspend operations the use case calls to store and fetch a password credential.
 * The @Throws annotations only record exceptions for Java callers; Kotlin does not enforce them.
 */
package com.brivivio.zalratra.authenticationimpl.domain.credentialmanager

import android.content.Context
import android.content.pm.PackageManager
import androidx.credentials.GetCredentialResponse
import org.json.JSONException

internal interface CredentialService {
    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun createCredential(
        context: Context,
        id: String,
        password: String,
    )

    @Throws(PackageManager.NameNotFoundException::class, JSONException::class)
    suspend fun getCredential(context: Context): GetCredentialResponse
}
