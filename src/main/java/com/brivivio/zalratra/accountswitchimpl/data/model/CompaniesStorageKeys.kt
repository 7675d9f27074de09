package com.brivivio.zalratra.accountswitchimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

/** Marker type grouping the company storage keys */
sealed interface CompaniesStorageKeys : StorageKeys
