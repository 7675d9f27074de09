/*
 * Requests strong (class 3) biometric authentication from a FragmentActivity and turns the outcome
 * into a BiometricsPromptResult. requestBiometrics checks the context type and the device's
 * capability, then either shows the prompt through authenticate and showPromptToUser, or opens the
 * system enrollment settings. showPromptToUser suspends until the prompt's success or error
 * callback resumes it. Every call shares one AES/GCM key stored under KEY_ALIAS in the Android
 * Keystore: AddBiometrics regenerates it, while Authenticate binds the prompt to a cipher on that
 * key when it exists and creates the key after a successful keyless prompt. Exceptions thrown
 * while preparing the prompt become Error or Canceled results.
 */
package com.brivivio.zalratra.corepresentation.biometric

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.brivivio.zalratra.base.environment.isDebugBuild
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.biometric.BiometricMode.AddBiometrics
import com.brivivio.zalratra.corepresentation.biometric.BiometricMode.Authenticate
import com.brivivio.zalratra.corepresentation.biometric.crypto.utils.getBiometricPrompt
import com.brivivio.zalratra.corepresentation.biometric.crypto.utils.getPromptInfo
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import java.security.KeyStore
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Main entry point which is responsible for processing the biometric request.
 *
 * @property context Context used to work with biometrics.
 */
