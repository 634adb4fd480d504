/*
 * Turns a compiled Kotlin lambda back into a KFunction by deserializing the function metadata
 * stored on its class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package reflect.erasure

import kotlin.Metadata
import kotlin.reflect.KFunction
import kotlin.reflect.jvm.internal.EmptyContainerForLocal
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.deserializeToDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMetadataVersion
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

// Rebuilds a KFunction for this lambda from its compiled Kotlin metadata
fun <R : Any> Function<R>.readFunctionDescriptor(): KFunction<R>? {
    // Classes without Kotlin Metadata, such as Java implementations, give null.
    val metadata = javaClass.getAnnotation(Metadata::class.java) ?: return null
    val data = metadata.data1
    if (data.isEmpty()) return null
    // data1 holds the serialized function and data2 its string table; together they yield a name
    // resolver and the function proto.
    val (nameResolver, proto) = JvmProtoBufUtil.readFunctionDataFrom(data, metadata.data2)
    val jvmMetadataVersion = JvmMetadataVersion(metadata.metadataVersion, metadata.extraInt and 8 != 0)
    // Builds the descriptor against the lambda's own class, using the proto's type table and
    // loadFunction as the member loader.
    val descriptor = deserializeToDescriptor(

        javaClass,
        proto,
        nameResolver,
        TypeTable(proto.typeTable),
        jvmMetadataVersion,
        MemberDeserializer::loadFunction
    )
    // Wraps the descriptor with the empty container kotlin-reflect uses for local functions; the
    // cast to KFunction<R> is unchecked.
    return KFunctionImpl(EmptyContainerForLocal, descriptor) as KFunction<R>
}
