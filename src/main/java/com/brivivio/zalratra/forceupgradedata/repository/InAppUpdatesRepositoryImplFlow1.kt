package com.brivivio.zalratra.forceupgradedata.repository

import com.brivivio.zalratra.coredata.storage.Storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Maps each stored string to its deserialized Int? value; null strings map to null.
fun Flow<String?>.deserializeFlow1(storage: Storage<*>): Flow<Int?> = flow {
	this@deserializeFlow1.collect(InAppUpdatesRepositoryImplFlow1Collector(this, storage))
}
