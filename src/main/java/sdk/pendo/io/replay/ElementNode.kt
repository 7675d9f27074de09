/*
 * Converts one captured screen element into a JSON node for a DOM-style snapshot. Callers chain
 * setters to fill optional style fields, then call toJson, which writes the id, the tag, an
 * attributes object from buildStyleAttribute and the children from buildChildNodes. Child nodes
 * take their ids by incrementing nodeId, so an element and its children get one consecutive run of
 * ids.
 */
package sdk.pendo.io.replay

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import sdk.pendo.io.bitmap.BitmapEncoder

/**
 * nodeId is both this element's id and a running counter: it advances once for each text node and
 * wrapper created during toJson, and getId returns its current value, which after toJson is the
 * last child id.
 */
class ElementNode(
    private var nodeId: Int
) : RecordingData {

    private var textAlignment: TextAlignment? = null
    private var textDirection: String? = null
    private var unicodeBidi: String? = null
    private var maxLines: Int? = null
    private var percentFontSize: Float? = null
    private var elementName: String? = null
    private var locationOnScreen: Rect? = null
    private var paddingLeft: Int? = null
    private var paddingRight: Int? = null
    private var paddingTop: Int? = null
    private var paddingBottom: Int? = null
    private var backgroundColor: Int? = null
    private var borderWidth: BorderWidth? = null
    private var borderStyle: String? = null
    private var borderColor: BorderColor? = null
    private var borderRadius: BorderRadius? = null
    private var zIndex: Int? = null
    private var opacity: Float? = null
    private var elevation: Int? = null
    private var bitmap: Bitmap? = null
    private var text: String? = null
    private var fontSize: Int? = null
    private var fontFamily: String? = null
    private var fontStyle: FontStyle? = null
    private var fontWeight: FontWeight2? = null
    private var fontColor: Int? = null
    private var letterSpacing: Float? = null
    private var lineHeight: Int? = null
    private var elementType: ElementType = ElementType.GENERAL_ELEMENT

    enum class ElementType {
        TEXT_ELEMENT, GENERAL_ELEMENT, IMAGE_ELEMENT
    }

    companion object ElementCompanion {
    }

    fun getId(): Int = nodeId

    private fun createTextNode(text: String): JSONObject {
        return JSONObject().apply {
            // Pre-increment gives the first child nodeId+1, so a child never reuses the parent's
            // id.
            put("id", ++nodeId)
            put("type", ElementKind.TEXT.value)
            put("textContent", text)
        }
    }

    /**
     * Wraps a tagged segment in an element named after the tag suffix, so ("there", "b") becomes a
     * b element holding one text node; the wrapper takes its id before its text child does, giving
     * n+1 and n+2.
     */
    private fun createWrapperElement(text: String, tag: String): JSONObject {
        return JSONObject().apply {
            put("id", ++nodeId)
            put("type", ElementKind.ELEMENT.value)
            put("tagName", tag)
            put("attributes", JSONObject())
            put("childNodes", JSONArray().apply {
                put(createTextNode(text))
            })
        }
    }

    private fun buildChildNodes(): JSONArray {
        val childNodes = JSONArray()
        // Only text elements get children; general and image elements get an empty array.
        if (elementType == ElementType.TEXT_ELEMENT) {
            parseTextSegments(text).forEach { (text, tag) ->
                val node = if (tag == null) createTextNode(text) else createWrapperElement(text, tag)
                childNodes.put(node)
            }
        }
        return childNodes
    }

    /**
     * Splits text into (content, tag) pairs in source order, with tag null for plain stretches.
     * "Hi <pendo_b>there</pendo_b>!" gives ("Hi ", null), ("there", "b"), ("!", null); null or
     * empty input gives an empty list.
     */
    fun parseTextSegments(input: String?): List<Pair<String, String?>> {
        if (input == null) return emptyList()
        val result = mutableListOf<Pair<String, String?>>()
        var last = 0
        // The backreference requires the closing tag to match the opening name, and the lazy group
        // stops at the first such close; dot does not match line breaks, so a tagged span across a
        // newline stays plain text.
        val regex = Regex("<pendo_(\\w+)>(.*?)</pendo_\\1>")
        regex.findAll(input).forEach { match ->
            val range = match.range
            val start = range.first
            // range.last is inclusive, so one is added to resume right after the closing tag.
            val endExclusive = range.last + 1
            if (last < start) {
                val plain = input.substring(last, start)
                if (plain.isNotEmpty()) {
                    result.add(Pair(plain, null))
                }
            }
            // Group 2 is the inner text and group 1 the tag name; an empty tagged span still adds
            // a pair.
            result.add(Pair(match.groupValues[2], match.groupValues[1]))
            last = endExclusive
        }
        // Text after the last match, or the whole input when nothing matched, becomes a final
        // plain pair.
        if (last < input.length) {
            val tail = input.substring(last)
            if (tail.isNotEmpty()) {
                result.add(Pair(tail, null))
            }
        }
        return result
    }

    /**
     * Each set field becomes one CSS declaration ending in a semicolon and space, and a null field
     * adds nothing; the result holds this style string plus a src entry only for image elements.
     */
    private fun buildStyleAttribute(): JSONObject {
        val style = StringBuilder()
        elementName?.let { style.append("elementName: $it; ") }
        locationOnScreen?.let {
            style.apply {
                append("left: ${it.left}px; ")
                append("top: ${it.top}px; ")
                append("width: ${it.width()}px; ")
                append("height: ${it.height()}px; ")
                append("position: absolute; ")
            }
        }
        paddingLeft?.let { style.append("padding-left: ${it}px; ") }
        paddingRight?.let { style.append("padding-right: ${it}px; ") }
        paddingTop?.let { style.append("padding-top: ${it}px; ") }
        paddingBottom?.let { style.append("padding-bottom: ${it}px; ") }
        backgroundColor?.let {
            style.append("background-color: ${formatColor(it)}; ")
            // Opacity is written only when a background color is set, so an opacity on its own
            // does not appear.
            opacity?.let {
                style.append("opacity: $it; ")
            }
        }
        percentFontSize?.let { style.append("font-size: ${it}vh; ") }
        fontColor?.let { style.append("color: ${formatColor(it)}; ") }
        fontStyle?.let { style.append("font-style: ${it.cssValue}; ") }
        fontWeight?.let { style.append("font-weight: ${it.cssValue}; ") }
        textAlignment?.let { style.append("text-align: ${it.cssValue}; ") }
        fontFamily?.let { style.append("font-family: $it; ") }
        // With the border debug flag on, a fixed 3px solid border replaces any configured border
        // width, style and color; border-radius below still applies.
        if (ReplayFlags.borderDebug.isEnabled) {
            style.append("border-width: 3px; border-style: solid; ")
            style.append("border-color: ${formatColor(0xFFFF4876.toInt())}; ")
        } else {
            borderWidth?.let {
                style.append(if (it.isNumeric) "border-width: ${it.numericValue}px; " else "border-width: ${it.cssValue}; ")
                // A width always adds solid; a borderStyle set as well comes after it and so wins
                // under CSS cascade order.
                style.append("border-style: solid; ")
            }
            borderStyle?.let { style.append("border-style: $it; ") }
            borderColor?.let {
                val color = if (it.isColorInt) formatColor(it.colorInt) else it.cssValue
                style.append("border-color: $color; ")
            }
        }

        borderRadius?.let {
            style.append("border-radius: ${it.cssValue}; ")
            style.append("box-sizing: border-box; ")
        }
        // Text layout declarations depend only on text being non-null, not on elementType;
        // white-space pre keeps captured spaces and line breaks.
        if (text != null) {
            style.append("overflow: visible; height: auto; white-space: pre; ")
            lineHeight?.let { style.append("line-height: ${it}px; ") }
            textDirection?.let { style.append("direction: $it; ") }
            unicodeBidi?.let { style.append("unicode-bidi: $it; ") }
            maxLines?.let {
                style.append("-webkit-line-clamp: $it; ")
                style.append("line-clamp: $it; ")
                style.append("display: -webkit-box; -webkit-box-orient: vertical; ")
            }
        }
        letterSpacing?.let { style.append("letter-spacing: ${it}px; ") }
        zIndex?.let { style.append("z-index: $it; ") }
        elevation?.let {
            buildBoxShadow(it)?.let { shadow -> style.append("box-shadow: $shadow; ") }
        }
        var src = JSONObject()
        // If no bitmap is set or encoding fails, the image gets neither src nor object-fit.
        if (elementType == ElementType.IMAGE_ELEMENT) {
            encodeImageBase64()?.let { base64 ->
                src.put("src", "data:image/webp;base64,$base64")
                style.append("object-fit: contain;")
            }
        }
        return src.put("style", style.toString())
    }

    /**
     * Maps elevation to two stacked shadows that scale linearly: elevation 4 gives "0px 2.0px
     * 4.0px 0px rgba(0, 0, 0, 0.2), 0px 1.0px 2.0px 0px rgba(0, 0, 0, 0.14)". Negative elevation
     * gives null and no box-shadow, and zero gives zero-sized shadows.
     */
    private fun buildBoxShadow(elevationDp: Int): String? {
        if (elevationDp < 0) return null

        val smallBlur = elevationDp * 0.5f
        val largeBlur = elevationDp * 1.0f

        val offsetY1 = elevationDp * 0.25f
        val offsetY2 = elevationDp * 0.5f

        val shadow1 = "0px ${smallBlur}px ${largeBlur}px 0px rgba(0, 0, 0, 0.2)"
        val shadow2 = "0px ${offsetY1}px ${offsetY2}px 0px rgba(0, 0, 0, 0.14)"

        return "$shadow1, $shadow2"
    }

    /**
     * Returns null when no bitmap is set or BitmapEncoder throws; NO_WRAP keeps line breaks out of
     * the base64 so it fits in a data URI.
     */
    private fun encodeImageBase64(): String? {
        val b = this@ElementNode.bitmap ?: return null
        return try {
            Base64.encodeToString(
                BitmapEncoder.encode(b),
                Base64.NO_WRAP
            )
        } catch (_: Exception) {
            null
        }
    }



    /**
     * Produces a CSS hex color from an ARGB int, moving alpha to the end and omitting it when
     * fully opaque: 0x80FF0000 gives #FF000080, and 0xFF00FF00 gives #00FF00.
     */
    private fun formatColor(argb: Int): String {
        val a = (argb ushr 24) and 0xFF
        val r = (argb ushr 16) and 0xFF
        val g = (argb ushr 8) and 0xFF
        val b = argb and 0xFF
        return if (a < 0xFF) String.format("#%02X%02X%02X%02X", r, g, b, a)
        else String.format("#%02X%02X%02X", r, g, b)
    }

    // Setters...
    fun setElementType(type: ElementType): ElementNode = apply { this@ElementNode.elementType = type }
    fun setImageBitmap(value: Bitmap?): ElementNode = apply { this@ElementNode.bitmap = value }
    fun setElementName(value: String?): ElementNode = apply { this@ElementNode.elementName = value }
    fun setText(value: String?): ElementNode = apply { this@ElementNode.text = value }
    fun setLocation(value: Rect?): ElementNode = apply { this@ElementNode.locationOnScreen = value }
    fun setPaddingLeft(value: Int?): ElementNode = apply { this@ElementNode.paddingLeft = value }
    fun setPaddingRight(value: Int?): ElementNode = apply { this@ElementNode.paddingRight = value }
    fun setBackgroundColor(value: Int?): ElementNode = apply { this@ElementNode.backgroundColor = value }
    fun setFontColor(value: Int?): ElementNode = apply { this@ElementNode.fontColor = value }
    fun setFontSize(value: Int?): ElementNode = apply { this@ElementNode.fontSize = value }
    fun setFontFamily(value: String?): ElementNode = apply { this@ElementNode.fontFamily = value }
    fun setFontStyle(value: FontStyle?): ElementNode = apply { this@ElementNode.fontStyle = value }
    fun setFontWeight(value: FontWeight2?): ElementNode = apply { this@ElementNode.fontWeight = value }
    fun setTextAlignment(value: TextAlignment?): ElementNode = apply { this@ElementNode.textAlignment = value }
    fun setUnicodeBidi(value: String?): ElementNode = apply { this@ElementNode.unicodeBidi = value }
    fun setDirection(value: String?): ElementNode = apply { this@ElementNode.textDirection = value }
    fun setMaxLines(value: Int?): ElementNode = apply { this@ElementNode.maxLines = value }
    fun setPercentFontSize(value: Float): ElementNode = apply { this@ElementNode.percentFontSize = value }
    fun setLetterSpacing(value: Float?): ElementNode = apply { this@ElementNode.letterSpacing = value }
    fun setZIndex(value: Int?): ElementNode = apply { this@ElementNode.zIndex = value }
    fun setElevation(value: Int?): ElementNode = apply { this@ElementNode.elevation = value }
    fun setLineHeight(value: Int): ElementNode = apply { this@ElementNode.lineHeight = value }
    fun setBorderWidth(value: BorderWidth?): ElementNode = apply { this@ElementNode.borderWidth = value }
    fun setBorderColor(value: BorderColor?): ElementNode = apply { this@ElementNode.borderColor = value }
    fun setOpacity(value: Float?): ElementNode = apply { this@ElementNode.opacity = value }
    fun setBorderRadius(value: BorderRadius?): ElementNode = apply { this@ElementNode.borderRadius = value }

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            // The id is written before buildChildNodes advances nodeId, so the element keeps its
            // own id while its children take the following ones.
            put("id", nodeId)
            put("type", ElementKind.ELEMENT.value)
            put("tagName", getTagName())
            put("attributes", buildStyleAttribute())
            put("childNodes", buildChildNodes())
        }
    }

    /**
     * Returns an empty object, so preview arrays hold one empty entry per element.
     */
    override fun toPreviewJson(): JSONObject {
        return JSONObject().apply {
        }
    }

    private fun getTagName(): String {
        return when (elementType) {
            ElementType.IMAGE_ELEMENT -> "img"
            ElementType.TEXT_ELEMENT -> "div"
            else -> "div"
        }
    }
}
