/*
 * Lists and fetches templates from the REST service, keeps offline copies in the local template
 * repository, and turns a template into an envelope for online or offline signing. Network and
 * database work runs as RxJava Singles subscribed on the io scheduler and observed on the Android
 * main thread, so their results reach listeners on the main thread. The three use-template
 * listener properties are shared state: their setters mirror each value into the DSMDomain
 * singleton, and each offline entry point sets one offline listener and clears the other before
 * startTemplateOffline runs. Most public operations open a monitoring-agent preProcess/postProcess
 * pair keyed by class and method name, and several paths cache telemetry events.
 */
package com.dalvoza.androidsdk.delegates

import android.app.Activity
import android.content.Context

import androidx.room.EmptyResultSetException

import com.dalvoza.androidsdk.DocuSign
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.telemetry.models.Status
import com.dalvoza.androidsdk.core.telemetry.models.TelemetryEventCategory
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.core.disposables.CompositeDisposableHandler
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.repository.EnvelopeRepository
import com.dalvoza.androidsdk.domain.db.repository.TemplateRepository
import com.dalvoza.androidsdk.domain.dto.BaseEnvelopeDto
import com.dalvoza.androidsdk.domain.dto.DSTemplateDto
import com.dalvoza.androidsdk.domain.dto.EnvelopeDto
import com.dalvoza.androidsdk.domain.dto.TemplateDefinitionDto
import com.dalvoza.androidsdk.domain.listeners.CacheEnvelopeFromEnvelopeDefaultsListener
import com.dalvoza.androidsdk.domain.listeners.CacheEnvelopeFromTemplateListener
import com.dalvoza.androidsdk.domain.listeners.OnlineSigningListener
import com.dalvoza.androidsdk.domain.listeners.UseOfflineEnvelopeListener
import com.dalvoza.androidsdk.domain.models.TelemetryRecipient
import com.dalvoza.androidsdk.domain.rest.service.TemplateService
import com.dalvoza.androidsdk.domain.util.EnvelopeUtils
import com.dalvoza.androidsdk.domain.util.RecipientSection
import com.dalvoza.androidsdk.domain.util.RecipientUtils
import com.dalvoza.androidsdk.domain.util.TemplateUtils
import com.dalvoza.androidsdk.dsmodels.DSDocumentInsertAtPosition
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeDefaults
import com.dalvoza.androidsdk.dsmodels.DSTemplate
import com.dalvoza.androidsdk.dsmodels.DSTemplateDefinition
import com.dalvoza.androidsdk.dsmodels.DSTemplateFilter
import com.dalvoza.androidsdk.dsmodels.DSTemplates
import com.dalvoza.androidsdk.dsmodels.DSTemplatesFilter
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.exceptions.DSTemplateException
import com.dalvoza.androidsdk.listeners.DSCacheTemplateListener
import com.dalvoza.androidsdk.listeners.DSCapturePhotoListener
import com.dalvoza.androidsdk.listeners.DSGetCachedEnvelopeListener
import com.dalvoza.androidsdk.listeners.DSGetCachedTemplateListener
import com.dalvoza.androidsdk.listeners.DSOfflineSigningListener
import com.dalvoza.androidsdk.listeners.DSOfflineSigningWithPhotoListener
import com.dalvoza.androidsdk.listeners.DSOfflineUseTemplateListener
import com.dalvoza.androidsdk.listeners.DSOfflineUseTemplateWithPhotoListener
import com.dalvoza.androidsdk.listeners.DSOnlineSigningListener
import com.dalvoza.androidsdk.listeners.DSOnlineUseTemplateListener
import com.dalvoza.androidsdk.listeners.DSRemoveTemplateListener
import com.dalvoza.androidsdk.listeners.DSTemplateDefinitionListListener
import com.dalvoza.androidsdk.listeners.DSTemplateListListener
import com.dalvoza.androidsdk.listeners.DSTemplateListener
import com.dalvoza.androidsdk.listeners.DSUpdateCachedTemplateListener
import com.dalvoza.androidsdk.ui.activities.UseOnlineEnvelopeActivity
import com.dalvoza.androidsdk.util.DSEnvelopeDefaultErrorCode
import com.dalvoza.androidsdk.util.DSListFilter
import com.dalvoza.esign.model.EnvelopeTemplate
import com.dalvoza.esign.model.EnvelopeTemplateResults

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.URI
import java.util.Date
import java.util.Locale

/**
 * Handles fetching, caching and removing templates and using them
 * for online and offline signing.
 */
class DSTemplateDelegate : DSBaseDelegate(), IDisposableHandler by CompositeDisposableHandler() {

    /**
     * Listener for the online use-template flow. The setter copies every assignment into DSMDomain
     * so code that only sees the domain singleton reads the same listener. useTemplateOnline sets
     * it, and the signing callbacks read it at the moment they fire, not when they are created.
     */
    var onlineUseTemplateListener: DSOnlineUseTemplateListener? = null
        set(value) {
            field = value
            DSMDomain.getInstance().onlineUseTemplateListener = value
        }

    /**
     * Listener for plain offline signing from a cached template. Mirrored into DSMDomain like the
     * online listener. The offline entry points set this and clear
     * offlineUseTemplateWithPhotoListener (or the reverse), so at most one of the two is non-null
     * when a flow starts through them.
     */
    var offlineUseTemplateListener: DSOfflineUseTemplateListener? = null
        set(value) {
            field = value
            DSMDomain.getInstance().offlineUseTemplateListener = value
        }

    /**
     * Photo-capture variant of the offline listener, mirrored into DSMDomain. Every offline
     * callback in this class is sent to both offline listeners through safe calls, so the one left
     * null is simply skipped.
     */
    var offlineUseTemplateWithPhotoListener: DSOfflineUseTemplateWithPhotoListener? = null
        set(value) {
            field = value
            DSMDomain.getInstance().offlineUseTemplateWithPhotoListener = value
        }

    /**
     * Get All Templates for a user
     * @param filter
     * @param templateListListener
     */
    fun getTemplates (
        filter: DSTemplatesFilter,
        templateListListener: DSTemplateListListener
    ) {
        // The anonymous objects are declared inside this method, so enclosingClass and
        // enclosingMethod resolve to this class and to getTemplates. The returned id must be
        // passed to postProcess on every exit path, which is why each early return and both
        // observer callbacks below call it.
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(object : Any() {}.javaClass.enclosingClass?.simpleName, object : Any() {}.javaClass.enclosingMethod?.name)

        val templateService = TemplateService()
        val dsUser = DocuSign.getInstance().getAuthenticationDelegate().getLoggedInUser(DocuSign.getInstance().applicationContext)

        // Accepts only counts from 1 to TEMPLATE_DEFAULT_COUNT (50). For example, a count of 0 or
        // 51 fails here, and onStart is never called.
        if (filter.count !in (1..TEMPLATE_DEFAULT_COUNT)) {
            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
            templateListListener. onError(DSTemplateException(TEMPLATE_ERROR_COUNT_INVALID))
            return
        }

        // A negative start position is rejected before any request is made. Zero, meaning the
        // first result, is allowed.
        if (filter.start_position.toInt() < 0) {
            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
            templateListListener.onError(DSTemplateException(TEMPLATE_ERROR_START_POSITION_INVALID))
            return
        }

        // onStart is called only after both checks pass, so a listener can get onError without a
        // preceding onStart.
        templateListListener.onStart()

        templateService
            .getTemplates(dsUser.accountId, dsUser.userId.orEmpty(), filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DSApiCallbackSingleObserver<EnvelopeTemplateResults>() {
                override fun onSuccess(templatesResult: EnvelopeTemplateResults) {
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    if (templatesResult != null) {
                        when {
                            !templatesResult.envelopeTemplates.isNullOrEmpty() -> {
                                // The server's total may be larger than the page returned. For
                                // example, resultSetSize "120" with 50 templates in this page
                                // gives querySize 50 and templateResultSize 120. When
                                // resultSetSize is null, the page size is used for both.
                                val totalResultSetSize =
                                    templatesResult.resultSetSize?.toInt() ?: templatesResult.envelopeTemplates.size
                                templateListListener.onComplete(
                                    DSTemplates(
                                        DSTemplateDto().getTemplateListFromApi(templatesResult.envelopeTemplates),
                                        querySize = templatesResult.envelopeTemplates.size,
                                        templateResultSize = totalResultSetSize
                                    )
                                )
                            }
                            else -> {
                                // An empty or null template list from the server is reported as an
                                // error, not as an empty DSTemplates.
                                templateListListener.onError(DSTemplateException(TEMPLATE_ERROR_NO_TEMPLATES))
                            }
                        }
                    } else {
                        templateListListener.onError(DSTemplateException(TEMPLATE_ERROR_NO_TEMPLATES))
                    }
                }

                // Network or mapping failures are wrapped in DSTemplateException, keeping only the
                // message text.
                override fun onError(e: Throwable) {
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    templateListListener.onError(DSTemplateException(e?.message))
                }
            })
    }

