/*
 * Produces one of four results for a deserialized property. Case 0 gives its constant and case 2
 * its annotation default value, both through the annotation loader. Case 1 and any other case
 * return a nullable lazy value from the storage manager that defers case 0 or case 2,
 * respectively, until it is read.
 */
package core.sources

import descriptors.DeclarationDescriptor
import kotlin.jvm.internal.Lambda
import members.DeserializedProperty
import protos.PropertyProto

class TypeLambda(
    @JvmField val `$this$outer`: DataSource,
    @JvmField val `$classId`: PropertyProto,
    @JvmField val `$typeParameterNameCache`: DeserializedProperty,
    @JvmField val caseId: Int,
) : Lambda<Any?>(0), () -> Any? {
    override operator fun invoke(): Any? {
        val `$this$with` = `$this$outer`
        return when (caseId) {
            // Unlike the annotation lambdas, a missing proto container here throws a
            // NullPointerException through !!; the property's return type is passed to the loader.
            0 -> (`$this$with`.status.components as DeserializerComponents).annotationAndConstantLoader.loadPropertyConstant(
                `$this$with`.asProtoContainer(`$this$with`.status.containingDeclaration as DeclarationDescriptor)!!,
                `$classId`,
                `$typeParameterNameCache`.returnType
            )

            // The wrapped lambda is a new instance with the same captures and caseId 0.
            1 -> (`$this$with`.status.components as DeserializerComponents).storageManager.createNullableLazyValue(
                TypeLambda(`$this$outer`, `$classId`, `$typeParameterNameCache`, 0)
            )

            2 -> (`$this$with`.status.components as DeserializerComponents).annotationAndConstantLoader.loadAnnotationDefaultValue(
                `$this$with`.asProtoContainer(`$this$with`.status.containingDeclaration as DeclarationDescriptor)!!,
                `$classId`,
                `$typeParameterNameCache`.returnType
            )

            else -> (`$this$with`.status.components as DeserializerComponents).storageManager.createNullableLazyValue(
                TypeLambda(`$this$outer`, `$classId`, `$typeParameterNameCache`, 2)
            )
        }
    }
}
