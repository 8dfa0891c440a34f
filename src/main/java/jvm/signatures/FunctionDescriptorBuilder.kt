/*
 * Accumulates parameter types and one return type, each paired with an optional p_2 map from
 * position to d_2. The return type starts as V with no map.
 */
package jvm.signatures

import Sa.d_2
import Sa.p_2
import io.sentry.d1_2

class FunctionDescriptorBuilder(outer: d1_2, @JvmField val ownerName: String) {
    @JvmField
    val parameters: ArrayList<Pair<String, p_2?>> = ArrayList()

    @JvmField
    var returnType: Pair<String, p_2?> = Pair("V", null)

    fun addParameter(type: String, vararg params: d_2) {
        // Passing no params stores null, whereas setReturnType builds a p_2 even from an empty
        // list.
        val descriptor = if (params.isNotEmpty()) {
            p_2(params.withIndex().associateBy({ it.index }, { it.value }))
        } else null
        parameters.add(Pair(type, descriptor))
    }

    fun setReturnTypeFromDesc(type: ib.c_2) {
        returnType = Pair(type.c(), null)
    }

    fun setReturnType(type: String, vararg p: d_2) {
        returnType = Pair(type, p_2(p.withIndex().associateBy({ it.index }, { it.value })))
    }
}
