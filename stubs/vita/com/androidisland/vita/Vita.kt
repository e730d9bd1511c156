/*
 * Stand-in for Vita (com.androidisland.arch:vita, served from JitPack only): view models shared
 * between owners. Single: the owner's own store; Multiple: one store per view-model class, shared by
 * every owner that asks and cleared when the last of them is destroyed; None: one global store.
 */
package com.androidisland.vita

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

sealed class VitaOwner {
    class Single(val lifecycleOwner: LifecycleOwner) : VitaOwner()
    class Multiple(val lifecycleOwner: LifecycleOwner) : VitaOwner()
    object None : VitaOwner()
}

class Vita internal constructor() {
    private val stores = HashMap<Class<*>, ViewModelStore>()
    private val owners = HashMap<Class<*>, MutableSet<LifecycleOwner>>()
    private val global = ViewModelStore()

    inner class VitaBuilder(val owner: VitaOwner)

    fun with(owner: VitaOwner) = VitaBuilder(owner)

    fun createSingleProvider(owner: LifecycleOwner, factory: ViewModelProvider.Factory?) =
        ViewModelProvider((owner as ViewModelStoreOwner).viewModelStore, factory ?: ViewModelProvider.NewInstanceFactory())

    fun createMultipleProvider(type: Class<*>, owner: LifecycleOwner, factory: ViewModelProvider.Factory?): ViewModelProvider {
        val store = stores.getOrPut(type) { ViewModelStore() }
        if (owners.getOrPut(type) { HashSet() }.add(owner)) owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(o: LifecycleOwner) {
                if (owners[type]?.apply { remove(o) }?.isEmpty() == true) stores.remove(type)?.clear()
            }
        })
        return ViewModelProvider(store, factory ?: ViewModelProvider.NewInstanceFactory())
    }

    fun createGlobalProvider(factory: ViewModelProvider.Factory?) = ViewModelProvider(global, factory ?: ViewModelProvider.NewInstanceFactory())
}

private val vitaInstance = Vita()

val Any.vita: Vita get() = vitaInstance
