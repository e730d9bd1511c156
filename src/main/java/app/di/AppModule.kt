package app.di

import android.content.Context
import ce.c_2
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import j30.a_2
import javax.inject.Singleton

/**
 * Провайдери залежностей рівня застосунку.
 */
@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    /**
     * Uses the application context, so this app-wide singleton never keeps an Activity alive.
     */
    @Provides
    @Singleton
    fun provideImageLoader(@ApplicationContext context: Context): c_2 =
        c_2.a_2(context)
            .a(true)
            .b()

    /**
     * One shared instance for the whole application.
     */
    @Provides
    @Singleton
    fun provideFactory(): a_2 = a_2.f()
}
