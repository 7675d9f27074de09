/*
 * Storage keys for this feature, all in the "signature" scope. Signatures default to Secure
 * storage, with one name for each uniqueKey. The single agreement entry lives in Cache storage.
 */
package com.brivivio.zalratra.signatureimpl.data.storage

import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

internal sealed class SignatureStorageKeyFor<T : Any>(
    override val name: String,
    override val storageType: StorageType = StorageType.Secure,
    override val scope: String = "signature",
) : StorageKey<SignatureStorageKeys, T> {
    data object SignatureAgreement : SignatureStorageKeyFor<SignatureAgreementData>(
        name = "Signature_agreement",
        storageType = StorageType.Cache,
    )

    /**
     * Different uniqueKeys give different names, so several signatures can coexist; saving again
     * under the same key overwrites the old one.
     */
    data class SignatureStorageData(val uniqueKey: String) :
        SignatureStorageKeyFor<Base64Signature>(
            name = "Signature_$uniqueKey",
        )
}
