package com.brivivio.zalratra.coredata.di

import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkManager
import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.coredata.AndroidUuidProviderImpl
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.model.FeatureFlagsStorage
import com.brivivio.zalratra.coredata.model.FeatureFlagsStorageImpl
import com.brivivio.zalratra.coredata.repository.ApiCallHandler
import com.brivivio.zalratra.coredata.repository.FileRepositoryImpl
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.utils.CodeChallengeBuilder
import com.brivivio.zalratra.coredata.utils.images.CoilImageCacheChecker
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Returns the Dispatchers object itself, so callers choose which dispatcher to use.
 */
private fun Scope.createDispatchers(parametersHolder: ParametersHolder): Dispatchers = Dispatchers

/**
 * Each get() resolves by the type of its parameter, so the five arguments need five different
 * registered types.
 */
private fun Scope.createBaseOkHttpClient(parametersHolder: ParametersHolder): OkHttpClient =
	provideBaseOkHttpClient(
		get(),
		get(),
		get(),
		get(),
		get(),
	)

// Builds on the client registered as "BaseOkHttpClient" and adds the authenticator.
private fun Scope.createAuthenticatedOkHttpClient(parametersHolder: ParametersHolder): OkHttpClient =
	provideOkHttpClientWithAuthenticator(
		baseOkHttpClient = get(named("BaseOkHttpClient")),
		authenticator = get(),
	)

/**
 * Takes the Retrofit registered under the LegacyApi type qualifier, not the unqualified one.
 */
private fun Scope.createFileRepository(parametersHolder: ParametersHolder): FileRepositoryImpl =
	FileRepositoryImpl(
		get<Context>(),
		get<Retrofit>(TypeQualifier(LegacyApi::class)),
		get(),
	)

private fun Scope.createMoshi(parametersHolder: ParametersHolder): Moshi =
	provideMoshi()

private fun Scope.createMoshiConverterFactory(parametersHolder: ParametersHolder): Converter.Factory =
	MoshiConverterFactory.create(
		get<Moshi>(),
	)

private fun Scope.createKotlinxConverterFactory(parametersHolder: ParametersHolder): Converter.Factory =
	KotlinxSerializerFactory.create()

private fun Scope.createWorkManager(parametersHolder: ParametersHolder): WorkManager =
	WorkManager.getInstance(androidContext())

private fun Scope.createAndroidUuidProvider(parametersHolder: ParametersHolder): AndroidUuidProviderImpl =
	AndroidUuidProviderImpl(androidContext())

private fun Scope.createCodeChallengeBuilder(parametersHolder: ParametersHolder): CodeChallengeBuilder =
	CodeChallengeBuilder()

/**
 * Uses the same LegacyApi-qualified Retrofit as the file repository.
 */
private fun Scope.createApiCallHandler(parametersHolder: ParametersHolder): ApiCallHandler =
	ApiCallHandler(
		get<Retrofit>(TypeQualifier(LegacyApi::class)),
		get<Dispatchers>(),
	)

/**
 * The file name is the storage key for saved flags, so renaming it starts from an empty store.
 * MODE_PRIVATE limits access to this app.
 */
private fun Scope.createFeatureFlagsStorage(parametersHolder: ParametersHolder): FeatureFlagsStorage {
	val sharedPreferences: SharedPreferences = androidContext()
		.getSharedPreferences("feature_flags_preferences", Context.MODE_PRIVATE)
	return FeatureFlagsStorageImpl(sharedPreferences)
}

private fun Scope.createCoilImageCacheChecker(parametersHolder: ParametersHolder): CoilImageCacheChecker =
	CoilImageCacheChecker(get<Context>())

/**
 * newBuilder() copies the base client's settings and shares its connection pool and dispatcher, so
 * only the returned client gets the authenticator. The base client itself stays unchanged.
 */
private fun provideOkHttpClientWithAuthenticator(
	baseOkHttpClient: OkHttpClient,
	authenticator: Authenticator,
): OkHttpClient =
	baseOkHttpClient
		.newBuilder()
		.authenticator(authenticator)
		.build()

private fun createApiDataDependencies(): InjectorModule = module {
	registerApiDataDefinitions()
}
