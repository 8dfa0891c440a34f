/*
 * Applies one of six fixed signature shapes, chosen by caseIndex, to a FunctionDescriptorBuilder.
 * It uses name and secondName as the type strings and j_2 values as their per-position entries.
 * Any other caseIndex passes the joined text to T0.t_2.e instead. Each call appends parameters, so
 * running a lambda twice on the same builder duplicates them.
 */
package jvm.signatures

import Sa.j_2
import kotlin.jvm.internal.Lambda

class TypeAnnotationLambda(
    @JvmField val name: String,
    @JvmField val caseIndex: Int,
    @JvmField val secondName: String
) : Lambda<Any>(1), Function1<Any?, Any> {

    override fun invoke(o: Any?): Any {
        when (caseIndex) {
            0 -> {
                val fd = o as FunctionDescriptorBuilder
                fd.addParameter(name, j_2.b)
                fd.addParameter(secondName, j_2.b, j_2.b, j_2.a, j_2.a)
                fd.setReturnType(name, j_2.a)
                return Unit
            }
            1 -> {
                val fd = o as FunctionDescriptorBuilder
                fd.addParameter(name, j_2.b)
                fd.addParameter(secondName, j_2.b, j_2.b, j_2.b)
                fd.setReturnType(name, j_2.b)
                return Unit
            }
            2 -> {
                val fd = o as FunctionDescriptorBuilder
                fd.addParameter(name, j_2.b)
                fd.addParameter(secondName, j_2.b, j_2.b, j_2.c, j_2.a)
                fd.setReturnType(name, j_2.a)
                return Unit
            }
            3 -> {
                val fd = o as FunctionDescriptorBuilder
                fd.addParameter(name, j_2.b)
                // Case 3 adds name twice, giving three parameters.
                fd.addParameter(name, j_2.c)
                fd.addParameter(secondName, j_2.b, j_2.c, j_2.c, j_2.a)
                fd.setReturnType(name, j_2.a)
                return Unit
            }
            4 -> {
                val fd = o as FunctionDescriptorBuilder
                // Cases 4 and 5 take one parameter and return secondName with j_2.b and j_2.c.
                fd.addParameter(name, j_2.c)
                fd.setReturnType(secondName, j_2.b, j_2.c)
                return Unit
            }
            5 -> {
                val fd = o as FunctionDescriptorBuilder
                fd.addParameter(name, j_2.a)
                fd.setReturnType(secondName, j_2.b, j_2.c)
                return Unit
            }
            else -> {
                // For name "A" and secondName "B" the text is "A, B".
                T0.t_2.e(o as T0.k_2, "$name, $secondName")
                return Unit
            }
        }
    }
}
