/*
 * Factory functions that copy the given elements or pairs into a new mutable list, set or map, and
 * wrap it in the matching reactive implementation.
 */
package dev.shreyaspatil.reactivecollections

import dev.shreyaspatil.reactivecollections.core.MutableReactiveList
import dev.shreyaspatil.reactivecollections.core.MutableReactiveMap
import dev.shreyaspatil.reactivecollections.core.MutableReactiveSet
import dev.shreyaspatil.reactivecollections.internal.ReactiveListImpl
import dev.shreyaspatil.reactivecollections.internal.ReactiveMapImpl
import dev.shreyaspatil.reactivecollections.internal.ReactiveSetImpl

fun <E> mutableReactiveListOf(vararg elements: E): MutableReactiveList<E> =
    ReactiveListImpl(mutableListOf(*elements))

/**
 * Duplicate elements collapse into one, so the input 1, 1, 2 gives a set of two.
 */
fun <E> mutableReactiveSetOf(vararg elements: E): MutableReactiveSet<E> =
    ReactiveSetImpl(mutableSetOf(*elements))

fun <K, V> mutableReactiveMapOf(vararg pairs: Pair<K, V>): MutableReactiveMap<K, V> =
    ReactiveMapImpl(mutableMapOf(*pairs))
