/*
 * Supplies app-wide objects to Hilt: a Coil image loader with crossfade, a Gson converter for
 * Retrofit, and a main-thread coroutine scope whose SupervisorJob keeps one failed child from
 * cancelling the others.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import coil.ImageLoader
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import retrofit2.converter.gson.GsonConverterFactory
import util.PreferenceStore
import javax.inject.Singleton

/**
 * App-wide dependency providers.
 */
@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    /**
     * Scoped as a singleton, so every injection site gets the same loader.
     */
    @Provides
    @Singleton
    fun provideImageLoader(@ApplicationContext context: Context): ImageLoader =
        ImageLoader.Builder(context)
            .crossfade(true)
            .build()

    @Provides
    @Singleton
    fun provideGsonConverterFactory(): GsonConverterFactory = GsonConverterFactory.create()

    /**
     * The scope of work that outlives any screen.
     */
    @Provides
    @Singleton
    fun provideAppScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Unscoped, so each injection calls PreferenceStore.preferences() again.
     */
    @Provides
    fun provideSharedPreferences(): SharedPreferences = PreferenceStore.preferences()
}
