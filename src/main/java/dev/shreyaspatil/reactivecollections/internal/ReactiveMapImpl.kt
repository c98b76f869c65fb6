/*
 * Wraps a mutable map so that put, putAll, remove and clear each call notifyCollectionChanged
 * after running on the map. Other members delegate straight to the map, and toMap gives the base
 * class a fresh copy of its entries.
 */
package dev.shreyaspatil.reactivecollections.internal

import dev.shreyaspatil.reactivecollections.core.MutableReactiveMap

internal class ReactiveMapImpl<K, V>(
    internalCollection: MutableMap<K, V>,
) : AbstractReactiveCollection<Map.Entry<K, V>, Map<K, V>, MutableMap<K, V>>(
    internalCollection,
    internalCollection::toMap,
),
    MutableReactiveMap<K, V>,
    MutableMap<K, V> by internalCollection {

    /**
     * Putting a key whose current value already equals value still notifies, because the finally
     * block runs whatever put returns or throws.
     */
    override fun put(key: K, value: V): V? {
        return try {
            internalCollection.put(key, value)
        } finally {
            notifyCollectionChanged()
        }
    }

    override fun putAll(from: Map<out K, V>) {
        try {
            internalCollection.putAll(from)
        } finally {
            notifyCollectionChanged()
        }
    }

    override fun remove(key: K): V? {
        return try {
            internalCollection.remove(key)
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
}
