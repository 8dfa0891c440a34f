/*
 * Defers loading annotations for one callable from its protobuf message: case 0 loads the
 * callable's own annotations, and any other case loads those on its extension receiver parameter,
 * both through the annotation loader of the outer source's deserializer components.
 */
package core.sources

import descriptors.DeclarationDescriptor
import kotlin.jvm.internal.Lambda
import protobuf.ProtoMessage

class ClassListLambda(
    @JvmField val `$this$outer`: DataSource,
    @JvmField val `$classList`: ProtoMessage,
    @JvmField val `$classInfoCacheIndex`: Int,
    @JvmField val caseId: Int,
) : Lambda<Any?>(0), () -> Any? {
    override operator fun invoke(): Any? {
        val `$this$with` = `$this$outer`
        // When the containing declaration has no proto container, both cases return an empty list
        // instead of calling the loader.
        return when (caseId) {
            0 -> `$this$with`.asProtoContainer(`$this$with`.status.containingDeclaration as DeclarationDescriptor)?.let { id ->
                (`$this$with`.status.components as DeserializerComponents).annotationAndConstantLoader
                    .loadCallableAnnotations(id, `$classList`, `$classInfoCacheIndex`).toList()
            } ?: emptyList()

            else -> `$this$with`.asProtoContainer(`$this$with`.status.containingDeclaration as DeclarationDescriptor)?.let { id ->
                (`$this$with`.status.components as DeserializerComponents).annotationAndConstantLoader
                    .loadExtensionReceiverParameterAnnotations(id, `$classList`, `$classInfoCacheIndex`)
            } ?: emptyList()
        }
    }
}
