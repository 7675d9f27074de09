/*
 * Runs each envelope operation (reading, deleting and caching local envelopes, fetching from the
 * server, setting and reading recipient signatures and initials, creating from a template) as an
 * RxJava stream from EnvelopeRepository that works on the io scheduler and delivers on the Android
 * main thread. Each operation reports through its own MutableLiveData of DSMLiveDataWrapper. A
 * public call first sets a LOADING wrapper, then an ERROR wrapper or a SUCCESS wrapper holding the
 * result. The LOADING value is set with `value` on the calling thread, and LiveData only allows
 * that on the main thread, so every public method must be called from there.
 */
package com.dalvoza.androidsdk.ui.viewmodels

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalvoza.androidsdk.core.disposables.CompositeDisposableHandler
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.ui.livedata.DSMLiveDataWrapper
import com.dalvoza.androidsdk.core.ui.livedata.ResourceStatus
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.db.repository.EnvelopeRepository
import com.dalvoza.androidsdk.domain.rest.model.EnvelopeCreateResponse
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSSignatureType
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.exceptions.DSTemplateException
import com.dalvoza.esign.model.Envelope
import com.dalvoza.esign.model.UserSignature
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers

/**
 * A ViewModel, so one instance lives across configuration changes of its owner. It also acts as an
 * IDisposableHandler by passing every disposable call to its own composite.
 */
class EnvelopeViewModel : ViewModel(), IDisposableHandler {

    /**
     * Holds the disposables registered through addDisposableToCompositeDisposable. onCleared
     * empties it when the ViewModel is cleared.
     */
    private val compositeDisposable = CompositeDisposableHandler()
    /**
     * Log tag for the DSMLog.e calls made when a stream fails.
     */
    private val TAG = EnvelopeViewModel::class.java.simpleName

    /**
     * The `lazy` delegate builds the LiveData on first access and returns that same instance
     * afterwards. Observers and the private setters therefore always share one object. It is
     * internal, and the public getEnvelopeLiveDataWrapper() function exposes the same instance
     * outside the module.
     */
    internal val getEnvelopeLiveDataWrapper: MutableLiveData<DSMLiveDataWrapper<DSEnvelope, DSSigningException>> by lazy {
        initGetEnvelopeLiveDataWrapper()
    }

    /**
     * Shared by both deleteCachedEnvelope overloads. The String in a SUCCESS wrapper is whatever
     * the repository's delete stream emits.
     */
    internal val deleteCachedEnvelopeLiveDataWrapper: MutableLiveData<DSMLiveDataWrapper<String, DSEnvelopeException>> by lazy {
        initDeleteCachedEnvelopeLiveDataWrapper()
    }

    internal val cacheEnvelopeLiveDataWrapper: MutableLiveData<DSMLiveDataWrapper<String, DSEnvelopeException>> by lazy {
        initCacheEnvelopeLiveDataWrapper()
    }

    internal val fetchEnvelopeLiveDataWrapper: MutableLiveData<DSMLiveDataWrapper<Envelope, DSEnvelopeException>> by lazy {
        initFetchEnvelopeLiveDataWrapper()
    }

    /**
     * Set-signature and set-initials use separate LiveData, so observers can tell which upload
     * finished even when both run at once.
     */
    internal val setRecipientSignatureLiveDataWrapper: MutableLiveData<DSMLiveDataWrapper<Unit, DSEnvelopeException>> by lazy {
        initSetRecipientSignatureLiveDataWrapper()
    }

    internal val setRecipientInitialsLiveDataWrapper: MutableLiveData<DSMLiveDataWrapper<Unit, DSEnvelopeException>> by lazy {
        initSetRecipientInitialsLiveDataWrapper()
    }

    /**
     * SUCCESS data pairs the signature type the caller asked for with the UserSignature the
     * repository returned.
     */
    internal val getRecipientDSSignatureLiveDataWrapper: MutableLiveData<DSMLiveDataWrapper<Pair<DSSignatureType, UserSignature>, DSEnvelopeException>> by lazy {
        initGetRecipientSignatureLiveDataWrapper()
    }

