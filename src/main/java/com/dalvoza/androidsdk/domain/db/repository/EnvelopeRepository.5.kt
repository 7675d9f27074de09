package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.exceptions.DSMException
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeCustomFieldsDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeDocumentDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopePageDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeRecipientDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeTabDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeTabListItemDao
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopePage
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeRecipient
import com.dalvoza.androidsdk.domain.models.EnvelopePair
import com.dalvoza.androidsdk.domain.util.CustomFieldType
import com.dalvoza.androidsdk.dsmodels.DSCustomFields
import com.dalvoza.androidsdk.dsmodels.DSDocument
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSListCustomField
import com.dalvoza.androidsdk.dsmodels.DSPage
import com.dalvoza.androidsdk.dsmodels.DSTabListItem
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.dsmodels.DSTextCustomField
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.File

class EnvelopeRepository : IDisposableHandler {
	companion object {
		private val TAG: String = EnvelopeRepository::class.java.simpleName
	}

	@Throws(DSMException::class)
	private fun getCachedEnvelopeTabListItems(
		envelopeId: String,
		tabId: String,
		emitter: SingleEmitter<DSEnvelope>,
		envelopePair: EnvelopePair,
		listTabItems: ArrayList<DSTabListItem>
	) {
		DSMDomain.instance.docusignDb?.envelopeTabListItemDao()
			?.getTabListItems(envelopeId, tabId)
			?.subscribe({ tabListItemsList ->
				if (tabListItemsList.isNullOrEmpty()) {
					emitter.onError(
						DSEnvelopeException(
							"6",
							"DB Envelope tab list items are null"
						)
					)
					// Every failure path both emits on the emitter and marks the shared pair. Keep
					// the two together when adding new error paths.
					envelopePair.error = true
				} else {
					// Items are appended to the caller's list, which is not cleared first. Calling
					// twice for the same tab duplicates entries.
					tabListItemsList.forEach { tabListItemObj ->
						listTabItems.add(
							DSTabListItem(
								tabId = tabListItemObj.tabIdUuid,
								text = tabListItemObj.text,
								value = tabListItemObj.value,
								selected = tabListItemObj.selected
							)
						)
					}
				}
			}, {
				DSMLog.e(
					TAG,
					"Error retrieving from Envelope TabListItems table - ${it.message}",
					it
				)
				emitter.onError(it)
				envelopePair.error = true
			})
			?: run {
				emitter.onError(
					DSEnvelopeException(
						"10",
						"DB Envelope Tab List Item Dao is null"
					)
				)
				envelopePair.error = true
			}
	}

	@Throws(DSMException::class)
	private fun getCachedEnvelopePages(
		envelopeId: String,
		emitter: SingleEmitter<DSEnvelope>,
		envelopePair: EnvelopePair
	) {
		// Pages are optional. An empty or null result leaves combinedDocumentPages as it was and
		// is not treated as an error.
		val action: (List<DbEnvelopePage>?) -> Unit = { dbEnvelopePageList: List<DbEnvelopePage>?
			->
			if (!dbEnvelopePageList.isNullOrEmpty()) {
				val dsPageList: List<DSPage> = dbEnvelopePageList.map { pageObj ->
					DSPage(
						pageId = pageObj.pageId,
						uri = pageObj.uri,
						bitmapWidth = pageObj.bitmapWidth,
						bitmapHeight = pageObj.bitmapHeight,
						pageWidth = pageObj.pageWidth,
						pageHeight = pageObj.pageHeight
					)
				}
				envelopePair.envelope.combinedDocumentPages = dsPageList
			}
		}
		DSMDomain.instance.docusignDb?.envelopePageDao()
			?.getEnvelopeDocumentPages(envelopeId)
			?.subscribe(action, {
				DSMLog.e(TAG, "Error retrieving from Envelope Pages table - ${it.message}", it)
			})
			?: run {
				emitter.onError(
					DSEnvelopeException(
						"42",
						"Envelope Page's data access object not found"
					)
				)
				envelopePair.error = true
			}
	}

