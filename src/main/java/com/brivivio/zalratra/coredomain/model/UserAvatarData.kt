package com.brivivio.zalratra.coredomain.model

/**
 * @property name Recipient name. If empty it's considered as not loaded
 * @property initials Recipient initials. If empty + [imageUrl] empty - it's considered as not loaded
 * @property imageUrl Recipient avatar image. If empty + [initials] empty - it's considered as not loaded
 */
data class UserAvatarData(
    val name: String,
    val initials: String,
    val imageUrl: String?,
) {
    /**
     * Read on each access; whitespace counts as empty. Loaded needs a name plus initials or an
     * image URL.
     */
    val isLoaded
        get() = name.isNotBlank() && !(initials.isBlank() && imageUrl.isNullOrBlank())
}
