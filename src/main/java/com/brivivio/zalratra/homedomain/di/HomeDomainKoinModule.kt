/*
 * Registers the home domain layer's use cases with the injector by first registering the home data
 * layer and then adding one module of use case bindings, both under the caller's instanceScope.
 * Callers only need to invoke registerHomeDomainModule once to get both layers registered.
 */
package com.brivivio.zalratra.homedomain.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.homedata.di.registerHomeDataModule
import com.brivivio.zalratra.homedomain.usecases.DeleteAccountUseCase
import com.brivivio.zalratra.homedomain.usecases.FetchBankAccountsUseCase
import com.brivivio.zalratra.homedomain.usecases.GetHomeDataUseCase
import com.brivivio.zalratra.homedomain.usecases.GetProfileAboutDataUseCase
import com.brivivio.zalratra.homedomain.usecases.GetQuickActionChipsUseCase
import com.brivivio.zalratra.homedomain.usecases.GetTasksUseCase
import com.brivivio.zalratra.homedomain.usecases.RefreshHomeDataUseCase
import com.brivivio.zalratra.homedomain.usecases.SaveQuickActionChipsUseCase
import com.brivivio.zalratra.homedomain.usecases.SetFavoriteQuickChipsShortcutsUseCase
import com.brivivio.zalratra.homedomain.usecases.menu.GetMenuUseCase
import com.brivivio.zalratra.homedomain.usecases.userprofile.ClearUserProfileUseCase
import com.brivivio.zalratra.homedomain.usecases.userprofile.FetchAssignmentsProfileUseCase
import com.brivivio.zalratra.homedomain.usecases.userprofile.FetchCachedProfileDataUseCase
import com.brivivio.zalratra.homedomain.usecases.userprofile.FetchEmergencyContactsUseCase
import com.brivivio.zalratra.homedomain.usecases.userprofile.FetchUserProfileUseCase
import com.brivivio.zalratra.homedomain.usecases.userprofile.SwitchAccountsUseCase

/**
 * Declared as an extension on Injector so the caller's injector receives the registrations, and
 * the caller chooses the scope they live in.
 */
fun Injector.registerHomeDomainModule(
    instanceScope: InstanceScope
) {

    // The data module is registered before the domain module and with the same instanceScope, so
    // both layers end up in one scope.
    registerHomeDataModule(instanceScope)
    // modules receives the newly built module together with instanceScope, tying these bindings to
    // the same scope as the data layer.
    modules(
        module {
            // Each of the 16 use cases is registered through factoryOf by constructor reference,
            // so adding a use case means adding one line here.
            factoryOf(::GetHomeDataUseCase)
            factoryOf(::RefreshHomeDataUseCase)
            factoryOf(::GetTasksUseCase)
            factoryOf(::FetchEmergencyContactsUseCase)
            factoryOf(::FetchBankAccountsUseCase)
            factoryOf(::DeleteAccountUseCase)
            factoryOf(::SwitchAccountsUseCase)
            factoryOf(::GetMenuUseCase)
            factoryOf(::FetchCachedProfileDataUseCase)
            factoryOf(::FetchUserProfileUseCase)
            factoryOf(::FetchAssignmentsProfileUseCase)
            factoryOf(::GetQuickActionChipsUseCase)
            factoryOf(::SaveQuickActionChipsUseCase)
            factoryOf(::ClearUserProfileUseCase)
            factoryOf(::GetProfileAboutDataUseCase)
            factoryOf(::SetFavoriteQuickChipsShortcutsUseCase)
        },
        instanceScope
    )
}
