/*
 * Adds a module to the injector under the given scope that builds SearchViewModel on demand, with
 * its three dependencies resolved through get().
 */
package com.brivivio.zalratra.searchimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.searchimpl.presentation.SearchViewModel

fun Injector.registerSearchModule(instanceScope: InstanceScope) = modules(
    module {
        viewModel { _ ->
            SearchViewModel(
                get(),
                get(),
                get(),
            )
        }
    },
    instanceScope,
)