	@Throws(DSMException::class)
	private fun getCachedEnvelopeDocuments(
		envelopeId: String,
		emitter: SingleEmitter<DSEnvelope>,
		envelopePair: EnvelopePair
	) {
		DSMDomain.instance.docusignDb?.envelopeDocumentDao()
			?.getEnvelopeDocuments(envelopeId)
			?.subscribe({ dbDocumentsList ->
				if (dbDocumentsList.isNullOrEmpty()) {
					emitter.onError(
						DSEnvelopeException(
							"12",
							"No documents are found in the DB for this envelope"
						)
					)
					envelopePair.error = true
				} else {
					val dsDocumentList: MutableList<DSDocument> = mutableListOf()
					dbDocumentsList.forEach { envelopeDocument ->
						val builder = DSDocument.Builder()
							.documentId(id = envelopeDocument.documentId)
							.name(name = envelopeDocument.name)
						builder.uri = envelopeDocument.uri
						val dsDocument: DSDocument = builder.build(false)
						dsDocument.pages = envelopeDocument.pages
						dsDocument.order = envelopeDocument.order
						dsDocument.size = envelopeDocument.size

						dsDocumentList.add(dsDocument)
					}
					envelopePair.envelope.documents = dsDocumentList
				}
			}, {
				DSMLog.e(
					TAG,
					"Error retrieving from Envelope Documents table - ${it.message}",
					it
				)
				emitter.onError(it)
				envelopePair.error = true
			})
			?: run {
				emitter.onError(
					DSEnvelopeException(
						"11",
						"Envelope Document's data access object not found"
					)
				)
				envelopePair.error = true
			}
	}

	@Throws(DSMException::class)
	private fun getCachedEnvelopeCustomFields(
		envelopeId: String,
		emitter: SingleEmitter<DSEnvelope>,
		envelopePair: EnvelopePair
	) {
		DSMDomain.instance.docusignDb?.envelopeCustomFieldsDao()
			?.getEnvelopeCustomFields(envelopeId)
			?.subscribe({ envelopeCustomFieldsList ->
				if (envelopeCustomFieldsList.isNullOrEmpty()) {
					// No custom fields is not an error. The envelope's customFields stays
					// untouched.
					DSMLog.d(TAG, "There are no custom fields")
				} else {

					val listCustomFields: MutableList<DSListCustomField> = mutableListOf()
					val textCustomFields: MutableList<DSTextCustomField> = mutableListOf()
					// Only LIST and TEXT entries are collected. With four LIST rows and zero TEXT
					// rows, the text list stays empty but customFields is still set.
					envelopeCustomFieldsList.forEach { customFieldObj ->
						when (customFieldObj.type) {
							CustomFieldType.LIST -> {
								listCustomFields.add(
									DSListCustomField(
										fieldId = customFieldObj.fieldId,
										name = customFieldObj.name,
										value = customFieldObj.value,
										required = customFieldObj.required,
										show = customFieldObj.show,
										listItems = customFieldObj.listItems
									)
								)
							}
							CustomFieldType.TEXT -> {
								textCustomFields.add(
									DSTextCustomField(
										fieldId = customFieldObj.fieldId,
										name = customFieldObj.name,
										value = customFieldObj.value,
										required = customFieldObj.required,
										show = customFieldObj.show
									)
								)
							}
						}
					}
					// Skipping the assignment when both lists are empty avoids replacing
					// customFields with an empty DSCustomFields.
					if (listCustomFields.isNotEmpty() || textCustomFields.isNotEmpty()) {
						envelopePair.envelope.customFields =
							DSCustomFields(listCustomFields, textCustomFields)
					}
				}
			}, {
				DSMLog.e(
					TAG,
					"Error retrieving from Envelope Recipients table - ${it.message}",
					it
				)
				emitter.onError(it)
				envelopePair.error = true
			})
			?: run {
				emitter.onError(
					DSEnvelopeException(
						"13",
						"Envelope CustomField's data access object not found in the DB"
					)
				)
				envelopePair.error = true
			}
	}

	/**
	 *  Updates the envelope recipients based on this object.
	 */
	@Throws(DSMException::class)
	fun updateEnvelopeRecipient(recipient: DSEnvelopeRecipient, envelopeId: String) {
		val recipientDao: EnvelopeRecipientDao? =
			DSMDomain.instance.docusignDb?.envelopeRecipientDao()

		val signingRecipient = DbEnvelopeRecipient(
			envelopeId = envelopeId,
			recipientId = recipient.recipientId,
			type = recipient.type,
			routingOrder = recipient.routingOrder ?: 1,
			email = recipient.email,
			userName = recipient.signerName,
			hostEmail = recipient.hostEmail,
			hostName = recipient.hostName,
			status = recipient.status,
			emailBody = recipient.emailBody,
			emailSubject = recipient.emailSubject,
			emailSupportedLanguage = recipient.emailSupportedLanguage
		)
		// If the database or the recipient DAO is null, nothing is written and no error is raised.
		recipientDao?.updateRecipient(signingRecipient)
	}

