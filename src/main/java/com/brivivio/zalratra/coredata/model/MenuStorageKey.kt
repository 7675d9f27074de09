package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto
import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

object MenuStorageKey : StorageKey<MenuStorageKeys, MyBrivivioDto> {
    /**
     * Name and scope share one value. The stored payload type is MyBrivivioDto, kept as local
     * data.
     */
    override val name: String = "my_brivivio_next_gen_data"
    override val scope: String = "my_brivivio_next_gen_data"
    override val storageType: StorageType = StorageType.LocalData
}
