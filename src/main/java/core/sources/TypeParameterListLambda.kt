/*
 * Loads the annotations of one value parameter through the deserializer components' annotation
 * loader, passing the stored container, message, two ints and parameter proto, and returns them
 * copied into a list.
 */
package core.sources

import containers.ProtoContainer
import kotlin.jvm.internal.Lambda
import protobuf.ProtoMessage
import protos.ValueParameterProto

class TypeParameterListLambda(
    @JvmField val `$this$outer`: DataSource,
    @JvmField val `$nameResolver`: ProtoContainer,
    @JvmField val `$protoTypeTable`: ProtoMessage,
    @JvmField val `$typeParameterId`: Int,
    @JvmField val `$typeArgumentList`: Int,
    @JvmField val `$typeParameterList`: ValueParameterProto,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Loading repeats on every invoke, since nothing is cached here.
     */
    override operator fun invoke(): Any? {
        return (`$this$outer`.status.components as DeserializerComponents).annotationAndConstantLoader.loadValueParameterAnnotations(
            `$nameResolver`,
            `$protoTypeTable`,
            `$typeParameterId`,
            `$typeArgumentList`,
            `$typeParameterList`
        ).toList()
    }
}
