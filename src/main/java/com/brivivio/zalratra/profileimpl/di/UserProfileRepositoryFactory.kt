/*
 * Assembles UserProfileRepositoryImpl for Koin from the profile and account API clients, a typed
 * storage, the security helper, Moshi and Dispatchers, all resolved from the scope.
 */
package com.brivivio.zalratra.profileimpl.di

import com.brivivio.zalratra.coredata.storage.provider.StorageProvider
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.SecurityHelper
import com.brivivio.zalratra.profileimpl.data.model.UserProfileNextGenStorageKeys
import com.brivivio.zalratra.profileimpl.data.remote.UserProfileAccountApi
import com.brivivio.zalratra.profileimpl.data.remote.UserProfileApi
import com.brivivio.zalratra.profileimpl.data.repository.UserProfileRepositoryImpl
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserProfileRepositoryFactory : Function2<Scope, ParametersHolder, UserProfileRepositoryImpl> {
  /**
   * The storage is not fetched directly: StorageProvider is resolved and asked to create one keyed
   * by UserProfileNextGenStorageKeys, so each invocation calls create again.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): UserProfileRepositoryImpl = UserProfileRepositoryImpl(scope.get<UserProfileApi>(), scope.get<UserProfileAccountApi>(), scope.get<StorageProvider>().create<UserProfileNextGenStorageKeys>(), scope.get<SecurityHelper>(), scope.get<Moshi>(), scope.get<Dispatchers>())
}
