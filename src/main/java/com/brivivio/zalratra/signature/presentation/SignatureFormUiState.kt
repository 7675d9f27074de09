package com.brivivio.zalratra.signature.presentation

import android.graphics.Bitmap
import com.brivivio.zalratra.base.extensions.addBase64Prefix
import com.brivivio.zalratra.base.extensions.base64ToBitmap
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.signature.domain.model.SignatureAcknowledgement

sealed interface SignatureFormUiState {

    /**
     * Signature is not present.
     *
     * @param originalSignatureMetadata Signature metadata prior to any editing. null if originally empty
     * @param error Error text to show under the signature. Null if there is none
     * @param lockState Indicates if signature can ever be added
     */
    data class Empty(
        override val originalSignatureMetadata: SignatureMetadata?,
        val error: UiText? = null,
        override val lockState: SignatureLockState = SignatureLockState.Unlocked,
    ) : SignatureFormUiState {
        /**
         * The error stays stored while an attachment must be opened and is only hidden;
         * copyLockState keeps it, so it shows again once the lock changes.
         */
        override val errorText: UiText? =
            error.takeUnless { lockState == SignatureLockState.LockedOpenAttachment }

        override fun copyError(error: UiText?) = copy(error = error)
        override fun copyLockState(lockState: SignatureLockState) = copy(lockState = lockState)

        override fun isBitmapSignatureEditable(isFormEditable: Boolean) =
            isFormEditable && lockState == SignatureLockState.Unlocked

        override fun isTypedSignatureEditable(isFormEditable: Boolean) =
            isFormEditable && lockState == SignatureLockState.Unlocked
    }

    /**
     * Signature is present.
     *
     * @param signature Signature value
     * @param error Error text to show under the signature. Null if there is none
     * @param acknowledgement Acknowledgement for the signature. Null if there is none
     * @param originalSignatureMetadata Signature metadata prior to any editing.
     * @param lockState Indicates if signature can be edited
     */
    data class Present(
        val signature: SignatureUi,
        val error: UiText? = null,
        override val acknowledgement: SignatureAcknowledgement?,
        override val originalSignatureMetadata: SignatureMetadata?,
        override val lockState: SignatureLockState = SignatureLockState.Unlocked,
    ) : SignatureFormUiState {
        override val errorText: UiText? =
            error.takeUnless { lockState == SignatureLockState.LockedOpenAttachment }

        /**
         * For a bitmap this is the bare base64 with no data-URI prefix, unlike submitValue.
         */
        override val signatureValue = when (signature) {
            is SignatureUi.Bitmap -> signature.base64.value
            is SignatureUi.Typed -> signature.value
        }
        /**
         * Bitmaps get the "image/png" data-URI prefix for the server; toSignatureUi strips the
         * same prefix when reading a value back.
         */
        override val submitValue = when (signature) {
            is SignatureUi.Bitmap -> signature.base64.value.addBase64Prefix("image/png").value
            is SignatureUi.Typed -> signature.value
        }

        /**
         * Always null for a bitmap signature.
         */
        override val typedSignature = (signature as? SignatureUi.Typed)?.value

        /**
         * Decoded on first access and then cached for this instance; every copy decodes again.
         */
        override val signatureBitmap by lazy {
            (signature as? SignatureUi.Bitmap)?.base64?.base64ToBitmap()
        }

        override fun copyError(error: UiText?) = Present(
            signature = signature,
            error = error,
            acknowledgement = acknowledgement,
            originalSignatureMetadata = originalSignatureMetadata,
            lockState = lockState,
        )

        override fun copyLockState(lockState: SignatureLockState) = Present(
            signature = signature,
            error = error,
            acknowledgement = acknowledgement,
            originalSignatureMetadata = originalSignatureMetadata,
            lockState = lockState,
        )

        /**
         * Drawing is allowed unless a non-blank typed signature exists. For a bitmap,
         * typedSignature is null, so this holds even when decoding returns null.
         */
        override fun isBitmapSignatureEditable(isFormEditable: Boolean) =
            isFormEditable
                    && lockState == SignatureLockState.Unlocked
                    && (typedSignature.isNullOrBlank() || signatureBitmap != null)

        /**
         * Typing is blocked only by a bitmap that actually decoded; a bitmap that failed to decode
         * still allows typing.
         */
        override fun isTypedSignatureEditable(isFormEditable: Boolean) =
            isFormEditable && lockState == SignatureLockState.Unlocked && signatureBitmap == null

    }

    /**
     * Both copy methods keep every other field, so an error and a lock state can be set
     * independently.
     */
    fun copyError(error: UiText?): SignatureFormUiState
    fun copyLockState(lockState: SignatureLockState): SignatureFormUiState

    /**
     * Both states override these; the false defaults are never reached.
     */
    fun isBitmapSignatureEditable(isFormEditable: Boolean): Boolean = false
    fun isTypedSignatureEditable(isFormEditable: Boolean): Boolean = false

    /**
     * Present if signature is present, null if not
     */
    val signatureValue: String? get() = (this as? Present)?.signatureValue
    /**
     * Value to submit back to the server
     */
    val submitValue: String? get() = (this as? Present)?.submitValue
    /**
     * Value of any acknowledgement associated with the signature
     */
    val acknowledgement: SignatureAcknowledgement?
        get() = null
    /**
     * Initial signature value. Null if no value was present when this screen first loaded
     */
    val originalSignatureMetadata: SignatureMetadata?
        get() = null
    /**
     * The text to show below the signature. Null if no error is present
     */
    val errorText: UiText?
    /**
     * Whether this should be treated as having an error
     */
    val isError: Boolean get() = errorText != null
    /**
     * Typed signature value
     */
    val typedSignature: String? get() = (this as? Present)?.typedSignature
    /**
     * Bitmap signature value
     */
    val signatureBitmap: Bitmap? get() = (this as? Present)?.signatureBitmap
    /**
     * Whether signature can be updated
     */
    val lockState: SignatureLockState
        get() = SignatureLockState.Unlocked
}
