package app.core

import com.google.android.datatransport.runtime.dagger.Lazy
import com.google.android.datatransport.runtime.dagger.internal.Factory
import javax.inject.Provider

/** A dagger factory of the transport runtime, giving a new instance on each get(). */
typealias InstanceFactory = Factory<Any>

/** A provider of one dependency of the transport runtime. */
typealias InstanceProvider = Provider<*>

/** A dependency of the transport runtime that is created on its first get() and then kept. */
typealias LazyInstance = Lazy<*>
