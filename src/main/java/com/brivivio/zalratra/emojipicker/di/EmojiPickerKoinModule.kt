/*
 * Registers the emoji picker's Koin bindings: a Retrofit-created ReactionApi, one
 * EmojiRepositoryImpl exposed as EmojiRepository, and an EmojiPickerViewModel. The repository gets
 * the ReactionApi singleton through get(), and the view model gets the repository the same way.
 */
package com.brivivio.zalratra.emojipicker.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.emojipicker.data.remote.ReactionApi
import com.brivivio.zalratra.emojipicker.data.repository.EmojiRepository
import com.brivivio.zalratra.emojipicker.data.repository.EmojiRepositoryImpl
import com.brivivio.zalratra.emojipicker.presentation.EmojiPickerViewModel
import com.brivivio.zalratra.emojipicker.presentation.navigation.EmojiPickerType
import kotlin.reflect.KClass
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit

/**
 * Koin module for Emoji emojipicker-scoped dependencies.
 */
fun Injector.registerEmojiPickerKoinModule() {
    modules(
        module {
            // Api is checked first, so an interface extending both bases uses the Api-qualified
            // Retrofit. Any other base type makes this definition throw when it is resolved.
            single<ReactionApi> {
                // The Retrofit instance is picked by the API's base type.
                val qualifier = when {
                    Api::class.isSuperclassOf(ReactionApi::class) -> TypeQualifier(Api::class)
                    LegacyApi::class.isSuperclassOf(ReactionApi::class) -> TypeQualifier(LegacyApi::class)
                    else -> throw IllegalArgumentException(
                        "Unsupported API type: ${ReactionApi::class.simpleName}. Only Api and LegacyApi are supported.",
                    )
                }
                get<Retrofit>(qualifier)
                    .create(ReactionApi::class.java)
            }

            single {
                EmojiRepositoryImpl(
                    context = get(),
                    reactionApi = get(),
                    storage = get(),
                    userSessionRepository = get(),
                    dispatchers = get(),
                )
            } bind EmojiRepository::class

            viewModel {
                EmojiPickerViewModel(
                    pickerType = get(),
                    emojiRepository = get(),
                    trackAnalyticsActionUseCase = get(),
                )
            }
        },
    )
}

/**
 * Lists the classes this feature expects to receive as injected parameters. EmojiPickerType is the
 * type of the view model's pickerType.
 */
fun emojiPickerInjectedParamClasses(): List<KClass<*>> {
    return listOf(EmojiPickerType::class)
}