	@Throws(DSMException::class)
	private fun deleteEnvelope(envelope: DSEnvelope) {

		// When the database is null, nothing is deleted and nothing is logged.
		DSMDomain.instance.docusignDb?.run {
			val envelopeDao: EnvelopeDao = envelopeDao()
			val envelopeDocumentDao: EnvelopeDocumentDao = envelopeDocumentDao()
			val envelopeRecipientDao: EnvelopeRecipientDao = envelopeRecipientDao()
			val dbEnvelopeCustomFieldsDao: EnvelopeCustomFieldsDao =
				envelopeCustomFieldsDao()
			val dbEnvelopeTabDao: EnvelopeTabDao = envelopeTabDao()
			val dbEnvelopeTabListItemDao: EnvelopeTabListItemDao = envelopeTabListItemDao()
			val dbEnvelopePageDao: EnvelopePageDao = envelopePageDao()

			// Deletion runs in dependent-before-parent order. It goes from list items to tabs,
			// then recipients, then documents, fields and pages, and ends with the envelope row,
			// so no child rows point to a removed parent. The first exception stops every later
			// step and is only logged. Files and rows already removed stay removed.
			try {
				// File.delete returns false rather than throwing when a file is absent, so a
				// missing document file does not abort the rest.
				envelope.documents?.forEach { document ->
					File(document.uri).delete()
				}

				envelope.recipients?.forEach { envelopeRecipient ->
					envelopeRecipient.tabs?.forEach { envelopeTab ->
						if (envelopeTab.type == DSTabType.LIST) {
							dbEnvelopeTabListItemDao.deleteTabListItems(
								envelopeId = envelope.envelopeId,
								tabId = envelopeTab.tabId
							)
						}
					}
					dbEnvelopeTabDao.deleteEnvelopeRecipientTabs(
						recipientId = envelopeRecipient.recipientId,
						envelopeId = envelope.envelopeId
					)
				}
				envelopeRecipientDao.deleteEnvelopeRecipients(envelope.envelopeId)

				// Then documents
				envelopeDocumentDao.deleteEnvelopeDocuments(envelope.envelopeId)

				// Then fields
				dbEnvelopeCustomFieldsDao.deleteEnvelopeCustomFields(
					envelope.envelopeId
				)

				// Pages
				dbEnvelopePageDao.deleteEnvelopeDocumentPages(envelope.envelopeId)

				// Then envelope
				envelopeDao.deleteEnvelope(envelope.envelopeId)
			} catch (ex: Exception) {
				DSMLog.e(TAG, "Error deleting the cached Envelope - ${ex.message}", ex)
			}
		}
	}

	fun deleteCachedEnvelopeSingle(envelope: DSEnvelope): Single<String>? {
		// Returns null when the database is null. The DAOs are fetched now, but deletion happens
		// only when the Single is subscribed, once per subscription.
		return DSMDomain.instance.docusignDb?.run {
			val envelopeDao: EnvelopeDao = envelopeDao()
			val envelopeDocumentDao: EnvelopeDocumentDao = envelopeDocumentDao()
			val envelopeRecipientDao: EnvelopeRecipientDao = envelopeRecipientDao()
			val dbEnvelopeCustomFieldsDao: EnvelopeCustomFieldsDao =
				envelopeCustomFieldsDao()
			val dbEnvelopeTabDao: EnvelopeTabDao = envelopeTabDao()
			val dbEnvelopeTabListItemDao: EnvelopeTabListItemDao = envelopeTabListItemDao()
			val dbEnvelopePageDao: EnvelopePageDao = envelopePageDao()
			Single.create<String> { emitter: SingleEmitter<String> ->
				deleteCachedEnvelopeSingleLambda(
					envelope,
					envelopeRecipientDao,
					envelopeDocumentDao,
					dbEnvelopePageDao, dbEnvelopeCustomFieldsDao, envelopeDao, dbEnvelopeTabDao,
					dbEnvelopeTabListItemDao,
					emitter
				)
			}
		}
	}
}
