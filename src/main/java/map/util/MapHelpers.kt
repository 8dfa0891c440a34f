/*
 * Standalone helpers that share no state. They cover integer-to-name lookups for two code tables,
 * a code conversion whose results feed the first table, small map and hash utilities, and Mapbox
 * expression builders. They also include per-layer error text builders and calls that forward to
 * other objects in a fixed order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package map.util

import app.lambdas2.s_2
import a6.f_2
import android.os.Bundle
import ca.h_2
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.FillExtrusionLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.HillshadeLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.LocationIndicatorLayer
import com.mapbox.maps.extension.style.layers.generated.ModelLayer
import com.mapbox.maps.extension.style.layers.generated.RasterLayer
import com.mapbox.maps.extension.style.layers.generated.SkyLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import u0.t_2
import java.util.Collections

object MapHelpers {

    /**
     * Names codes 1 to 15. Any other code, including 0, gives the four-letter string "null", not a
     * null reference.
     */
    fun toStatusName(code: Int): String = when (code) {
        1 -> "OK"
        2 -> "UNKNOWN"
        3 -> "NO_MEMORY"
        4 -> "IN_VALUE"
        5 -> "TIMEOUT"
        6 -> "NO_ENTRY"
        7 -> "BAD_STATE"
        8 -> "TOO_LARGE"
        9 -> "NOT_SUPPORTED"
        10 -> "CORRUPT"
        11 -> "BUSY"
        12 -> "ACCESS_DENIED"
        13 -> "PROTOCOL_VERSION_TOO_OLD"
        14 -> "PROTOCOL_VERSION_TOO_NEW"
        15 -> "PER_USER"
        else -> "null"
    }

    /**
     * True only for 2 and 3; every other state, including 0 and negatives, is false.
     */
    fun isTransientState(state: Int): Boolean = state == 2 || state == 3

    /**
     * Maps into the toStatusName range. 0 becomes 1 (OK), and 2 to 13 shift up by one, so 5
     * becomes 6 (NO_ENTRY). Anything from 256 up becomes 15, while 1, 14 to 255 and negatives
     * become 2 (UNKNOWN).
     */
    fun convertCode(code: Int): Int = when {
        code >= 256 -> 15
        code == 0 -> 1
        code == 256 -> 15
        code == 2 -> 3
        code == 3 -> 4
        code == 4 -> 5
        code == 5 -> 6
        code == 6 -> 7
        code == 7 -> 8
        code == 8 -> 9
        code == 9 -> 10
        code == 10 -> 11
        code == 11 -> 12
        code == 12 -> 13
        code == 13 -> 14
        else -> 2
    }

    fun hashCombine(base: List<*>, offset: Int, factor: Int): Int {
        // The list's hash plus offset, times factor, with Int overflow wrapping. For example, hash
        // 10, offset 1 and factor 31 give 341, and equal lists give equal results for the same
        // offset and factor.
        return (base.hashCode() + offset) * factor
    }

    fun newExpressionBuilder(expressions: Array<Expression>, paramName: String, key: String): Expression.ExpressionBuilder {
        // Each call creates a separate ExpressionBuilder keyed by key.
        return Expression.ExpressionBuilder(key)
    }

    fun buildExpression(paramName: String, key: String, block: (Expression.Builder) -> Unit): Expression {
        val builder = Expression.ExpressionBuilder(key)
        // The block runs on the builder before build, so whatever it adds ends up in the returned
        // expression; if the block throws, nothing is built.
        block(builder)
        return builder.build()
    }

    fun getBundleValue(bundle: Bundle, bundleName: String, checkedValue: String, checkedName: String, key: String): Any? {
        // Reads the entry stored under key; a missing key gives null.
        return bundle[key]
    }

    /**
     * Appends the layer id, [msg], the exception's message and [tag] to [sb];
     * returns the layer id.
     */
    fun logLayerError(layer: CircleLayer, sb: StringBuilder, msg: String, ex: RuntimeException, tag: String): String {
        sb.append(layer.layerId)
        sb.append(msg)
        // A null message is appended as the text null, as StringBuilder does for a null String.
        sb.append(ex.message)
        sb.append(tag)
        return layer.layerId
    }

    /**
     * This and the overloads below repeat the CircleLayer version for other layer types, appending
     * in the same order and returning the id unchanged.
     */
    fun logLayerError(layer: FillExtrusionLayer, sb: StringBuilder, msg: String, ex: RuntimeException, tag: String): String {
        sb.append(layer.layerId)
        sb.append(msg)
        sb.append(ex.message)
        sb.append(tag)
        return layer.layerId
    }

    fun logLayerError(layer: FillLayer, sb: StringBuilder, msg: String, ex: RuntimeException, tag: String): String {
        sb.append(layer.layerId)
        sb.append(msg)
        sb.append(ex.message)
        sb.append(tag)
        return layer.layerId
    }

    fun logLayerError(layer: HillshadeLayer, sb: StringBuilder, msg: String, ex: RuntimeException, tag: String): String {
        sb.append(layer.layerId)
        sb.append(msg)
        sb.append(ex.message)
        sb.append(tag)
        return layer.layerId
    }

    fun logLayerError(layer: LineLayer, sb: StringBuilder, msg: String, ex: RuntimeException, tag: String): String {
        sb.append(layer.layerId)
        sb.append(msg)
        sb.append(ex.message)
        sb.append(tag)
        return layer.layerId
    }

    fun logLayerError(layer: LocationIndicatorLayer, sb: StringBuilder, msg: String, ex: RuntimeException, tag: String): String {
        sb.append(layer.layerId)
        sb.append(msg)
        sb.append(ex.message)
        sb.append(tag)
        return layer.layerId
    }

    fun logLayerError(layer: ModelLayer, sb: StringBuilder, msg: String, ex: RuntimeException, tag: String): String {
        sb.append(layer.layerId)
        sb.append(msg)
        sb.append(ex.message)
        sb.append(tag)
        return layer.layerId
    }

    fun logLayerError(layer: RasterLayer, sb: StringBuilder, msg: String, ex: RuntimeException, tag: String): String {
        sb.append(layer.layerId)
        sb.append(msg)
        sb.append(ex.message)
        sb.append(tag)
        return layer.layerId
    }

    fun logLayerError(layer: SkyLayer, sb: StringBuilder, msg: String, ex: RuntimeException, tag: String): String {
        sb.append(layer.layerId)
        sb.append(msg)
        sb.append(ex.message)
        sb.append(tag)
        return layer.layerId
    }

    fun logLayerError(layer: SymbolLayer, sb: StringBuilder, msg: String, ex: RuntimeException, tag: String): String {
        sb.append(layer.layerId)
        sb.append(msg)
        sb.append(ex.message)
        sb.append(tag)
        return layer.layerId
    }

    fun newSingletonMap(key: Class<*>, value: M6.a_2): HashMap<Class<*>, M6.a_2> {
        // Each call builds a new mutable HashMap holding only this one entry.
        return HashMap<Class<*>, M6.a_2>().also { it[key] = value }
    }

    fun toUnmodifiableMap(map: HashMap<Any?, Any?>): Map<Any?, Any?> {
        // The entries are copied into a new HashMap before wrapping, so later changes to the
        // argument do not show through, while writes to the result throw
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(map.toMap(HashMap<Any?, Any?>()))
    }

    fun validateAll(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
        // Each argument goes to h_2.b in argument order; if one call throws, the remaining
        // arguments are not passed.
        h_2.b(first)
        h_2.b(second)
        h_2.b(third)
        h_2.b(fourth)
        h_2.b(fifth)
    }

    fun invokeWithFlag(value: Int, block: i0.a_2, composer: s_2, flag: Boolean) {
        // block runs with the composer and value before composer.r receives the flag.
        block.invoke(composer, value)
        composer.r(flag)
    }

    fun appendFormattedTime(value: Long, suffix: String, sb: StringBuilder) {
        // The formatted value is appended before the suffix.
        sb.append(t_2.i(value))
        sb.append(suffix)
    }

    fun resetAndSeek(job: f_2, seconds: Long) {
        // q is called on the object job.g() returns before job.L receives seconds.
        job.g().q()
        job.L(seconds)
    }

    // setProperty is internal to the Mapbox style extension.
    fun applyExpressionProperty(expression: Expression, paramName: String, propertyName: String, value: Expression, layer: FillExtrusionLayer) {
        // propertyName and value are wrapped in one PropertyValue and set on the layer; the line
        // and symbol overloads below do the same.
        layer.setProperty(PropertyValue(propertyName, value))
    }

    fun applyExpressionProperty(expression: Expression, paramName: String, propertyName: String, value: Expression, layer: LineLayer) {
        layer.setProperty(PropertyValue(propertyName, value))
    }

    fun applyExpressionProperty(expression: Expression, paramName: String, propertyName: String, value: Expression, layer: SymbolLayer) {
        layer.setProperty(PropertyValue(propertyName, value))
    }

    /**
     * Names kinds 1 to 4; any other kind gives the string "null".
     */
    fun getDeclarationKindName(kind: Int): String = when (kind) {
        1 -> "DECLARATION"
        2 -> "FAKE_OVERRIDE"
        3 -> "DELEGATION"
        4 -> "SYNTHESIZED"
        else -> "null"
    }
}
