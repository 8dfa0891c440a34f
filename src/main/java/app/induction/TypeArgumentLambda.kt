/*
 * Zero-argument function object with three behaviours, each chosen by the constructor used. The
 * pager constructor launches a coroutine on the given scope that animates the pager to a page, and
 * then returns Unit. The count constructor builds an array of type slots, naming each one with the
 * prefix plus an entry from the type info's names. The projection constructor resolves one type
 * argument of the projection's type and reads parameterized arguments from the lazy list.
 */
package app.induction

import app.context.Context2
import app.ops.CoroutineLauncher
import app.ops.CoroutineScope
import app.ops.IllegalTypeException
import app.pager.PagerState
import app.type.KTypeKind
import app.type.KTypeSlot
import app.type.KTypeVariance
import app.type.TypeFactory
import app.type.TypeInfo
import app.type.TypeProjection
import app.util.LazyValue
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class TypeArgumentLambda private constructor(
    private val kind: Int,
    private val index: Int,
    private val owner: Any,
    private val extra: Any
) : Function0<Any?> {
    /**
     * Here index holds the slot count, so typeInfo.names needs at least count entries.
     */
    constructor(count: Int, prefix: String, typeInfo: TypeInfo) : this(1, count, prefix, typeInfo)

    constructor(scope: Context2, state: PagerState, page: Int) : this(0, page, scope, state)

    constructor(projection: TypeProjection, index: Int, arguments: LazyValue<*>) :
        this(2, index, projection, arguments)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The launched job is not kept; control falls through to return Unit.
                CoroutineLauncher.launch(owner as CoroutineScope?, null, null) {
                    scrollDelayCoroutine(
                        extra as PagerState,
                        index
                    )
                }
            }
            1-> {
                // For count 2, prefix "p" and names [a, b], the slots are named "p.a" and "p.b".
                return Array<KTypeSlot>(index) { idx ->
                    TypeFactory.buildTypeSlot(
                        "${owner as String}.${(extra as TypeInfo).names[idx]}",
                        KTypeKind.Default,
                        emptyArray(),
                        KTypeVariance.Empty
                    )
                }
            }
            else -> {
                // A null provider or null result leaves arg null, which matches no branch and
                // throws the non-generic exception. A plain class gives its component type if it
                // is an array, otherwise Object.
                val arg = (owner as TypeProjection).typeProvider?.invoke() as Type?
                val output = when (arg) {
                    is Class<*> -> if (arg.isArray) arg.componentType else Any::class.java
                    is GenericArrayType -> if (index == 0) arg.genericComponentType else
                        throw IllegalTypeException(
                            "Array type has been queried for a non-0th argument: $owner"
                        )
                    is ParameterizedType -> ((extra as LazyValue<*>).value as List<*>)[index].let { item ->
                        // a wildcard resolves to its lower bound, else its upper bound
                        if (item is WildcardType)
                            (item.lowerBounds.firstOrNull() ?: item.upperBounds.lastOrNull())
                        else
                            (item as Type?)
                    }
                    else -> throw IllegalTypeException(
                        "Non-generic type has been queried for arguments: $owner"
                    )
                }
                // Throws when the resolved argument is null, for example a wildcard with neither
                // lower nor upper bounds.
                return output!!
            }
        }
        return Unit
    }
}
