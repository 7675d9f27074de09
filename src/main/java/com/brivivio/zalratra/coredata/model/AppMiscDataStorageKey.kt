package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

/**
 * A unique identifier type for [AppMiscDataDto] pieces of data.
 */
public object AppMiscDataStorageKey : StorageKey<AppMiscDataStorageKeys, AppMiscDataDto> {
  override val name: String = "app_misc_data"
  override val scope: String = "app_misc_data"
  /**
   * Name and scope share one value, and the entry is stored under the Cache storage type.
   */
  override val storageType: StorageType = StorageType.Cache
}
