/*
 * Builds the SDK's view models for ViewModelProvider. create checks the requested class against
 * each known view model in order, constructs the first match with freshly made services, and casts
 * it to T. Shared preferences use the context held by DSMCore. Any class not listed causes an
 * IllegalArgumentException.
 */
package com.dalvoza.androidsdk.ui.viewmodels

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.domain.db.repository.EnvelopeRepository
import com.dalvoza.androidsdk.domain.rest.service.AccountService
import com.dalvoza.androidsdk.domain.rest.service.AuthenticationService

/**
 * View model factory for instantiating the view models
 */
internal class ViewModelFactory : ViewModelProvider.Factory {

    /**
     * Each branch returns a concrete view model cast to the generic T, which the compiler cannot
     * check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val applicationContext = DSMCore.getInstance().context

        // A new repository is made on every create call, even for view models that do not take
        // one. Each envelope view model therefore gets its own instance.
        val dsEnvelopeRepository = EnvelopeRepository() 

        // The first true branch wins. isAssignableFrom is also true when modelClass is a supertype
        // of the listed class, so requesting a shared base type returns the first listed subclass.
        return when {

            modelClass.isAssignableFrom(LoginActivityViewModel::class.java) -> {
                // Every creation gets new service and preferences instances; none are cached by
                // the factory.
                LoginActivityViewModel(
                    AuthenticationService(),
                    AccountService(),
                    DSISharedPreferences(applicationContext as Context)
                ) as T
            }

            // Needs only the account service and preferences. The authentication service is not
            // passed here.
            modelClass.isAssignableFrom(SwitchAccountActivityViewModel::class.java) ->
                SwitchAccountActivityViewModel(
                    AccountService(),
                    DSISharedPreferences(applicationContext as Context)
                ) as T

            modelClass.isAssignableFrom(DrawSignatureFragmentViewModel::class.java) ->
                DrawSignatureFragmentViewModel() as T

            modelClass.isAssignableFrom(UseEnvelopeActivityViewModel::class.java) ->
                UseEnvelopeActivityViewModel(
                    dsEnvelopeRepository
                ) as T

            modelClass.isAssignableFrom(ConfirmSignerViewModel::class.java) ->
                ConfirmSignerViewModel(
                    dsEnvelopeRepository
                ) as T

            modelClass.isAssignableFrom(PostSigningActivityViewModel::class.java) ->
                PostSigningActivityViewModel() as T

            modelClass.isAssignableFrom(EnvelopeViewModel::class.java) ->
            EnvelopeViewModel() as T

            modelClass.isAssignableFrom(OnlineSigningActivityViewModel::class.java) ->
                OnlineSigningActivityViewModel() as T

            modelClass.isAssignableFrom(OnlineSigningFragmentViewModel::class.java) ->
                OnlineSigningFragmentViewModel() as T

            modelClass.isAssignableFrom(DownloadFileViewModel::class.java) ->
                DownloadFileViewModel() as T

            else ->
                throw IllegalArgumentException("ViewModel Not Found")
        }
    }

}
