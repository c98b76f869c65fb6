/*
 * Wraps a mutable set so that each mutating method overridden here runs on the set and then calls
 * notifyCollectionChanged in a finally block. Everything else delegates to the set, and toSet
 * hands the base class a copy of the current elements.
 */
package dev.shreyaspatil.reactivecollections.internal

import dev.shreyaspatil.reactivecollections.core.MutableReactiveSet

internal class ReactiveSetImpl<E>(
    internalCollection: MutableSet<E>,
) : AbstractReactiveCollection<E, Set<E>, MutableSet<E>>(internalCollection, internalCollection::toSet),
    MutableReactiveSet<E>,
    MutableSet<E> by internalCollection {

    /**
     * Adding an element that is already present returns false and leaves the set unchanged, but
     * listeners are still notified.
     */
    override fun add(element: E): Boolean {
        return try {
            internalCollection.add(element)
        } finally {
            notifyCollectionChanged()
        }
    }

    override fun addAll(elements: Collection<E>): Boolean {
        return try {
            internalCollection.addAll(elements)
        } finally {
            notifyCollectionChanged()
        }
    }

    override fun clear() {
        try {
            internalCollection.clear()
        } finally {
            notifyCollectionChanged()
        }
    }

    override fun remove(element: E): Boolean {
        return try {
            internalCollection.remove(element)
        } finally {
            notifyCollectionChanged()
        }
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        return try {
            internalCollection.removeAll(elements)
        } finally {
            notifyCollectionChanged()
        }
    }

    /**
     * retainAll with an empty collection empties the set. With a collection holding every element
     * it returns false. Both cases notify.
     */
    override fun retainAll(elements: Collection<E>): Boolean {
        return try {
            internalCollection.retainAll(elements)
        } finally {
            notifyCollectionChanged()
        }
    }
}
