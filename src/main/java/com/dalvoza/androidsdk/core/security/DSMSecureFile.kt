/*
 * Wraps a File in Jetpack Security's EncryptedFile so its contents are encrypted under a master
 * key managed by MasterKeys. Only the Builder can create an instance, because the constructor is
 * private. The Builder fetches or creates that key and builds the EncryptedFile, turning any
 * failure into DSMSecurityException code 800. The wrapper then hands out decrypting input streams
 * and encrypting output streams, and throws code 801 when no EncryptedFile is present.
 */
package com.dalvoza.androidsdk.core.security

import android.content.Context
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKeys
import com.dalvoza.androidsdk.core.exceptions.DSMSecurityException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class DSMSecureFile private constructor(
    private val context: Context,
    private val file: File,
    val encryptedFile: EncryptedFile?
) {

    companion object {
        private var TAG = "DSMSecureFile"
    }

    fun getFile(): File {
        if (encryptedFile == null) {
            throw DSMSecurityException("801", "Encrypted file does not exists")
        }

        // Code 802 covers the case where the wrapper exists but nothing has been written to disk
        // yet.
        if (!file.exists()) {
            throw DSMSecurityException("802", "File does not exist")
        }

        return file
    }

    /**
     * Returns inputstream to encrypted file. It is the developer responsibility to close the input stream
     */
    fun getFileInputStream(): FileInputStream? {
        if (encryptedFile == null) {
            throw DSMSecurityException("801", "Encrypted file does not exists")
        }

        return encryptedFile?.openFileInput()
    }

    fun getFileOutputStream(): FileOutputStream? {
        if (encryptedFile == null) {
            throw DSMSecurityException("801", "Encrypted file does not exists")
        }

        // EncryptedFile will not open output over an existing file, so the old file is deleted
        // first; every write therefore replaces the contents and never appends.
        if (file.exists()) {
            file.delete()
        }

        return encryptedFile?.openFileOutput()
    }

    class Builder(context: Context, file: File) {
        var context: Context = context
        var file: File = file
        /**
         * An AES-256 GCM key specification for the master key kept in the Android Keystore.
         */
        private val keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
        private var encryptedFile: EncryptedFile? = null

        fun build(): DSMSecureFile {
            try {
                // Returns the same alias on later calls, so files encrypted earlier stay readable.
                val mainKeyAlias: String = MasterKeys.getOrCreate(keyGenParameterSpec)
                encryptedFile = EncryptedFile.Builder(
                    file,
                    context,
                    mainKeyAlias,
                    EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
                ).build()
                return DSMSecureFile(context, file, encryptedFile)
            } catch (e: Exception) {
                throw DSMSecurityException("800", e.message)
            }
        }
    }
}