    /**
     * Uses DSTemplateException as its error type, unlike the other operations apart from
     * getEnvelope.
     */
    internal val createEnvelopeFromTemplateLiveDataWrapper: MutableLiveData<DSMLiveDataWrapper<EnvelopeCreateResponse, DSTemplateException>> by lazy {
        initCreateEnvelopeFromTemplateLiveDataWrapper()
    }

    /**
     * A public var, so it can be replaced. Each call reads the current value when it starts,
     * except createEnvelopeFromTemplate, which builds its own EnvelopeRepository.
     */
    var envelopeRepository = EnvelopeRepository()

    /**
     * Each init function returns an empty MutableLiveData, so its value stays null until the
     * matching operation first sets LOADING.
     */
    private fun initGetEnvelopeLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<DSEnvelope, DSSigningException>> {
        return MutableLiveData()
    }

    private fun initDeleteCachedEnvelopeLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<String, DSEnvelopeException>> {
        return MutableLiveData()
    }

    private fun initCacheEnvelopeLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<String, DSEnvelopeException>> {
        return MutableLiveData()
    }

    private fun initFetchEnvelopeLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<Envelope, DSEnvelopeException>> {
        return MutableLiveData()
    }

    private fun initSetRecipientSignatureLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<Unit, DSEnvelopeException>> {
        return MutableLiveData()
    }

    private fun initSetRecipientInitialsLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<Unit, DSEnvelopeException>> {
        return MutableLiveData()
    }

    private fun initGetRecipientSignatureLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<Pair<DSSignatureType, UserSignature>, DSEnvelopeException>> {
        return MutableLiveData()
    }

    private fun initCreateEnvelopeFromTemplateLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<EnvelopeCreateResponse, DSTemplateException>> {
        return MutableLiveData()
    }

    /**
     * Returns the same lazily created instance as the internal property with this name.
     */
    fun getEnvelopeLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<DSEnvelope, DSSigningException>> {
        return getEnvelopeLiveDataWrapper
    }

