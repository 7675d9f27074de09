package com.brivivio.zalratra.profileimpl.di

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.BaseApi
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.profileimpl.data.remote.NotificationsApi
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * The declared return type is BaseApi, but the value is the Retrofit proxy for NotificationsApi.
 */
internal object NotificationsApiFactory : Function2<Scope, ParametersHolder, BaseApi> {
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): BaseApi {
    // Determine which Retrofit instance to use based on the API type hierarchy
    val qualifier = when {
      // Api is checked before LegacyApi, so a type extending both gets the Api-qualified Retrofit.
      // Both checks use fixed classes, so every call picks the same branch. Only a type outside
      // both hierarchies reaches the throw.
      Api::class.isSuperclassOf(NotificationsApi::class) -> TypeQualifier(Api::class)
      LegacyApi::class.isSuperclassOf(NotificationsApi::class) -> TypeQualifier(LegacyApi::class)
      else -> throw IllegalArgumentException(
        "Unsupported API type: ${NotificationsApi::class.simpleName}. " +
          "Only Api and LegacyApi are supported."
      )
    }

    // Resolve the appropriate Retrofit instance from the scope
    val retrofit = scope.get<Retrofit>(qualifier = qualifier)

    // Create an instance of the API client using the resolved Retrofit instance
    return retrofit.create(NotificationsApi::class.java)
  }
}
