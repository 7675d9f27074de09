package com.brivivio.zalratra.profileimpl.di

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.BaseApi
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.profileimpl.data.remote.UserProfileApi
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * The declared return type is BaseApi, but the value is the Retrofit proxy for UserProfileApi.
 */
internal object UserProfileApiFactory : Function2<Scope, ParametersHolder, BaseApi> {
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): BaseApi {
    // Determine which Retrofit instance to use based on the API type hierarchy
    val qualifier = when {
      // Api wins over LegacyApi when both apply. The classes are fixed, so every call takes the
      // same branch, and the throw fires only if UserProfileApi leaves both hierarchies.
      Api::class.isSuperclassOf(UserProfileApi::class) -> TypeQualifier(Api::class)
      LegacyApi::class.isSuperclassOf(UserProfileApi::class) -> TypeQualifier(LegacyApi::class)
      else -> throw IllegalArgumentException(
        "Unsupported API type: ${UserProfileApi::class.simpleName}. " +
          "Only Api and LegacyApi are supported."
      )
    }

    // Resolve the appropriate Retrofit instance from the scope
    val retrofit = scope.get<Retrofit>(qualifier = qualifier)

    // Create an instance of the API client using the resolved Retrofit instance
    return retrofit.create(UserProfileApi::class.java)
  }
}