    /**
     * Get a single template based on templateId
     * @param templateId
     * @param filter
     * @param templateListener
     */
    fun getTemplate (
        templateId: String,
        filter: DSTemplateFilter?,
        templateListener: DSTemplateListener
    ) {
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(object : Any() {}.javaClass.enclosingClass?.simpleName, object : Any() {}.javaClass.enclosingMethod?.name)

        val templateService = TemplateService()
        val dsUser = DocuSign.getInstance().getAuthenticationDelegate().getLoggedInUser(DocuSign.getInstance().applicationContext)
        // A null filter becomes DSTemplateFilter(true, true), the full form used by
        // useTemplateOnline, which passes null. Unlike getTemplates, this method never calls
        // onStart on its listener.
        val templateFilter = filter ?: DSTemplateFilter(true, true)

        templateService
            .getTemplate(dsUser.accountId, templateId, templateFilter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DSApiCallbackSingleObserver<EnvelopeTemplate>() {
                // The API model is converted to DSTemplateDefinition before it reaches the
                // listener, so callers never see the raw EnvelopeTemplate.
                override fun onSuccess(envelopeTemplate: EnvelopeTemplate) {
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    if (envelopeTemplate != null) {
                        templateListener. onComplete(TemplateDefinitionDto().getDSTemplateDefinitionFromApi(envelopeTemplate))
                    } else {
                        templateListener.onError(DSTemplateException(TEMPLATE_ERROR_NO_TEMPLATE))
                    }
                }

                override fun onError(e: Throwable) {
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    templateListener.onError(DSTemplateException(e?.message))
                }
            })
    }

    /**
     * Get the latest template, and checks if the local copy of the template is outdated.
     *
     * @param templateId the ID of the template to be fetched and updated.
     * @param updateCachedTemplateListener the listener to notify when the template has been updated.
     */
    fun updateCachedTemplate(
        templateId: String,
        updateCachedTemplateListener: DSUpdateCachedTemplateListener
    ) {
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(object : Any() {}.javaClass.enclosingClass?.simpleName, object : Any() {}.javaClass.enclosingMethod?.name)

        // Fetches only the template's metadata (no documents or recipients), enough to read
        // lastModified and compare it with the cached copy.
        getTemplate(
            templateId,
            DSTemplateFilter(documents = false, recipients = false),
            object : DSTemplateListener {
                override fun onComplete(template: DSTemplateDefinition) {
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    // Without a server lastModified there is nothing to compare against, so the
                    // update is reported as TEMPLATE_ERROR_NO_TEMPLATE instead of touching the
                    // cache.
                    val lastModified = template.lastModified
                    if (lastModified != null) {
                        getCachedTemplateAndUpdate(templateId, lastModified, updateCachedTemplateListener)
                    } else {
                        updateCachedTemplateListener.onError(DSTemplateException(TEMPLATE_ERROR_NO_TEMPLATE))
                    }
                }

                override fun onError(exception: DSTemplateException) {
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    updateCachedTemplateListener.onError(exception)
                }
            }
        )
    }

