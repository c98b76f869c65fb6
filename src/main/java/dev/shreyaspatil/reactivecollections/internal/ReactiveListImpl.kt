/*
 * Wraps a mutable list so that each mutating method overridden here runs on the list and then
 * calls notifyCollectionChanged from the base class. Reads and every member not overridden go
 * straight to the given list through delegation. The bound toList reference handed to the base
 * class copies the list's current contents into a new list on each call. The order is always
 * mutate first, then notify inside a finally block.
 */
package dev.shreyaspatil.reactivecollections.internal

import dev.shreyaspatil.reactivecollections.core.MutableReactiveList

internal class ReactiveListImpl<E>(
    internalCollection: MutableList<E>,
) : AbstractReactiveCollection<E, List<E>, MutableList<E>>(internalCollection, internalCollection::toList),
    MutableReactiveList<E>,
    MutableList<E> by internalCollection {

    /**
     * The finally block runs after add has produced its result, so the caller still gets add's
     * Boolean. Listeners are told of a change even when add throws.
     */
    override fun add(element: E): Boolean {
        return try {
            internalCollection.add(element)
        } finally {
            notifyCollectionChanged()
        }
    }

    override fun add(index: Int, element: E) {
        try {
            internalCollection.add(index, element)
        } finally {
            notifyCollectionChanged()
        }
    }

    /**
     * set returns the element formerly at index. An index outside 0 until size throws, yet the
     * notification in finally still fires before the exception leaves.
     */
    override fun set(index: Int, element: E): E {
        return try {
            internalCollection.set(index, element)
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

    override fun addAll(index: Int, elements: Collection<E>): Boolean {
        return try {
            internalCollection.addAll(index, elements)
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

    /**
     * This notifies even when remove returns false because the element was absent, so a
     * notification does not prove the contents changed.
     */
    override fun remove(element: E): Boolean {
        return try {
            internalCollection.remove(element)
        } finally {
            notifyCollectionChanged()
        }
    }

    override fun removeAt(index: Int): E {
        return try {
            internalCollection.removeAt(index)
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

    override fun retainAll(elements: Collection<E>): Boolean {
        return try {
            internalCollection.retainAll(elements)
        } finally {
            notifyCollectionChanged()
        }
    }
}
