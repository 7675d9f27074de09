package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.EncryptedData

/**
 * Subclassing keeps EncryptedData readable at runtime through genericSuperclass.
 */
class EncryptedDataTypeToken : TypeToken<EncryptedData>()
