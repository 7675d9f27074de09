/*
 * Empty sealed marker that PunchStorageKeyFor passes as its StorageKeys type argument.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKeys

sealed interface PunchStorageKeys : StorageKeys