    /**
     * Gets the cached template, compares the lastModifiedDate argument to the
     * lastModifiedDate from the cached template, and if it has changed, calls [removeCachedTemplateAndFetchLatest]
     *
     * @param templateId the ID of the template to be fetched.
     * @param lastModifiedDate the last modified date of the API version of the template.
     * @param updateCachedTemplateListener the listener to notify when the template has been fetched.
     */
    internal fun getCachedTemplateAndUpdate(
        templateId: String,
        lastModifiedDate: Date,
        updateCachedTemplateListener: DSUpdateCachedTemplateListener
    ) {
        // Reads the light cached row for the template. Outcomes: same lastModified gives
        // onComplete with isUpdated false; a different date removes and recaches; no cached row
        // caches fresh. The last two end in isUpdated true. If the cached row's lastModified is
        // null, the let body is skipped and the listener gets no callback.
        TemplateRepository().getCachedTemplateLiteSingle(templateId)?.let {
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dbTemplate ->
                    dbTemplate.lastModified?.let { dbLastModified ->
                        when {
                            // compareTo gives 0 only when both Dates are the same instant, to the
                            // millisecond. The listener then gets a DSTemplate built from the
                            // cached row, and the cache is left as it is.
                            dbLastModified.compareTo(lastModifiedDate) == 0 -> {
                                updateCachedTemplateListener.onComplete(DSTemplate(
                                    templateId = dbTemplate.templateId,
                                    name = dbTemplate.name,
                                    uri = dbTemplate.uri
                                ), isUpdated = false)
                            }
                            else -> {
                                // Any difference, whether the server date is newer or older,
                                // counts as stale, and the cached copy is replaced.
                                removeCachedTemplateAndFetchLatest(
                                    templateId,
                                    updateCachedTemplateListener
                                )
                            }
                        }
                    }
                }, { error ->
                    when (error) {
                        is EmptyResultSetException -> {
                            // Room's RxJava Single queries emit EmptyResultSetException when no
                            // row matches. Here that means the template was never cached, so it is
                            // downloaded and cached, going through the private overload that
                            // reports isUpdated true.
                            cacheTemplate(templateId, updateCachedTemplateListener)
                        }
                        else -> {
                            updateCachedTemplateListener.onError(
                                DSTemplateException("Unable to get cached template: ${error.message}")
                            )
                        }
                    }
                })
        } ?: {
            // The repository can return null instead of a Single. The lambda after the elvis
            // operator is invoked at once with the trailing parentheses, so the error is reported
            // synchronously.
            updateCachedTemplateListener.onError(DSTemplateException("Unable to get cached template"))
        }()
    }

    /**
     * Retrieves the template from the API and saves it to the local cache.
     *
     * @param templateId the ID of the template to be cached.
     * @param cacheTemplateListener the listener to notify when the template has been cached.
     */
    fun cacheTemplate(templateId: String, cacheTemplateListener: DSCacheTemplateListener) {
        // The shared-preference flags read below gate offline caching. They are checked in a fixed
        // order, and the first failing one decides the error message.
        val context = DocuSign.getInstance().applicationContext
        val sharedPreferences = DSISharedPreferences(context)

        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(object : Any() {}.javaClass.enclosingClass?.simpleName, object : Any() {}.javaClass.enclosingMethod?.name)

        // Check settings for signing availability
        if (!sharedPreferences.canSignOnMobile()) {
            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
            cacheTemplateListener.onError(
                DSTemplateException(
                    "Mobile signing disabled."
                )
            )
            return
        }
        // Account-level switch for offline signing, checked after the mobile-signing switch.
        if (!sharedPreferences.allowOfflineSigning) {
            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
            cacheTemplateListener.onError(
                DSTemplateException(
                    TEMPLATE_ERROR_USER_ACCOUNT_INSUFFICIENT
                )
            )
            return
        }
        // Recipient-level offline switch. This check runs only when both account-level checks have
        // passed.
        if (!sharedPreferences.recipientsCanSignOffline) {
            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
            cacheTemplateListener.onError(
                DSTemplateException(
                    TEMPLATE_ERROR_RECIPIENT_OFFLINE_SIGNING
                )
            )
            return
        }
        // The disk-space check comes last, after all settings checks. Like the others, it ends the
        // call with onError before onStart.
        if (!DSMUtils.hasEnoughDiskSpace()) {
            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
            cacheTemplateListener.onError(
                DSTemplateException(
                    TEMPLATE_ERROR_INSUFFICIENT_DISKSPACE
                )
            )
            return
        }

        // Retrieve signable data
        val filter = DSTemplateFilter(documents = true, recipients = true)
        val templateService = TemplateService()
        val dsUser = DocuSign.getInstance().getAuthenticationDelegate().getLoggedInUser(context)

        // onStart is called only once every precondition has passed. Each failure above calls
        // postProcess and then onError without onStart.
        cacheTemplateListener.onStart()
        // The try only covers exceptions thrown synchronously while the chain is built or
        // subscribed. Errors raised inside the chain, including those from blockingGet, go to the
        // observer's onError.
        try {
            templateService.getTemplate(dsUser.accountId, templateId, filter)
                .flatMap<DSTemplate> { envelopeTemplate: EnvelopeTemplate ->
                    val dsTemplateDefinition = TemplateDefinitionDto().getDSTemplateDefinitionFromApi(envelopeTemplate)

                    // Only templates with anchor tags get the extra per-recipient tab requests.
                    // For others, the tabs that come with the template definition are cached as
                    // they are.
                    if (TemplateUtils.containsAnchorTags(envelopeTemplate)) {
                        val recipients = dsTemplateDefinition.recipients
                        val isSupplementalDoc: Boolean =
                            EnvelopeUtils.hasSupplementalDoc(dsTemplateDefinition.documents)
                        recipients?.forEach {
                            // blockingGet waits on the io thread that runs this flatMap, so
                            // recipients are fetched one after another. For example, three
                            // recipients mean three tab requests in sequence before anything is
                            // written to the cache.
                            val apiTabs = templateService.getTemplateRecipientTabs(
                                dsUser.accountId,
                                templateId,
                                it.recipientId
                            ).blockingGet()

                            // Replaces each recipient's tabs with ones rebuilt from the API
                            // response. The build takes the recipient's status and whether the
                            // template has a supplemental document.
                            it.tabs = BaseEnvelopeDto()
                                .buildTabsFromApi(apiTabs, it.status?.recipientStatus, isSupplementalDoc)
                        }
                    }
                    // The flatMap result is the repository's Single, so the observer below fires
                    // only after the database write has succeeded or failed.
                    TemplateRepository().cacheTemplate(dsTemplateDefinition)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DSDbCallbackSingleObserver<DSTemplate>() {
                    // The listener gets a reduced DSTemplate holding only id, name and URI, not
                    // the full definition that was cached.
                    override fun onSuccess(templateDefinition: DSTemplate) {
                        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                        cacheTemplateListener.onComplete(
                            DSTemplate(
                                templateId = templateDefinition.templateId,
                                name = templateDefinition.name,
                                uri = templateDefinition.uri
                            )
                        )
                    }

                    override fun onError(e: Throwable) {
                        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                        // Chain failures are logged under TAG and passed to the listener as
                        // DSTemplateException with the same message, matching the synchronous
                        // catch below.
                        DSMLog.e(TAG, "Error in cacheTemplate: ${e.message}")
                        cacheTemplateListener.onError(DSTemplateException(e.message))
                    }
                })
        } catch (e: Exception) {
            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
            DSMLog.e(TAG, "Error in cacheTemplate: ${e.message}")
            cacheTemplateListener.onError(DSTemplateException(e.message))
        }
    }

    /**
     * Retrieves the template from local cache.
     *
     * @param templateId the ID of the template to be retrieved.
     * @param cachedTemplateListener the listener to notify when the template has been retrieved.
     */
    fun retrieveCachedTemplate(
        templateId: String,
        cachedTemplateListener: DSGetCachedTemplateListener
    ) {
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(object : Any() {}.javaClass.enclosingClass?.simpleName, object : Any() {}.javaClass.enclosingMethod?.name)

        // Loads the full cached definition, including documents and recipients, which
        // startTemplateOffline needs to build an envelope.
        TemplateRepository().getCachedTemplateSingle(templateId)?.let {
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ templateDefinition ->
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    cachedTemplateListener.onComplete(templateDefinition)
                }, { error ->
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    // A missing row is not an error here: Room's EmptyResultSetException is turned
                    // into onComplete(null), and callers must handle a null template.
                    when (error) {
                        is EmptyResultSetException -> {
                            cachedTemplateListener.onComplete(null)
                        }
                        else -> {
                            cachedTemplateListener.onError(
                                DSTemplateException(
                                    "Error in getting template from DB + " +
                                            "${error.message}"
                                )
                            )
                        }
                    }
                })
        } ?: {
            // A null Single from the repository is the only case reported as an error with this
            // fixed message. The invoked lambda calls the listener synchronously.
            cachedTemplateListener.onError(DSTemplateException("Unable to get cached template"))
        }()
    }

    /**
     * Removes the template from local cache.
     *
     * @param template the template to be removed.
     * @param removeListener the listener to notify when the template has been removed.
     */
    fun removeCachedTemplate(template: DSTemplateDefinition, removeListener: DSRemoveTemplateListener) {
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(object : Any() {}.javaClass.enclosingClass?.simpleName, object : Any() {}.javaClass.enclosingMethod?.name)

        // Removal gives no error details: the listener only gets success true or false, including
        // when the repository returns no Single at all.
        TemplateRepository().removeCachedTemplateSingle(template)?.let {
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    removeListener.onTemplateRemoved(success = true)
                }, {
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    removeListener.onTemplateRemoved(success = false)
                })
        } ?: {
            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
            removeListener.onTemplateRemoved(success = false)
        }()
    }

    /**
     * Removes the cached template, then retrieves the latest API template and caches it again.
     *
     * @param templateId the ID of the template to be removed and updated.
     * @param updateCachedTemplateListener the listener to notify for updating the CachedTemplate.
     */
    private fun removeCachedTemplateAndFetchLatest(
        templateId: String,
        updateCachedTemplateListener: DSUpdateCachedTemplateListener
    ) {
        // Deletes the stale copy first and downloads again only after the delete succeeds, so a
        // failed delete leaves the old copy in place and reports the error.
        TemplateRepository().removeCachedTemplateSingle(templateId)?.let {
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Resolves to the private overload below, whose DSUpdateCachedTemplateListener
                    // parameter is more specific, so completion is reported with isUpdated true.
                    cacheTemplate(templateId, updateCachedTemplateListener)
                }, { error ->
                    updateCachedTemplateListener.onError(DSTemplateException(error.message))
                })
        } ?: {
            updateCachedTemplateListener.onError(DSTemplateException("Error in deleting the cached template"))
        }()
    }

    /**
     * Adapts a DSUpdateCachedTemplateListener to the public cacheTemplate. This overload exists
     * only to pass isUpdated = true whenever caching was needed during an update check.
     */
    private fun cacheTemplate(
        templateId: String,
        updateCachedTemplateListener: DSUpdateCachedTemplateListener
    ) {
        cacheTemplate(templateId, object : DSCacheTemplateListener {
            // The update listener has no start callback, so the start signal from the public
            // cacheTemplate is dropped here.
            override fun onStart() {
            }

            override fun onComplete(template: DSTemplate) {
                updateCachedTemplateListener.onComplete(template, isUpdated = true)
            }

            override fun onError(exception: DSTemplateException) {
                updateCachedTemplateListener.onError(exception)
            }
        })
    }

    /**
     * We will expose useTemplate API to give the developer an option to
     * proceed with online signing
     * @param context The application context.
     * @param templateId The id of the template to be used.
     * @param envelopeDefaults - Optional
     * @param onlineUseTemplateListener Listener to provide success and error when sending.
     */
    fun useTemplateOnline(
        context: Context,
        templateId: String,
        envelopeDefaults: DSEnvelopeDefaults?,
        onlineUseTemplateListener: DSOnlineUseTemplateListener
    ) {
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(object : Any() {}.javaClass.enclosingClass?.simpleName, object : Any() {}.javaClass.enclosingMethod?.name)

        // Stored through the setter so DSMDomain and the signing callbacks created later can reach
        // this listener.
        this.onlineUseTemplateListener = onlineUseTemplateListener
        try {
            getTemplate(templateId, null, object : DSTemplateListener {
                override fun onComplete(template: DSTemplateDefinition) {
                    // Only templates whose cacheable status allows it go on to envelope creation.
                    // Otherwise a block-signing telemetry event is cached and the stated reason is
                    // returned as the error.
                    if (template.cacheable.isCacheable) {
                        createEnvelopeAndLaunchOnlineSigning(
                            context,
                            templateId,
                            envelopeDefaults,
                            template
                        )
                        // postProcess runs after createEnvelopeAndLaunchOnlineSigning returns.
                        // That call only starts an activity or an asynchronous request, so the
                        // measurement does not cover the signing session itself.
                        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    } else {
                        cacheBlockSigningTelemetryEvent(templateId, template.cacheable.errorDetails)
                        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                        onlineUseTemplateListener.onError(
                            templateId,
                            DSTemplateException(template.cacheable.errorDetails)
                        )
                    }
                }

                override fun onError(exception: DSTemplateException) {
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    onlineUseTemplateListener.onError(templateId, exception)
                }
            })
        } catch (exception: DSEnvelopeException) {
            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
            onlineUseTemplateListener.onError(
                templateId,
                DSTemplateException("${exception.errorCode} : ${exception.message}")
            )
        }
    }

    /**
     * Caches the blocked template signing telemetry events.
     * @param templateId The templateId to be used for create envelope
     * @param error The error reason.
     */
    private fun cacheBlockSigningTelemetryEvent(templateId: String, error: String?) {
        // Records the template id and, when the template gave a reason, a block_reason entry. A
        // null reason leaves that key out instead of storing a placeholder.
        val telemetryMap = hashMapOf<String, String>()
        telemetryMap["templateID"] = templateId
        if (error != null) {
            telemetryMap["block_reason"] = error
        }
        DocuSign.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
            category = TelemetryEventCategory.ONLINE_SIGNING_BLOCK_SIGNING.category,
            event = TelemetryEventCategory.ONLINE_SIGNING_BLOCK_SIGNING.event,
            dataMap = telemetryMap
        )
    }

    /**
     * We will expose useTemplate API to give the developer an option to use
     * DocuSign offline signing capability.
     * @param context The application context.
     * @param templateId The id of the template to be used.
     * @param envelopeDefaults Optional
     * @param offlineUseTemplateListener Listener to provide success and error when sending.
     */
    fun useTemplateOffline(
        context: Context,
        templateId: String,
        envelopeDefaults: DSEnvelopeDefaults?,
        offlineUseTemplateListener: DSOfflineUseTemplateListener
    ) {
        // Sets the plain listener and clears the photo listener before delegating, so later
        // offline callbacks reach only this listener. The 6-argument overload assigns them again.
        this.offlineUseTemplateListener = offlineUseTemplateListener
        offlineUseTemplateWithPhotoListener = null
        // Delegates with no extra PDF and no insert position, so the envelope holds only the
        // template's own documents.
        useTemplateOffline(context, templateId, envelopeDefaults, null, null, offlineUseTemplateListener)
    }

    /**
     * We will expose useTemplate API to give the developer an option to use
     * DocuSign offline signing capability.
     *
     * @param context                    The application context.
     * @param templateId                 The id of the template to be used.
     * @param envelopeDefaults           Optional
     * @param pdfToAddUri                Optional PDF URI
     * @param insertPdfAtPosition        Optional value(START, MIDDLE, END)
     * @param offlineUseTemplateListener Listener to provide success and error when sending.
     */
    fun useTemplateOffline(
        context: Context,
        templateId: String,
        envelopeDefaults: DSEnvelopeDefaults?,
        pdfToAddUri: URI?,
        insertPdfAtPosition: DSDocumentInsertAtPosition?,
        offlineUseTemplateListener: DSOfflineUseTemplateListener
    ) {
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(object : Any() {}.javaClass.enclosingClass?.simpleName, object : Any() {}.javaClass.enclosingMethod?.name)

        val sharedPreferences = DSISharedPreferences(context)

        // When both photo settings are on, this flow is refused, and the caller must use
        // useTemplateOfflineWithPhoto. If only one is on, the plain flow is used.
        if (sharedPreferences.enableSignWithPhotoOfflineSigning) {
            if (sharedPreferences.handleSignWithPhotoCapture) {
                offlineUseTemplateListener.onError(DSTemplateException("Sign with Photo Capture implementation is enabled. Use useTemplateOfflineWithPhoto API to start Template Offline Signing"))
                return
            }
        }
        // Listeners are assigned only after the settings check passes, so a refused call leaves
        // the previous listener state unchanged.
        this.offlineUseTemplateListener = offlineUseTemplateListener
        offlineUseTemplateWithPhotoListener = null
        startTemplateOffline(context, templateId, envelopeDefaults, pdfToAddUri, insertPdfAtPosition)
        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
    }

    /**
     * We will expose useTemplate API to give the developer an option to use
     * DocuSign offline signing capability.
     * @param context The application context.
     * @param templateId The id of the template to be used.
     * @param envelopeDefaults  Optional
     * @param offlineUseTemplateWithPhotoListener Listener to provide success and error when sending.
     */
    fun useTemplateOfflineWithPhoto(
        context: Context,
        templateId: String,
        envelopeDefaults: DSEnvelopeDefaults?,
        offlineUseTemplateWithPhotoListener: DSOfflineUseTemplateWithPhotoListener
    ) {
        // Swaps listener ownership toward the photo flow before delegating. The 6-argument
        // overload may still refuse it based on the photo settings.
        this.offlineUseTemplateWithPhotoListener = offlineUseTemplateWithPhotoListener
        offlineUseTemplateListener = null
        useTemplateOfflineWithPhoto(context, templateId, envelopeDefaults, null, null, offlineUseTemplateWithPhotoListener)
    }

    /**
     * We will expose useTemplate API to give the developer an option to use
     * DocuSign offline signing capability.
     *
     * @param context                             The application context.
     * @param templateId                          The id of the template to be used.
     * @param envelopeDefaults                    Optional Envelope Defaults
     * @param pdfToAddUri                         Optional Insert PDF URI
     * @param insertPdfAtPosition                 Optional Insert PDF Position Document Insert position(START, MIDDLE, END)
     * @param offlineUseTemplateWithPhotoListener Listener to provide success and error when sending.
     */
    fun useTemplateOfflineWithPhoto(
        context: Context,
        templateId: String,
        envelopeDefaults: DSEnvelopeDefaults?,
        pdfToAddUri: URI?,
        insertPdfAtPosition: DSDocumentInsertAtPosition?,
        offlineUseTemplateWithPhotoListener: DSOfflineUseTemplateWithPhotoListener
    ) {

        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(object : Any() {}.javaClass.enclosingClass?.simpleName, object : Any() {}.javaClass.enclosingMethod?.name)

        val sharedPreferences = DSISharedPreferences(context)

        // Only the combination of both photo settings being true proceeds. Photo enabled without
        // capture handling, or photo disabled, each end with a distinct error that names
        // useTemplateOffline.
        if (sharedPreferences.enableSignWithPhotoOfflineSigning) {
            if (sharedPreferences.handleSignWithPhotoCapture) {
                this.offlineUseTemplateWithPhotoListener = offlineUseTemplateWithPhotoListener
                offlineUseTemplateListener = null
                startTemplateOffline(context, templateId, envelopeDefaults, pdfToAddUri, insertPdfAtPosition)
                DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                return
            } else {
                DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                offlineUseTemplateWithPhotoListener.onError(DSTemplateException("Sign with Photo Capture implementation is not enabled. Use useTemplateOffline API to start Template Offline Signing"))
                return
            }
        } else {
            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
            offlineUseTemplateWithPhotoListener.onError(DSTemplateException("Sign with Photo setting is not enabled. Use useTemplateOffline API to start Template Offline Signing"))
            return
        }
    }

    /**
     * Creates an envelope from the cached template and opens the offline signing session.
     *
     * @param context the context.
     * @param templateId the ID of the cached template.
     * @param envelopeDefaults optional envelope defaults.
     * @param pdfToAddUri optional PDF to insert.
     * @param insertPdfAtPosition optional position of the inserted PDF.
     */
    private fun startTemplateOffline(
        context: Context,
        templateId: String,
        envelopeDefaults: DSEnvelopeDefaults?,
        pdfToAddUri: URI?,
        insertPdfAtPosition: DSDocumentInsertAtPosition?
    ) {
        // Re-publishes the current listeners to the domain layer
        this.offlineUseTemplateListener = this.offlineUseTemplateListener
        this.offlineUseTemplateWithPhotoListener = this.offlineUseTemplateWithPhotoListener

        // Installs in DSMDomain a handler that other components can call back into for this
        // offline template flow. It must be in place before the cached template is read and the
        // envelope is created below.
        DSMDomain.getInstance().useOfflineEnvelopeListener = (
            object : UseOfflineEnvelopeListener {
                override fun handleOfflineListener(
                    templateId: String?,
                    listener: DSOfflineUseTemplateListener?,
                    offlineWithPhotoListener: DSOfflineUseTemplateWithPhotoListener?
                ) {
                    // Sets the signing delegate's shared offlineSigningListener so its outcomes
                    // reach the listeners passed in by the domain layer. onCancel forwards only
                    // when a template id was supplied.
                    DocuSign.getInstance().getSigningDelegate().offlineSigningListener = (
                        object : DSOfflineSigningListener {
                            override fun onSuccess(envelopeId: String) {
                                listener?.onComplete(envelopeId)
                                offlineWithPhotoListener?.onComplete(envelopeId)
                            }

                            override fun onCancel(envelopeId: String) {
                                templateId?.let {
                                    listener?.onCancel(it, envelopeId)
                                    offlineWithPhotoListener?.onCancel(it, envelopeId)
                                }
                            }

                            override fun onError(exception: DSSigningException) {
                                listener?.onError(DSTemplateException(exception.message))
                                offlineWithPhotoListener?.onError(DSTemplateException(exception.message))
                            }
                        }
                    )
                }

                override fun handleSignOffline(
                    activity: Activity,
                    envelopeId: String,
                    templateId: String?,
                    listener: DSOfflineUseTemplateListener?,
                    offlineWithPhotoListener: DSOfflineUseTemplateWithPhotoListener?
                ) {
                    DSMLog.d(TAG, "Opening Offline Signing Session")
                    val signingDelegate = DocuSign.getInstance().getSigningDelegate()
                    val sharedPreferences = DSISharedPreferences(activity.applicationContext)
                    // The same photo-settings pair used by openOfflineSigning chooses between
                    // photo and plain signing here.
                    if (sharedPreferences.enableSignWithPhotoOfflineSigning && sharedPreferences.handleSignWithPhotoCapture) {
                        signingDelegate.signOfflineWithPhoto(activity, envelopeId, object : DSOfflineSigningWithPhotoListener {
                            override fun onSuccess(envelopeId: String) {
                                // These callbacks read this delegate's current listener properties
                                // at the moment they fire, not the listener parameters passed to
                                // handleSignOffline.
                                offlineUseTemplateWithPhotoListener?.onComplete(envelopeId)
                            }

                            override fun onCapturePhotoStart(listener: DSCapturePhotoListener) {
                                offlineUseTemplateWithPhotoListener?.onCapturePhotoStart(listener)
                            }

                            override fun onCancel(envelopeId: String) {
                                templateId?.let {
                                    offlineUseTemplateWithPhotoListener?.onCancel(it, envelopeId)
                                }
                            }

                            override fun onError(exception: DSSigningException) {
                                offlineUseTemplateWithPhotoListener?.onError(DSTemplateException(exception.message))
                            }
                        })
                    } else {
                        signingDelegate.signOffline(activity, envelopeId, object : DSOfflineSigningListener {
                            override fun onSuccess(envelopeId: String) {
                                offlineUseTemplateListener?.onComplete(envelopeId)
                            }

                            override fun onCancel(envelopeId: String) {
                                templateId?.let {
                                    offlineUseTemplateListener?.onCancel(it, envelopeId)
                                }
                            }

                            override fun onError(exception: DSSigningException) {
                                offlineUseTemplateListener?.onError(DSTemplateException(exception.message))
                            }
                        })
                    }
                }
            }
        )
        // Reads the cached template. A null result means it was never cached and is reported as
        // "No template found" to whichever offline listener is set.
        retrieveCachedTemplate(templateId, object : DSGetCachedTemplateListener {
            override fun onComplete(template: DSTemplateDefinition?) {
                if (template == null) {
                    offlineUseTemplateListener?.onError(DSTemplateException("No template found"))
                    offlineUseTemplateWithPhotoListener?.onError(DSTemplateException("No template found"))
                } else if (envelopeDefaults == null) {
                    val envelopeDelegate = DSEnvelopeDelegate()
                    envelopeDelegate.cacheEnvelopeFromTemplate(
                        template,
                        pdfToAddUri,
                        insertPdfAtPosition,
                        object : CacheEnvelopeFromTemplateListener {
                            override fun onComplete(envelopeId: String) {
                                // Signing starts only once the envelope is cached. The PDF flag
                                // and position are passed on solely for the telemetry event
                                // written in startOfflineSigning.
                                startOfflineSigning(context, templateId, envelopeId, pdfToAddUri != null, insertPdfAtPosition)
                            }

                            override fun onError(exception: DSEnvelopeException) {
                                // Records a failed envelope-creation event before reporting. The
                                // insert position is lowercased with Locale.ENGLISH, so END
                                // becomes "end" whatever the device locale is.
                                sendErrorEvent(pdfToAddUri != null, insertPdfAtPosition?.toString()?.lowercase(Locale.ENGLISH), exception)
                                offlineUseTemplateListener?.onError(DSTemplateException(exception.message))
                                offlineUseTemplateWithPhotoListener?.onError(DSTemplateException(exception.message))
                            }
                        }
                    )
                } else {
                    // Envelope defaults are checked against the template first. Only
                    // DSEnvelopeDefaultErrorCode.NO_ERROR lets the envelope be built from them.
                    val envelopeDefaultError = TemplateUtils.hasValidEnvelopeDefaults(template, envelopeDefaults)
                    if (envelopeDefaultError == DSEnvelopeDefaultErrorCode.NO_ERROR) {
                        DSEnvelopeDelegate().cacheEnvelopeFromEnvelopeDefaults(
                            template,
                            envelopeDefaults,
                            pdfToAddUri,
                            insertPdfAtPosition,
                            object : CacheEnvelopeFromEnvelopeDefaultsListener {
                                override fun onComplete(envelopeId: String) {
                                    startOfflineSigning(context, templateId, envelopeId, pdfToAddUri != null, insertPdfAtPosition)
                                }

                                override fun onError(exception: DSEnvelopeException) {
                                    sendErrorEvent(pdfToAddUri != null, insertPdfAtPosition?.toString()?.lowercase(Locale.ENGLISH), exception)
                                    offlineUseTemplateListener?.onError(DSTemplateException(exception.message))
                                    offlineUseTemplateWithPhotoListener?.onError(DSTemplateException(exception.message))
                                }
                            }
                        )
                    } else {
                        // The validation code is placed in the message, giving text in the form
                        // "<code> : Error in Envelope Defaults", and no envelope is created.
                        offlineUseTemplateListener?.onError(DSTemplateException("$envelopeDefaultError : Error in Envelope Defaults"))
                        offlineUseTemplateWithPhotoListener?.onError(DSTemplateException("$envelopeDefaultError : Error in Envelope Defaults"))
                    }
                }
            }

            override fun onError(exception: DSTemplateException) {
                offlineUseTemplateListener?.onError(exception)
                offlineUseTemplateWithPhotoListener?.onError(exception)
            }
        })
    }

    /**
     * Creates the envelope and launches the signing ceremony.
     *
     * @param context the application context.
     * @param templateId the ID of the template.
     * @param envelopeDefaults the envelope defaults used to create envelope from template.
     * @param templateDefinition the template the envelope is built from.
     */
    private fun createEnvelopeAndLaunchOnlineSigning(
        context: Context,
        templateId: String,
        envelopeDefaults: DSEnvelopeDefaults?,
        templateDefinition: DSTemplateDefinition
    ) {
        // Three paths. With no defaults, the envelope is built from the template and the online
        // activity is launched. With defaults and the recipients screen turned off, the envelope
        // is created and signing starts at once. With defaults otherwise, the envelope is built
        // from them and the activity is launched.
        if (envelopeDefaults == null) {
            // The built envelope and the signing handler are both placed in DSMDomain, because the
            // launched activity receives only the template id through its intent.
            DSMDomain.getInstance().onlineEnvelope = EnvelopeDto().buildEnvelope(templateDefinition, false)
            DSMDomain.getInstance().onlineSignListener = (object : OnlineSigningListener {
                override fun handleSignOnline(context: Context, envelopeId: String, listener: DSOnlineSigningListener) {
                    val templateDelegate = DocuSign.getInstance().getTemplateDelegate()
                    // Starts true and is set false the first time any recipient finishes signing
                    // within the session, so onComplete can report whether a single signer
                    // completed the whole envelope.
                    var onlySigner = true
                    DocuSign.getInstance().getSigningDelegate().signOnline(
                        context,
                        envelopeId,
                        object : DSOnlineSigningListener {
                            override fun onStart(envelopeId: String) {
                                templateDelegate.onlineUseTemplateListener?.onStart(envelopeId)
                            }

                            override fun onSuccess(envelopeId: String) {
                                templateDelegate.onlineUseTemplateListener?.onComplete(envelopeId, onlySigner)
                            }

                            override fun onCancel(envelopeId: String, recipientId: String) {
                                templateDelegate.onlineUseTemplateListener?.onCancel(envelopeId, recipientId)
                            }

                            override fun onError(envelopeId: String?, exception: DSSigningException) {
                                // A null envelope id from the signing layer is passed on as an
                                // empty string, because the template listener's onError takes a
                                // non-null id.
                                templateDelegate.onlineUseTemplateListener?.onError(envelopeId ?: "", DSTemplateException(exception.message))
                            }

                            override fun onRecipientSigningSuccess(envelopeId: String, recipientId: String) {
                                // Any recipient-level success, even one, makes the final
                                // onComplete report onlySigner false.
                                onlySigner = false
                                templateDelegate.onlineUseTemplateListener?.onRecipientSigningSuccess(envelopeId, recipientId)
                            }

                            override fun onRecipientSigningError(envelopeId: String, recipientId: String, exception: DSSigningException) {
                                templateDelegate.onlineUseTemplateListener?.onRecipientSigningError(envelopeId, recipientId, DSTemplateException(exception.message))
                            }
                        }
                    )
                }
            })
            // The activity is started from the given context, which runs the
            // DSMDomain.onlineSignListener set above once an envelope id exists.
            val intent = UseOnlineEnvelopeActivity.getIntent(context, templateId)
            context.startActivity(intent)
        } else {
            // Builds the envelope with the caller's defaults applied. Which of the two branches
            // below uses it depends on the recipients-screen setting.
            val envelope = EnvelopeDto().buildEnvelope(templateDefinition, envelopeDefaults)
            val customSettings = DocuSign.getInstance().getCustomSettingsDelegate().customSettings
            // Only an explicit false skips the recipients screen: null custom settings or a null
            // or true flag keep the activity path.
            if (customSettings != null && customSettings.displayTemplateRecipientsScreen == false) {
                cacheTemplateScreenTelemetry(envelope.envelopeId, envelope, isOfflineSigning = false)
                // Creates the envelope through the repository off the main thread, then signs it
                // directly with no recipients screen. A response without an envelope id ends
                // silently in the let.
                EnvelopeRepository().createEnvelopeFromTemplateSingle(templateId, envelope)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ envelopeCreateResponse ->
                        envelopeCreateResponse.envelopeId?.let { envelopeId ->
                            var onlySigner = true
                            // Unlike the domain handlers, these callbacks use this delegate's
                            // onlineUseTemplateListener directly.
                            DocuSign.getInstance().getSigningDelegate().signOnline(
                                context,
                                envelopeId,
                                object : DSOnlineSigningListener {
                                    override fun onStart(envelopeId: String) {
                                        onlineUseTemplateListener?.onStart(envelopeId)
                                    }

                                    override fun onSuccess(envelopeId: String) {
                                        onlineUseTemplateListener?.onComplete(envelopeId, onlySigner)
                                    }

                                    override fun onCancel(envelopeId: String, recipientId: String) {
                                        onlineUseTemplateListener?.onCancel(envelopeId, recipientId)
                                    }

                                    override fun onError(envelopeId: String?, exception: DSSigningException) {
                                        onlineUseTemplateListener?.onError(envelopeId ?: "", DSTemplateException(exception.message))
                                    }

                                    override fun onRecipientSigningSuccess(envelopeId: String, recipientId: String) {
                                        onlySigner = false
                                        onlineUseTemplateListener?.onRecipientSigningSuccess(envelopeId, recipientId)
                                    }

                                    override fun onRecipientSigningError(envelopeId: String, recipientId: String, exception: DSSigningException) {
                                        onlineUseTemplateListener?.onRecipientSigningError(envelopeId, recipientId, DSTemplateException(exception.message))
                                    }
                                },
                                true
                            )
                        }
                    }, { error ->
                        onlineUseTemplateListener?.onError(templateId, DSTemplateException(error.message))
                    })
            } else {
                // Same handoff as the no-defaults branch, but the envelope already carries the
                // caller's defaults.
                DSMDomain.getInstance().onlineEnvelope = envelope
                DSMDomain.getInstance().onlineSignListener = (object : OnlineSigningListener {
                    override fun handleSignOnline(context: Context, envelopeId: String, listener: DSOnlineSigningListener) {
                        val templateDelegate = DocuSign.getInstance().getTemplateDelegate()
                        var onlySigner = true
                        DocuSign.getInstance().getSigningDelegate().signOnline(
                            context,
                            envelopeId,
                            object : DSOnlineSigningListener {
                                override fun onStart(envelopeId: String) {
                                    templateDelegate.onlineUseTemplateListener?.onStart(envelopeId)
                                }

                                override fun onSuccess(envelopeId: String) {
                                    templateDelegate.onlineUseTemplateListener?.onComplete(envelopeId, onlySigner)
                                }

                                override fun onCancel(envelopeId: String, recipientId: String) {
                                    templateDelegate.onlineUseTemplateListener?.onCancel(envelopeId, recipientId)
                                }

                                override fun onError(envelopeId: String?, exception: DSSigningException) {
                                    templateDelegate.onlineUseTemplateListener?.onError(envelopeId ?: "", DSTemplateException(exception.message))
                                }

                                override fun onRecipientSigningSuccess(envelopeId: String, recipientId: String) {
                                    onlySigner = false
                                    templateDelegate.onlineUseTemplateListener?.onRecipientSigningSuccess(envelopeId, recipientId)
                                }

                                override fun onRecipientSigningError(envelopeId: String, recipientId: String, exception: DSSigningException) {
                                    templateDelegate.onlineUseTemplateListener?.onRecipientSigningError(envelopeId, recipientId, DSTemplateException(exception.message))
                                }
                            },
                            true
                        )
                    }
                })
                // The intent carries only the template id. The activity gets the envelope and the
                // handler from DSMDomain.
                val intent = UseOnlineEnvelopeActivity.getIntent(context, templateId)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Caches the failed envelope creation telemetry event.
     *
     * @param exception the exception to be sent.
     */
    internal fun sendErrorEvent(
        insertedPdfToTemplate: Boolean,
        insertedPdfLocation: String?,
        exception: DSEnvelopeException
    ) {
        // Builds a failed ENVELOPE_CREATION telemetry event: success is NO, created_from_template
        // is YES, and error_reason is added only when the exception has a message.
        val telemetryMap = hashMapOf<String, String>()
        telemetryMap["success"] = Status.NO.state
        telemetryMap["created_from_template"] = Status.YES.state
        exception.message?.let {
            telemetryMap["error_reason"] = it
        }
        // Recorded as a YES/NO state; for example, a PDF URI passed to useTemplateOffline gives
        // YES here.
        telemetryMap["insertedPDFToTemplate"] =
            (if (insertedPdfToTemplate) Status.YES else Status.NO).state

        // The caller passes the insert position already lowercased. A null position leaves the key
        // out.
        insertedPdfLocation?.let {
            telemetryMap["insertedPDFLocation"] = it
        }
        DocuSign.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
            category = TelemetryEventCategory.ENVELOPE_CREATION.category,
            event = TelemetryEventCategory.ENVELOPE_CREATION.event,
            dataMap = telemetryMap
        )
    }

    /**
     * Lists the templates cached on the device. Both size fields equal the list size because there
     * is no server-side paging here. An empty list is reported as an error.
     */
    fun retrieveDownloadedTemplates(templateListListener: DSTemplateListListener) {
        val performanceId = DSMCore.getInstance().monitoringAgent?.preProcess(object : Any() {}.javaClass.enclosingClass?.simpleName, object : Any() {}.javaClass.enclosingMethod?.name)

        TemplateRepository().getDownloadedTemplatesSingle()?.let {
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ templates ->
                    when {
                        // On this non-empty path the listener gets onComplete straight from the
                        // cached list, and postProcess is not called.
                        !templates.isNullOrEmpty() -> templateListListener
                            .onComplete(
                                DSTemplates(
                                    templates,
                                    querySize = templates.size,
                                    templateResultSize = templates.size
                                )
                            )
                        else -> {
                            DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                            templateListListener.onError(
                                DSTemplateException(
                                    "No downloaded templates available"
                                )
                            )
                        }
                    }
                }, { error ->
                    DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
                    DSMLog.e(TAG, "Error in Getting Downloaded Templates: ${error.message}")
                    templateListListener.onError(DSTemplateException(error.message))
                })
        } ?: run {
            // A null Single from the repository is reported synchronously, and no postProcess call
            // follows.
            templateListListener.onError(
                DSTemplateException(
                    "Error in retrieving the downloaded templates"
                )
            )
        }
    }

    /**
     * Gets full definitions of downloaded templates filtered by listFilter. If the repository
     * returns null, the let body is skipped and neither listener method is called.
     */
    fun getDownloadedTemplatesFullDefinition(
        listFilter: DSListFilter,
        templateListListener: DSTemplateDefinitionListListener
    ) {
        // The filter is handed to the repository as is. An empty result is passed to onComplete,
        // not turned into an error as retrieveDownloadedTemplates does.
        TemplateRepository().getDownloadedTemplatesFullDefinitionSingle(listFilter)?.let {
            it.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ templates ->
                    return@subscribe templateListListener.onComplete(templates)
                }, { error ->
                    return@subscribe templateListListener.onError(DSTemplateException(error.message))
                })
        }
    }

    /**
     * Starts the offline signing once the envelope has been cached.
     *
     * @param context           The context.
     * @param templateId        The ID of the template.
     * @param envelopeId        The ID of the envelope.
     */
    internal fun startOfflineSigning(
        context: Context,
        templateId: String,
        envelopeId: String,
        isPdfToAppended: Boolean,
        insertPdfAtPosition: DSDocumentInsertAtPosition?
    ) {
        // Re-reads the cached envelope just created, so the recipient routing and telemetry below
        // use the stored form.
        DocuSign.getInstance().getEnvelopeDelegate().getCachedEnvelope(envelopeId, true, object : DSGetCachedEnvelopeListener {
            override fun onComplete(envelope: DSEnvelope) {

                cacheTemplateScreenTelemetry(envelopeId, envelope, isOfflineSigning = true)
                // Groups the envelope's recipients relative to the logged-in user. The CURRENT
                // section holds those this user can sign for now.
                val sortedRecipients = RecipientUtils.getSortedRecipientsForUser(
                    DocuSign.getInstance().getAuthenticationDelegate().getLoggedInUser(context),
                    envelope.recipients,
                    null,
                    true
                )
                // A missing CURRENT section is treated as an empty list.
                val currentRecipients = sortedRecipients[RecipientSection.CURRENT] ?: arrayListOf()
                DSMLog.d(TAG, "Envelope created for offline signing with id: $envelopeId")
                val telemetryMap = hashMapOf<String, String>()
                telemetryMap["success"] = Status.YES.state
                telemetryMap["envelopeID"] = envelopeId
                telemetryMap["created_from_template"] = Status.YES.state
                telemetryMap["insertedPDFToTemplate"] =
                    (if (isPdfToAppended) Status.YES else Status.NO).state
                insertPdfAtPosition?.let {
                    // Lowercased with Locale.ENGLISH so the telemetry value does not change with
                    // the device locale, matching sendErrorEvent.
                    telemetryMap["insertedPDFLocation"] = it.toString().lowercase(Locale.ENGLISH)
                }
                DocuSign.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
                    category = TelemetryEventCategory.ENVELOPE_CREATION.category,
                    event = TelemetryEventCategory.ENVELOPE_CREATION.event,
                    dataMap = telemetryMap
                )
                // With no current recipients there is nothing to sign on this device, so the
                // envelope goes straight to the sync path. Otherwise the signing UI opens.
                if (currentRecipients.isEmpty()) {
                    updateEnvelopeToSync(templateId, envelope)
                } else {
                    openOfflineSigning(context, templateId, envelopeId)
                }
            }
            override fun onError(exception: DSEnvelopeException) {
                offlineUseTemplateListener?.onError(DSTemplateException(exception.message))
                offlineUseTemplateWithPhotoListener?.onError(DSTemplateException(exception.message))
            }
        })
    }

    /**
     * Opens offline signing for an already cached envelope. The photo flow is chosen only when
     * both photo settings are true, the same rule the public entry points use.
     */
    private fun openOfflineSigning(
        context: Context,
        templateId: String,
        envelopeId: String
    ) {
        DSMLog.d(TAG, "Opening Offline Signing Session")
        val signingDelegate = DocuSign.getInstance().getSigningDelegate()
        val sharedPreferences = DSISharedPreferences(context)

        // Only the matching listener is notified in each branch, so it relies on the entry point
        // having set the listener that fits these settings.
        if (sharedPreferences.enableSignWithPhotoOfflineSigning && sharedPreferences.handleSignWithPhotoCapture) {
            signingDelegate.signOfflineWithPhoto(context, envelopeId, object : DSOfflineSigningWithPhotoListener {
                override fun onSuccess(envelopeId: String) {
                    DSMLog.d(TAG, "Envelope signed successfully")
                    offlineUseTemplateWithPhotoListener?.onComplete(envelopeId)
                }

                override fun onCapturePhotoStart(listener: DSCapturePhotoListener) {
                    DSMLog.d(TAG, "Envelope onCapturePhotoStart called")
                    offlineUseTemplateWithPhotoListener?.onCapturePhotoStart(listener)
                }

                override fun onCancel(envelopeId: String) {
                    DSMLog.d(TAG, "Signing envelope $envelopeId canceled")
                    // The template id given to onCancel is the one captured when
                    // startOfflineSigning was called, not one read back from the envelope.
                    offlineUseTemplateWithPhotoListener?.onCancel(templateId, envelopeId)
                }

                override fun onError(exception: DSSigningException) {
                    DSMLog.e(TAG, exception)
                    offlineUseTemplateWithPhotoListener?.onError(DSTemplateException(exception.message))
                }
            })
        } else {
            signingDelegate.signOffline(context, envelopeId, object : DSOfflineSigningListener {
                override fun onSuccess(envelopeId: String) {
                    DSMLog.d(TAG, "Envelope signed successfully")
                    offlineUseTemplateListener?.onComplete(envelopeId)
                }

                override fun onCancel(envelopeId: String) {
                    DSMLog.d(TAG, "Signing envelope $envelopeId canceled")
                    offlineUseTemplateListener?.onCancel(templateId, envelopeId)
                }

                override fun onError(exception: DSSigningException) {
                    DSMLog.e(TAG, exception)
                    offlineUseTemplateListener?.onError(DSTemplateException(exception.message))
                }
            })
        }
    }

    /**
     * Handles envelopes with no current signer on this device by marking them for sync. It reports
     * through the signing delegate's shared listener instead of opening a signing session.
     */
    private fun updateEnvelopeToSync(templateId: String, envelope: DSEnvelope) {
        DSMLog.d(TAG, "Updating the envelope to sync")
        // The listener is installed before the sync call, so any outcome reported through the
        // signing delegate's offlineSigningListener finds it in place. It also replaces any
        // listener set earlier by handleOfflineListener.
        DocuSign.getInstance().getSigningDelegate().offlineSigningListener = (object : DSOfflineSigningListener {
            override fun onSuccess(envelopeId: String) {
                DSMLog.d(TAG, "Envelope saved successfully")
                offlineUseTemplateListener?.onComplete(envelopeId)
                offlineUseTemplateWithPhotoListener?.onComplete(envelopeId)
            }

            override fun onCancel(envelopeId: String) {
                DSMLog.i(TAG, "Saving envelope $envelopeId canceled")
                offlineUseTemplateListener?.onCancel(templateId, envelopeId)
                offlineUseTemplateWithPhotoListener?.onCancel(templateId, envelopeId)
            }

            override fun onError(exception: DSSigningException) {
                DSMLog.e(TAG, exception)
                offlineUseTemplateListener?.onError(DSTemplateException(exception.message))
                offlineUseTemplateWithPhotoListener?.onError(DSTemplateException(exception.message))
            }
        })
        // Passed null as its first argument. TAG tags the log output from the sync.
        EnvelopeUtils.updateEnvelopeToSync(null, envelope, TAG)
    }

    /**
     * Caches the template screen telemetry events.
     * @param isOfflineSigning Whether the envelope is signed offline
     * @param envelopeId The specified envelopeId
     * @param envelope The DSEnvelope instance
     */
    internal fun cacheTemplateScreenTelemetry(envelopeId: String, envelope: DSEnvelope, isOfflineSigning: Boolean) {
        // Every event from here records success YES and created_from_template YES. Only the
        // category differs between offline and online signing.
        val telemetryMap = hashMapOf<String, String>()
        telemetryMap["success"] = Status.YES.state
        telemetryMap["envelopeID"] = envelopeId
        telemetryMap["created_from_template"] = Status.YES.state

        val telemetryRecipients: ArrayList<TelemetryRecipient> = ArrayList()
        // Each recipient becomes a TelemetryRecipient with id, type, routing order and role, kept
        // in the envelope's recipient order. A null recipient list leaves the list empty.
        envelope.recipients?.forEach { recipient ->
            telemetryRecipients.add(
                TelemetryRecipient(
                    recipient.recipientId.toString(),
                    recipient.type,
                    recipient.routingOrder,
                    recipient.roleName
                )
            )
        }
        // The recipient list is stored as one JSON string because the telemetry map holds only
        // string values.
        telemetryMap["recipients_routing_order"] = DSMUtils.getGson().toJson(telemetryRecipients)
        val customSettings = DocuSign.getInstance().getCustomSettingsDelegate().customSettings
        // Mirrors the rule in createEnvelopeAndLaunchOnlineSigning: "No" only when custom settings
        // exist and the flag is explicitly false. For example, a null flag records "Yes".
        telemetryMap["display_template_recip_screen_setting"] =
            if (customSettings == null || customSettings.displayTemplateRecipientsScreen != false) "Yes" else "No"

        // The online path passes false and startOfflineSigning passes true. They select different
        // telemetry categories but send the same data map.
        if (isOfflineSigning) {
            DocuSign.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
                category = TelemetryEventCategory.TEMPLATE_RECIPIENT_SCREEN.category,
                event = TelemetryEventCategory.TEMPLATE_RECIPIENT_SCREEN.event,
                dataMap = telemetryMap
            )
        } else {
            DocuSign.getInstance().getTelemetryDelegate().cacheTelemetryEvent(
                category = TelemetryEventCategory.ONLINE_SIGNING_TEMPLATE_RECIPIENT_SCREEN.category,
                event = TelemetryEventCategory.ONLINE_SIGNING_TEMPLATE_RECIPIENT_SCREEN.event,
                dataMap = telemetryMap
            )
        }
    }

    companion object {
        /**
         * Upper bound of the accepted page size in getTemplates. TEMPLATE_ERROR_COUNT_INVALID
         * states the range 1-50 in its text, so changing this value needs the message changed too.
         */
        const val TEMPLATE_DEFAULT_COUNT = 50
        /**
         * Passed to the listener unchanged when getTemplates rejects the count, before any request
         * is made.
         */
        const val TEMPLATE_ERROR_COUNT_INVALID = "Count in DSTemplatesFilter is not within the range of 1-50"
        const val TEMPLATE_ERROR_INSUFFICIENT_DISKSPACE = "Insufficient disk space."
        const val TEMPLATE_ERROR_INSUFFICIENT_RAM = "Insufficient RAM."
        const val TEMPLATE_ERROR_NOT_CACHED = "Template not cached"
        const val TEMPLATE_ERROR_NO_TEMPLATE = "No template available"
        const val TEMPLATE_ERROR_NO_TEMPLATES = "No templates available"
        const val TEMPLATE_ERROR_RECIPIENT_OFFLINE_SIGNING = "Recipient Offline Signing is disabled"
        const val TEMPLATE_ERROR_START_POSITION_INVALID = "Start Position in DSTemplatesFilter should be greater than or equal to 0"
        const val TEMPLATE_ERROR_USER_ACCOUNT_INSUFFICIENT = "User Account does not allow offline usage."

        /**
         * Log tag used for every DSMLog call in this class, and also passed to
         * EnvelopeUtils.updateEnvelopeToSync.
         */
        internal val TAG = DSTemplateDelegate::class.java.simpleName
    }
}