class BiometricRequestBuilder(private val context: Context) {
    /**
     * Processes the provided biometric request and returns related [BiometricsPromptResult].
     *
     * @param mode BiometricMode to generate call.
     */
    suspend fun requestBiometrics(
        mode: BiometricMode
    ): BiometricsPromptResult {
        Logger.debug("BiometricRequestBuilder#requestBiometrics: mode = $mode", LogCategory.Authentication)

        // In debug builds require throws IllegalArgumentException for a non-activity context.
        // Other builds log the problem and return a generic Error result instead.
        if (context !is FragmentActivity) {
            require(!isDebugBuild()) { "Parameter context has to be a FragmentActivity" }
            return BiometricsPromptResult.Error(context.getString(R.string.security_prompt_screen_biometric_failure))
                .also {
                    Logger.error(
                        "[BiometricRequestBuilder#requestBiometrics]: Failed to show biometrics prompt because context is not FragmentActivity",
                        LogCategory.Authentication,
                    )
                }
        }

        // The capability code picks the branch. Success shows the prompt, and no enrollment opens
        // settings without prompting. A required security update gets its own message, and every
        // other code gets the generic failure message.
        return when (BiometricManager.from(context).canAuthenticate(Authenticators.BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS -> authenticate(context, mode)

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> enrollBiometrics(context)

            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> UserAuthError(
                context.getString(R.string.security_prompt_screen_biometric_security_failure)
            ).getPromptError()

            else -> UserAuthError(
                context.getString(R.string.security_prompt_screen_biometric_failure)
            ).getPromptError()
        }
    }

    private suspend fun authenticate(
        activity: FragmentActivity,
        mode: BiometricMode
    ): BiometricsPromptResult {
        // Anything thrown while generating the key, building the cipher or showing the prompt is
        // caught here.
        return try {
            showPromptToUser(activity, mode)
        } catch (exception: CancellationException) {
            BiometricsPromptResult.Canceled(Reason.User)
        } catch (exception: Exception) {
            Logger.debug(
                "Encryption Initialization Error: ${exception.message}",
                LogCategory.Authentication
            )
            // Cipher init throws KeyPermanentlyInvalidatedException once a new enrollment has
            // invalidated the key. That case maps to InvalidKeyError, so callers can tell it apart
            // from the generic prompt error, which carries the exception message.
            when (exception) {
                is KeyPermanentlyInvalidatedException -> InvalidKeyError.getPromptError()

                else -> PromptError(
                    "$PROMPT_EXCEPTION_MESSAGE ${exception.message}"
                ).getPromptError()
            }
        }
    }

    /**
     * Launches and shows biometric prompt.
     *
     * @param activity Context used to show prompt.
     * @param mode Entry point of biometric setup, used to determine if another creation key needed.
     *
     * @return [BiometricsPromptResult] object which defines result of biometric interaction.
     */
    private suspend fun showPromptToUser(
        activity: FragmentActivity,
        mode: BiometricMode
    ): BiometricsPromptResult {
        // Only the success and error callbacks resume the coroutine. onAuthenticationFailed, which
        // fires for a single non-matching attempt, is not overridden, so the prompt stays open for
        // another try.
        return suspendCancellableCoroutine { continuation ->
            if (mode == AddBiometrics) {
                // The key is generated before the crypto object is built, so the cipher uses the
                // new key. Generating under the same alias replaces any earlier key.
                generateBiometricKey()
            }

            val prompt =
                getBiometricPrompt(activity, object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        // An Authenticate prompt without a stored key ran without a crypto object.
                        // A key is created now so that later prompts are crypto-bound, and a
                        // failure here is only logged, so the result is still Success.
                        if (!isBiometricKeyStored() && mode == Authenticate) {
                            migrateToSecureBiometricKey()
                        }

                        continuation.resume(BiometricsPromptResult.Success)
                    }

                    override fun onAuthenticationError(errorCode: Int, errorString: CharSequence) {
                        super.onAuthenticationError(errorCode, errorString)
                        // Each prompt resumes the continuation from exactly one of these two
                        // callbacks.
                        continuation.resume(activity.handleBiometricsResult(errorCode))
                    }
                })

            // The prompt is bound to a cipher only when a key exists or has just been generated.
            // Otherwise it authenticates without a crypto object.
            val cryptoObject = if (mode == AddBiometrics || isBiometricKeyStored()) {
                createCryptoObject()
            } else {
                null
            }

            showPrompt(activity, prompt, cryptoObject)
        }
    }

    private fun migrateToSecureBiometricKey() {
        runCatching {
            generateBiometricKey()
        }.onFailure { exception ->
            Logger.error(
                "BiometricSetupFlow#migrateToSecureBiometricKey, Generate key failed, error: ${exception.message}",
                LogCategory.Authentication,
            )
        }
    }

    /**
     * The three cancel codes become Canceled(User). ERROR_LOCKOUT shows a toast and returns
     * Canceled(TooManyAttempts). Every other code, for example ERROR_LOCKOUT_PERMANENT or
     * ERROR_TIMEOUT, becomes the generic Error.
     */
    private fun FragmentActivity.handleBiometricsResult(errorCode: Int): BiometricsPromptResult {
        return when (errorCode) {
            BiometricPrompt.ERROR_CANCELED, BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_NEGATIVE_BUTTON ->
                BiometricsPromptResult.Canceled(Reason.User)

            BiometricPrompt.ERROR_LOCKOUT -> {
                Toast.makeText(
                    this,
                    getString(R.string.security_prompt_screen_biometric_failure_too_many_attempts),
                    Toast.LENGTH_SHORT
                ).show()
                BiometricsPromptResult.Canceled(Reason.TooManyAttempts)
            }

            else -> UserAuthError(
                getString(R.string.security_prompt_screen_biometric_failure)
            ).getPromptError()
        }
    }

    /**
     * Shows the biometric prompt, bound to [cryptoObject] when one is given.
     */
    private fun showPrompt(
        activity: FragmentActivity,
        prompt: BiometricPrompt,
        cryptoObject: BiometricPrompt.CryptoObject?,
    ) {
        val promptInfo = getPromptInfo(activity)

        if (cryptoObject != null) {
            prompt.authenticate(promptInfo, cryptoObject)
        } else {
            prompt.authenticate(promptInfo)
        }
    }

    /**
     * Picks the most specific settings screen the API level offers. API 30 and above get biometric
     * enrollment limited to strong authenticators, API 28–29 get fingerprint enrollment, and older
     * versions get the security settings.
     */
    private fun enrollBiometrics(activity: FragmentActivity): BiometricsPromptResult {
        val intent = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Intent(Settings.ACTION_BIOMETRIC_ENROLL).putExtra(
                Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                Authenticators.BIOMETRIC_STRONG
            )

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Intent(Settings.ACTION_FINGERPRINT_ENROLL)

            else -> Intent(Settings.ACTION_SECURITY_SETTINGS)
        }

        // If that screen is missing or not permitted, the general settings screen opens instead,
        // and any other throwable is rethrown. An exception from the fallback start also
        // propagates to the caller.
        runCatching { activity.startActivity(intent) }
            .recover { throwable ->
                if (throwable is ActivityNotFoundException || throwable is SecurityException) {
                    activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                } else {
                    throw throwable
                }
            }

        // Returns at once without waiting for the settings screen, so this result says nothing
        // about whether enrollment happened.
        return BiometricsPromptResult.Canceled(reason = Reason.NotSet)
    }

    private fun isBiometricKeyStored(): Boolean {
        // A freshly loaded keystore is used on each call, so the answer reflects the key's current
        // state.
        return getKeyStoreInstance().containsAlias(KEY_ALIAS)
    }

    /**
     * Returns cryptoObject that allows to use ciper in secure way.
     *
     * @return [BiometricPrompt.CryptoObject] object.
     */
    private fun createCryptoObject(): BiometricPrompt.CryptoObject {
        val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION).apply {
            // Keystore keys take a null password. With ENCRYPT_MODE and GCM, the keystore chooses
            // the IV itself.
            val biometricKey = getKeyStoreInstance().getKey(KEY_ALIAS, null)
            init(Cipher.ENCRYPT_MODE, biometricKey)
        }

        return BiometricPrompt.CryptoObject(cipher)
    }

    /**
     * A KeyStore must be loaded before use, and AndroidKeyStore takes no input stream, hence
     * load(null).
     */
    private fun getKeyStoreInstance(): KeyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }

    /**
     * Biometric key is a key, which is stored in Android Keystore, which allows us to encrypt data in a secure way.
     */
    private fun generateBiometricKey() {
        // No validity duration is set, so every use of the key needs authentication, and the
        // cipher only works through a prompt bound to it. Enrolling a new biometric invalidates
        // the key. The GCM mode and missing padding must match CIPHER_TRANSFORMATION.
        val keyGenParamSpec = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setUserAuthenticationRequired(true)
            .setInvalidatedByBiometricEnrollment(true)
            .build()

        getKeyStoreInstance() // Preload keystore

        // Generating through the AndroidKeyStore provider stores the key under KEY_ALIAS,
        // replacing any previous key with that alias.
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE).apply {
            init(keyGenParamSpec)
            generateKey()
        }
    }
}
