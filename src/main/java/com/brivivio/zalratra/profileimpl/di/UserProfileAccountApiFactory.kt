package com.brivivio.zalratra.profileimpl.di

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.BaseApi
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.profileimpl.data.remote.UserProfileAccountApi
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * The declared return type is BaseApi, but the value is the Retrofit proxy for
 * UserProfileAccountApi.
 */
internal object UserProfileAccountApiFactory : Function2<Scope, ParametersHolder, BaseApi> {
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): BaseApi {
    // Determine which Retrofit instance to use based on the API type hierarchy
    val qualifier = when {
      // This order matters: a type extending both Api and LegacyApi gets the Api-qualified
      // Retrofit. Only a type extending neither reaches the IllegalArgumentException.
      Api::class.isSuperclassOf(UserProfileAccountApi::class) -> TypeQualifier(Api::class)
      LegacyApi::class.isSuperclassOf(UserProfileAccountApi::class) -> TypeQualifier(LegacyApi::class)
      else -> throw IllegalArgumentException(
        "Unsupported API type: ${UserProfileAccountApi::class.simpleName}. " +
          "Only Api and LegacyApi are supported."
      )
    }

    // Resolve the appropriate Retrofit instance from the scope
    val retrofit = scope.get<Retrofit>(qualifier = qualifier)

    // Create an instance of the API client using the resolved Retrofit instance
    return retrofit.create(UserProfileAccountApi::class.java)
  }
}
