/*
 * Registers the people finder view model with the injector and exposes the list of classes passed
 * as injected parameters, which holds NavigationParameters alone.
 */
package com.brivivio.zalratra.peoplefinder.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.peoplefinder.navigation.NavigationParameters
import com.brivivio.zalratra.peoplefinder.presentation.PeopleFinderViewModel
import kotlin.reflect.KClass

fun Injector.registerPeopleFinderKoinModule() {
    modules(
        module {
            viewModelOf(::PeopleFinderViewModel)
        }
    )
}

internal fun peopleFinderInjectedParamClasses(): List<KClass<*>> = listOf(
    NavigationParameters::class
)
