/*
 * Keeps one process-wide DSMDomain that carries the SDK database handle, the listener callbacks
 * for signing, template and drawing flows, and the envelope currently being signed online. Callers
 * must run init(context) once before getInstance(), which otherwise throws. init builds the
 * instance, stores it in the volatile INSTANCE field and opens the database, and later calls
 * return the stored object. The listener and envelope fields are plain mutable properties that
 * other code sets and reads through the shared instance.
 */
package com.dalvoza.androidsdk.domain

import android.content.Context

import com.dalvoza.androidsdk.core.exceptions.DSMException
import com.dalvoza.androidsdk.domain.db.DocuSignSdkDb
import com.dalvoza.androidsdk.domain.listeners.OnlineSigningListener
import com.dalvoza.androidsdk.domain.listeners.UseOfflineEnvelopeListener
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.exceptions.DSException
import com.dalvoza.androidsdk.listeners.DSAuthenticationListener
import com.dalvoza.androidsdk.listeners.DSCaptiveSigningListener
import com.dalvoza.androidsdk.listeners.DSDrawListener
import com.dalvoza.androidsdk.listeners.DSOfflineSigningListener
import com.dalvoza.androidsdk.listeners.DSOfflineSigningWithPhotoListener
import com.dalvoza.androidsdk.listeners.DSOfflineUseTemplateListener
import com.dalvoza.androidsdk.listeners.DSOfflineUseTemplateWithPhotoListener
import com.dalvoza.androidsdk.listeners.DSOnlineSigningListener
import com.dalvoza.androidsdk.listeners.DSOnlineUseTemplateListener

/**
 * Manages the domain layer of the SDK.
 * Holds the database and the listeners and state used during signing.
 */
class DSMDomain private constructor() {
    /**
     * Null until init() or setDocusignDb() assigns it; other code reads it through
     * getDocusignDb().
     */
    private var docusignSdkDb: DocuSignSdkDb? = null

    var offlineSigningListener: DSOfflineSigningListener? = null
    var offlineSigningWithPhotoListener: DSOfflineSigningWithPhotoListener? = null
    var onlineSigningListener: DSOnlineSigningListener? = null
    var authenticationListener: DSAuthenticationListener? = null
    var proxyAuthenticationListener: DSAuthenticationListener? = null
    var captiveSigningListener: DSCaptiveSigningListener? = null
    var offlineUseTemplateListener: DSOfflineUseTemplateListener? = null
    var offlineUseTemplateWithPhotoListener: DSOfflineUseTemplateWithPhotoListener? = null
    var onlineUseTemplateListener: DSOnlineUseTemplateListener? = null
    var useOfflineEnvelopeListener: UseOfflineEnvelopeListener? = null
    var onlineSignListener: OnlineSigningListener? = null
    var drawListener: DSDrawListener? = null

    /**
     * Current online envelope
     */
    var onlineEnvelope: DSEnvelope? = null

    fun getDocusignDb(): DocuSignSdkDb? {
        return docusignSdkDb
    }

    fun setDocusignDb(db: DocuSignSdkDb) {
        docusignSdkDb = db
    }

    companion object {

        /**
         * Volatile so that a write made by init() or setInstance() is seen by reads on other
         * threads.
         */
        @Volatile
        private var INSTANCE: DSMDomain? = null

        private const val INIT_ERROR = "Tried to get DSMDomain instance without calling init(). Please call the DSMDomain.init() method first."

        /**
         * The singleton for this class. Call it to get the class object
         */
        @JvmStatic
        @Throws(DSMException::class)
        fun getInstance(): DSMDomain {
            // Nothing is created lazily here: until init() or setInstance() has stored an
            // instance, every call throws with INIT_ERROR.
            return INSTANCE ?: throw DSMException(message = INIT_ERROR)
        }

        /**
         * Replaces the singleton instance
         */
        fun setInstance(instance: DSMDomain?) {
            // Passing null clears the singleton, so getInstance() throws again and the next init()
            // builds a fresh instance and fetches the database again.
            INSTANCE = instance
        }

        /**
         * Needs to be called whenever we want to start working with the SDK
         */
        @JvmStatic
        @Throws(DSException::class)
        fun init(context: Context): DSMDomain {
            // When an instance already exists it is returned unchanged and the given context is
            // not used; on first creation INSTANCE is assigned before the database is fetched.
            val instance = INSTANCE ?: DSMDomain().apply {
                INSTANCE = this
                this.docusignSdkDb = DocuSignSdkDb.getInstance(context)
            }

            return instance
        }
    }
}
