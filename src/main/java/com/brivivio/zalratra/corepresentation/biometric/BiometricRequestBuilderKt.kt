/*
 * Constants shared by the biometric code: the keystore provider, the alias of its single key, and
 * a cipher transformation matching that key's AES/GCM/no-padding spec.
 */
@file:JvmName("BiometricRequestBuilderKt")

package com.brivivio.zalratra.corepresentation.biometric

import android.security.keystore.KeyProperties

internal const val KEYSTORE = "AndroidKeyStore"

internal const val KEY_ALIAS = "pctyBiometricKey"

internal const val CIPHER_TRANSFORMATION = "${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_GCM}/${KeyProperties.ENCRYPTION_PADDING_NONE}"
