/*
 * Collects recording records and serializes them in insertion order into a JSON array, either in
 * full or in preview form.
 */
package sdk.pendo.io.replay

import org.json.JSONArray

class RecordingPayload(
    payloadData: List<RecordingData>
) {
    /**
     * Copied into a new mutable list, so later additions leave the caller's list unchanged.
     */
    private val recordingData: MutableList<RecordingData> = payloadData.toMutableList()
    fun addRecordingData(recordingData: List<RecordingData>) {
        this.recordingData.addAll(recordingData)
    }
    fun getSize(): Int = recordingData.size
    fun toJsonArray(): JSONArray {
        val jsonArray = JSONArray()
        recordingData.forEach { jsonArray.put(it.toJson()) }
        return jsonArray
    }
    fun toPreviewJsonArray(): JSONArray {
        val jsonArray = JSONArray()
        recordingData.forEach { jsonArray.put(it.toPreviewJson()) }
        return jsonArray
    }
}
