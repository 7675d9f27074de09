package com.brivivio.zalratra.coredata.storage.hub.raw.encryption

/**
 * Helper for encrypting and decrypting data with AES secret key.
 */
public interface SecurityHelper {
    public fun encrypt(value: String): EncryptedData
    public fun decrypt(data: EncryptedData?): String?
}
