/*
 * Defines typed storage keys for Base64 signatures, kept in secure storage under the "signature"
 * scope, with each name built from a caller-supplied unique key.
 */
package com.brivivio.zalratra.onboardingdata.storage

import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

sealed class SignatureStorageKeyFor<T : Any>(
    override val name: String,
    override val storageType: StorageType = StorageType.Secure,
    override val scope: String = "signature",
) : StorageKey<SignatureStorageKeys, T> {
    /**
     * A uniqueKey of "abc" gives the name "Signature_abc"; two instances with the same uniqueKey
     * are equal as data classes.
     */
    data class SignatureStorageData(val uniqueKey: String) :
        SignatureStorageKeyFor<Base64Signature>("Signature_$uniqueKey")
}
