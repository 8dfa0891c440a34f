/*
 * One-argument lambda whose caseIndex picks the behaviour. The shared instances cover indexes 0 to
 * 3. Any other index treats the input as a FunctionDescriptorBuilder and sets its return type to
 * java/util/Spliterator with two j_2.b entries.
 */
package jvm.signatures

import Sa.j_2
import callbacks.c0_2
import kotlin.jvm.internal.Lambda

class DeclarationLambda(
    arity: Int,
    @JvmField val caseIndex: Int
) : Lambda<Any>(arity), Function1<Any?, Any> {

    override fun invoke(o: Any?): Any = when (caseIndex) {
        0 -> {
            val classifier = (o as c0_2).P().a()
            // A null classifier yields false without comparing names.
            if (classifier == null) {
                false
            } else {
                val name = classifier.name
                val fqName = Aa.d_2.f
                name == fqName.f() && hb.d_2.c(classifier) == fqName
            }
        }
        1 -> {
            val descriptor: Ba.b_2 = o as Ba.c_2
            // Throws if k0() returns null; case 2 likewise requires a non-null returnType.
            val receiver = descriptor.k0()!!
            receiver.type
        }
        2 -> {
            val descriptor: Ba.b_2 = o as Ba.c_2
            descriptor.returnType!!
        }
        3 -> o as c0_2 is Pa.g_2
        else -> {
            val fd = o as FunctionDescriptorBuilder
            fd.setReturnType("java/util/" + "Spliterator", j_2.b, j_2.b)
            Unit
        }
    }

    companion object {
        @JvmField
        val CLASSIFIER_MATCHES = DeclarationLambda(1, 0)

        @JvmField
        val RECEIVER_TYPE = DeclarationLambda(1, 1)

        @JvmField
        val RETURN_TYPE = DeclarationLambda(1, 2)

        @JvmField
        val IS_TYPE_INSTANCE = DeclarationLambda(1, 3)
    }
}
