package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.EncryptedData

// Keeps the EncryptedData type argument readable through reflection
class EncryptedDataTypeToken : TypeToken<EncryptedData>()
