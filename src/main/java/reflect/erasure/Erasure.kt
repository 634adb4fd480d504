/*
 * Finds the KClass a Kotlin classifier erases to on the JVM, reaching into kotlin-reflect
 * internals, which the file-level Suppress permits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package reflect.erasure

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

internal fun KClassifier.erasureOfClassifier(): KClass<*> = when (this) {
    is KClass<*> -> this
    is KTypeParameter -> {
        // Prefer the first bound that is a real class, not an interface or annotation
        val firstClassBound =
            upperBounds.firstOrNull {
                // Assumes each bound is a kotlin-reflect KTypeImpl; any other KType implementation
                // fails this cast.
                val type = (it as KTypeImpl).type
                val descriptor = type.constructor.declarationDescriptor

                if (descriptor is ClassDescriptor) {
                    descriptor.kind !== ClassKind.INTERFACE &&
                            descriptor.kind !== ClassKind.ANNOTATION_CLASS
                } else {
                    // A bound that is another type parameter lands here, so it can only be chosen
                    // through the firstOrNull fallback.
                    false
                }
            } ?: upperBounds.firstOrNull()

        // Erasure recurses into the chosen bound; for T : Comparable<T>, Number the class Number
        // wins, and an empty bound list yields Any.
        firstClassBound?.erasureOfType() ?: Any::class
    }
    else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
}

/**
 * Throws when the type has no classifier.
 */
internal fun KType.erasureOfType() =
    classifier?.erasureOfClassifier() ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