    /**
     * Gets an [DSEnvelope] for use in the UI
     * EnvelopeLiveDataWrapper value will never be null, this will be updated on each status change of fetching a envelope:
     *  `LOADING`
     *  `ERROR`
     *  `SUCCESS`
     * @param envelopeId: String
     */
    fun getEnvelope(envelopeId: String, isOnlineSigning: Boolean = false, includeDocuments: Boolean = false) {
        // LOADING is set synchronously before anything else, so observers see it even when the
        // repository returns no stream.
        getEnvelopeSetLiveDataWrapperLoading()

        // The repository may return null instead of a Single. In that case nothing is subscribed
        // and the elvis branch sets ERROR "Unable to load envelope" at once. includeDocuments and
        // isOnlineSigning pass straight through, with both defaulting to false.
        envelopeRepository.getCachedEnvelopeSingle(envelopeId, isOnlineSigning, includeDocuments)?.let {
            it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A loaded envelope whose recipients list is null or empty still counts as a
                    // failure. An envelope with zero recipients yields ERROR rather than SUCCESS.
                    if (it.recipients.isNullOrEmpty()) {
                        getEnvelopeSetLiveDataWrapperException(DSSigningException("Envelope contains no recipients"))
                    } else {
                        getEnvelopeSetLiveDataWrapperSuccessValue(it)
                    }
                }, { e ->
                    DSMLog.e(TAG, "Error loading envelope", e)
                    // Every stream failure becomes the same "No envelope found" message. The
                    // original throwable only goes to the log, not to observers.
                    getEnvelopeSetLiveDataWrapperException(DSSigningException("No envelope found"))
                })
        } ?: getEnvelopeSetLiveDataWrapperException(DSSigningException("Unable to load envelope"))
    }

    private fun getEnvelopeSetLiveDataWrapperLoading() {
        getEnvelopeSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.LOADING, null, null))
    }

    private fun getEnvelopeSetLiveDataWrapperException(exception: DSSigningException) {
        getEnvelopeSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.ERROR, null, exception))
    }

    private fun getEnvelopeSetLiveDataWrapperSuccessValue(data: DSEnvelope) {
        getEnvelopeSetLiveDataWrapperValue(
            DSMLiveDataWrapper(
                ResourceStatus.SUCCESS,
                data,
                null
            )
        )
    }

    /**
     * All three getEnvelope states come through here, so this is the single place the LiveData is
     * written for that operation.
     */
    private fun getEnvelopeSetLiveDataWrapperValue(liveDataWrapper: DSMLiveDataWrapper<DSEnvelope, DSSigningException>) {
        getEnvelopeLiveDataWrapper.value = liveDataWrapper
    }


    /**
     * Deletes the envelope from the storage database
     * DeleteCachedEnvelopeLiveDataWrapper value will never be null, this will be updated on each status change of deleting a cached
     * envelope:
     *  `LOADING`
     *  `ERROR`
     *  `SUCCESS`
     */
    fun deleteCachedEnvelope(envelope: DSEnvelope) {
        // This overload also runs as the second step of the id-based overload, which is why
        // LOADING can be set twice in one delete.
        deleteCachedEnvelopeSetLiveDataWrapperLoading()

        // The safe-call chain turns the whole expression null when the repository returns no
        // Single. The elvis then sets ERROR with code "23". On success the emitted String is
        // passed on unchanged.
        envelopeRepository.deleteCachedEnvelopeSingle(envelope)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                { response ->
                    deleteCachedEnvelopeSetLiveDataWrapperSuccessValue(response)
                },
                { error ->
                    DSMLog.e(TAG, error)
                    // Stream failures keep the throwable's message but get the fixed code "22",
                    // whatever their own type.
                    deleteCachedEnvelopeSetLiveDataWrapperException(DSEnvelopeException("22",error.message))
                }
            ) ?: deleteCachedEnvelopeSetLiveDataWrapperException(DSEnvelopeException("23",
            "Error in accessing DB"))
    }

    /**
     * Deletes a locally cached envelope
     */
    fun deleteCachedEnvelope(envelopeId: String){
        // This is a two-step delete: it looks up the cached envelope by id, then passes it to the
        // DSEnvelope overload on the main thread. For id "abc", observers see LOADING, LOADING
        // again when the second overload starts, then SUCCESS or ERROR from the delete. If the
        // lookup fails, the sequence is LOADING then ERROR "22".
        deleteCachedEnvelopeSetLiveDataWrapperLoading()

        // Only the id is passed, so the repository's defaults for the other
        // getCachedEnvelopeSingle parameters apply.
        envelopeRepository.getCachedEnvelopeSingle(envelopeId)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                { response ->
                    deleteCachedEnvelope(response)
                },
                { error ->
                    DSMLog.e(TAG, error)
                    // Same code "22" as a failed delete, so observers cannot tell from the code
                    // whether the lookup or the delete failed.
                    deleteCachedEnvelopeSetLiveDataWrapperException(DSEnvelopeException("22",
                        error.message))
                }
            ) ?: deleteCachedEnvelopeSetLiveDataWrapperException(DSEnvelopeException("23",
            "Error in accessing DB"))
    }


    private fun deleteCachedEnvelopeSetLiveDataWrapperLoading(){
        deleteCachedEnvelopeSetLiveDataWrapperValue(
            DSMLiveDataWrapper(ResourceStatus.LOADING,null,null))
    }

    private fun deleteCachedEnvelopeSetLiveDataWrapperException(exception:DSEnvelopeException){
        deleteCachedEnvelopeSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.ERROR,null,exception))
    }

    private fun deleteCachedEnvelopeSetLiveDataWrapperSuccessValue(data: String){
        deleteCachedEnvelopeSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.SUCCESS,data,null))
    }

    /**
     * Both delete overloads write through here, into one shared LiveData.
     */
    private fun deleteCachedEnvelopeSetLiveDataWrapperValue(liveDataWrapper: DSMLiveDataWrapper<String,DSEnvelopeException>){
        deleteCachedEnvelopeLiveDataWrapper.value = liveDataWrapper
    }


    /**
     * Caches the envelope to storage database
     * CacheEnvelopeLiveDataWrapper value will never be null, this will be updated on each status change of caching an
     * envelope:
     *  `LOADING`
     *  `ERROR`
     *  `SUCCESS`
     */
    fun cacheEnvelope(envelope: DSEnvelope) {
        // Unlike the delete path, nothing here checks for a null repository result.
        cacheEnvelopeSetLiveDataWrapperLoading()

        // getCacheEnvelopeSingle is used without a safe call, so it is treated as always returning
        // a stream. A failure becomes code "17" with the throwable's message and, unlike the
        // delete path, is not logged.
        envelopeRepository.getCacheEnvelopeSingle(envelope).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response ->
                cacheEnvelopeSetLiveDataWrapperSuccessValue(response)
            },
            { error ->
                cacheEnvelopeSetLiveDataWrapperException(DSEnvelopeException("17",error.message))
            }
        )
    }

    private fun cacheEnvelopeSetLiveDataWrapperLoading(){
        cacheEnvelopeSetLiveDataWrapperValue(
            DSMLiveDataWrapper(ResourceStatus.LOADING,null,null))
    }

    private fun cacheEnvelopeSetLiveDataWrapperException(exception:DSEnvelopeException){
        cacheEnvelopeSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.ERROR,null,exception))
    }

    private fun cacheEnvelopeSetLiveDataWrapperSuccessValue(data: String){
        cacheEnvelopeSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.SUCCESS,data,null))
    }

    private fun cacheEnvelopeSetLiveDataWrapperValue(liveDataWrapper: DSMLiveDataWrapper<String,DSEnvelopeException>){
        cacheEnvelopeLiveDataWrapper.value = liveDataWrapper
    }

    /**
     * Fetches an envelope from the server. The fetched envelope is posted to [fetchEnvelopeLiveDataWrapper]
     * FetchEnvelopeLiveDataWrapper value will never be null, this will be updated on each status change of fetching an
     * envelope:
     *  `LOADING`
     *  `ERROR`
     *  `SUCCESS`
     */
    fun fetchEnvelope(envelopeId: String) {
        // LOADING is set before the request, so an observer sees it even when the fetch fails at
        // once.
        fetchEnvelopeSetLiveDataWrapperLoading()

        // A failure is posted with the fetch's own code (the HTTP status, if any) and message.
        envelopeRepository.fetchEnvelopeSingle(envelopeId).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response ->
                fetchEnvelopeSetLiveDataWrapperSuccessValue(response)
            },
            { error ->
                fetchEnvelopeSetLiveDataWrapperException(DSEnvelopeException((error as? DSEnvelopeException)?.errorCode,error.message))
            }
        )
    }

    private fun fetchEnvelopeSetLiveDataWrapperLoading(){
        fetchEnvelopeSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.LOADING,null,null))
    }

    private fun fetchEnvelopeSetLiveDataWrapperException(exception:DSEnvelopeException){
        fetchEnvelopeSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.ERROR,null,exception))
    }

    private fun fetchEnvelopeSetLiveDataWrapperSuccessValue(data: Envelope){
        fetchEnvelopeSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.SUCCESS,data,null))
    }

    /**
     * Receives the server-side Envelope model, not the DSEnvelope that getEnvelope produces.
     */
    private fun fetchEnvelopeSetLiveDataWrapperValue(liveDataWrapper: DSMLiveDataWrapper<Envelope,DSEnvelopeException>){
        fetchEnvelopeLiveDataWrapper.value = liveDataWrapper
    }


    /**
     * Sets a container bitmap as the user's signature Bitmap
     * SetRecipientSignatureLiveDataWrapper value will never be null, this will be updated on each status change of
     * setting a users Signature:
     *  LOADING
     *  ERROR
     *  SUCCESS
     */
    fun setRecipientSignature(envelopeId: String, recipientId: String, image: Bitmap) {
        // LOADING is set before the upload is subscribed.
        setRecipientSignatureSetLiveDataWrapperLoading()

        // The repository returns a Completable, so no value arrives. subscribeWith returns the
        // observer itself, which is a Disposable.
        envelopeRepository.setRecipientSignature(envelopeId, recipientId, image)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                DisposableCompletableObserver() {
                override fun onComplete() {
                    // A Completable carries no data, so SUCCESS is set with null data.
                    setRecipientSignatureSetLiveDataWrapperSuccessValue(null)
                }

                override fun onError(exception: Throwable) {
                    // The `as?` cast lets a DSEnvelopeException through as-is, keeping its own
                    // code and message rather than wrapping it.
                    val dsException = exception as? DSEnvelopeException
                    dsException?.let {
                        setRecipientSignatureSetLiveDataWrapperException(it)
                    }
                }

            })
    }

    private fun setRecipientSignatureSetLiveDataWrapperLoading(){
        setRecipientSignatureSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.LOADING,null,null))
    }

    private fun setRecipientSignatureSetLiveDataWrapperException(exception:DSEnvelopeException){
        setRecipientSignatureSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.ERROR,null,exception))
    }

    /**
     * Takes Unit? so onComplete can pass null. The wrapper's data slot already accepts null, as
     * the LOADING and ERROR wrappers show.
     */
    private fun setRecipientSignatureSetLiveDataWrapperSuccessValue(data: Unit?){
        setRecipientSignatureSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.SUCCESS,data,null))
    }

    private fun setRecipientSignatureSetLiveDataWrapperValue(liveDataWrapper: DSMLiveDataWrapper<Unit,DSEnvelopeException>){
        setRecipientSignatureLiveDataWrapper.value = liveDataWrapper
    }


    /**
     * Sets a container bitmap as the user's initials Bitmap
     * SetRecipientInitialsLiveDataWrapper value will never be null, this will be updated on each status change of
     * setting a users Initials:
     *  LOADING
     *  ERROR
     *  SUCCESS
     */
    fun setRecipientInitials(envelopeId: String, recipientId: String, image: Bitmap) {
        // Mirrors setRecipientSignature but writes to the initials LiveData.
        setRecipientInitialsSetLiveDataWrapperLoading()
        // Also a Completable, so success sets null data just as the signature path does.
        envelopeRepository.setRecipientInitials(envelopeId, recipientId, image).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object :
                DisposableCompletableObserver() {
                override fun onComplete() {
                    setRecipientInitialsSetLiveDataWrapperSuccessValue(null)
                }

                override fun onError(exception: Throwable) {
                    // As with signatures, a DSEnvelopeException passes through with its own code
                    // and message.
                    val dsException = exception as? DSEnvelopeException
                    dsException?.let {
                        setRecipientInitialsSetLiveDataWrapperException(it)
                    }
                }

            })
    }

    private fun setRecipientInitialsSetLiveDataWrapperLoading(){
        setRecipientInitialsSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.LOADING,null,null))
    }

    private fun setRecipientInitialsSetLiveDataWrapperException(exception:DSEnvelopeException){
        setRecipientInitialsSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.ERROR,null,exception))
    }

    private fun setRecipientInitialsSetLiveDataWrapperSuccessValue(data: Unit?){
        setRecipientInitialsSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.SUCCESS,data,null))
    }

    private fun setRecipientInitialsSetLiveDataWrapperValue(liveDataWrapper: DSMLiveDataWrapper<Unit,DSEnvelopeException>){
        setRecipientInitialsLiveDataWrapper.value = liveDataWrapper
    }


    /**
     * Retrieves a recipient's signature, paired with the given [DSSignatureType]
     * GetRecipientDSSignatureLiveDataWrapper value will never be null, this will be updated on each status change of
     * getting a users DSSignature:
     *  LOADING
     *  ERROR
     *  SUCCESS
     */
    fun getRecipientSignature(envelopeId: String, recipientId: String, typeDS: DSSignatureType) {
        // LOADING is set before the repository call.
        getRecipientSignatureSetLiveDataWrapperLoading()
        // typeDS is never sent to the repository. It is only paired with the returned signature so
        // the observer knows which request this answers. Asking with type T for envelope E and
        // recipient R sets SUCCESS with Pair(T, signature of R).
        envelopeRepository.getRecipientSignature(envelopeId, recipientId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { signature ->
                    getRecipientSignatureSetLiveDataWrapperSuccessValue(Pair(typeDS,signature))
                },
                { throwable ->
                    getRecipientSignatureSetLiveDataWrapperException(throwable as DSEnvelopeException)
                }
            )
    }

    private fun getRecipientSignatureSetLiveDataWrapperLoading(){
        getRecipientSignatureSetLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.LOADING,null,null))
    }

    private fun getRecipientSignatureSetLiveDataWrapperException(exception: DSEnvelopeException){
        getRecipientSignatureSetLiveDataWrapperValue(
            DSMLiveDataWrapper(
            ResourceStatus.ERROR,
            null,exception))
    }

    /**
     * The pair is stored as given, with the caller's type first and the signature second.
     */
    private fun getRecipientSignatureSetLiveDataWrapperSuccessValue(data: Pair<DSSignatureType, UserSignature>){
        getRecipientSignatureSetLiveDataWrapperValue(
            DSMLiveDataWrapper(
                ResourceStatus.SUCCESS,
                data,null))
    }

    private fun getRecipientSignatureSetLiveDataWrapperValue(
        liveDataWrapper: DSMLiveDataWrapper<Pair<DSSignatureType, UserSignature>,
                DSEnvelopeException>){
        getRecipientDSSignatureLiveDataWrapper.value = liveDataWrapper
    }


    /**
     * Creates an envelope based off of the template, Envelope pass in must have the required info to create the envelope
     * createEnvelopeFromTemplateLiveDataWrapper value will never be null, this will be updated on each status change of
     * creating an envelope:
     *  LOADING
     *  ERROR
     *  SUCCESS
     */
    fun createEnvelopeFromTemplate(templateId: String, envelope: DSEnvelope) {
        // LOADING is set before the repository is even created.
        createEnvelopeFromTemplateSetLiveDataWrapperLoading()

        // A fresh EnvelopeRepository is built for this call, so the envelopeRepository field has
        // no effect on template creation. Failures become a DSTemplateException carrying only the
        // throwable's message.
        EnvelopeRepository().createEnvelopeFromTemplateSingle(templateId, envelope)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    createEnvelopeFromTemplateSetLiveDataWrapperSuccessValue(response)
                },
                { throwable ->
                    createEnvelopeFromTemplateSetLiveDataWrapperException(
                        DSTemplateException(
                            throwable.message
                        )
                    )
                }
            )
    }

    private fun createEnvelopeFromTemplateSetLiveDataWrapperLoading(){
        createEnvelopeFromTemplateSetLiveDataWrapperValue(
            DSMLiveDataWrapper(ResourceStatus.LOADING,null,null))
    }

    private fun createEnvelopeFromTemplateSetLiveDataWrapperException(exception: DSTemplateException){
        createEnvelopeFromTemplateSetLiveDataWrapperValue(
            DSMLiveDataWrapper(
            ResourceStatus.ERROR,
            null,exception))
    }

    private fun createEnvelopeFromTemplateSetLiveDataWrapperSuccessValue(data: EnvelopeCreateResponse){
        createEnvelopeFromTemplateSetLiveDataWrapperValue(
            DSMLiveDataWrapper(
                ResourceStatus.SUCCESS,
                data,null))
    }

    /**
     * The only writer of createEnvelopeFromTemplateLiveDataWrapper.
     */
    private fun createEnvelopeFromTemplateSetLiveDataWrapperValue(
        liveDataWrapper: DSMLiveDataWrapper<EnvelopeCreateResponse,
                DSTemplateException>){
        createEnvelopeFromTemplateLiveDataWrapper.value = liveDataWrapper
    }

    /**
     * The framework calls this when the owner is finished for good. Everything registered in the
     * composite is cleared there.
     */
    override fun onCleared() {
        clearAllDisposables()
    }

    /**
     * Delegates to compositeDisposable, so disposables added here are the ones onCleared clears.
     */
    override fun addDisposableToCompositeDisposable(disposable: Disposable) {
        compositeDisposable.addDisposableToCompositeDisposable(disposable)
    }

    override fun clearAllDisposables() {
        compositeDisposable.clearAllDisposables()
    }

    /**
     * Returns whatever the composite handler reports for the removal.
     */
    override fun removeDisposableFromCompositeDisposable(disposable: Disposable):
            Boolean {
        return compositeDisposable.removeDisposableFromCompositeDisposable(disposable)
    }

}
