package com.brivivio.zalratra.accountswitchimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

/** Marker type grouping the account storage keys */
sealed interface AccountsStorageKeys : StorageKeys
