package com.brivivio.zalratra.signature.presentation

/**
 * Describes whether the signature can be edited
 */
enum class SignatureLockState {
    /**
     * Signature is locked and no attempt to unlock can be made
     */
    LockedCompleted,
    /**
     * Signature is locked and can be unlocked by opening an attachment
     */
    LockedOpenAttachment,
    /**
     * Signature is not locked
     */
    Unlocked,
}
