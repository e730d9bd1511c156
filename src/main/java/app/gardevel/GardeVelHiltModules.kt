package app.gardevel

import androidx.lifecycle.ViewModel
import com.welvidor.natives.ivp.mainpage.fate.card.GardeVelViewModel
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap
import dagger.multibindings.IntoMap
import dagger.multibindings.LazyClassKey
import fateinfo.FateInfoInMemoryDataSource
import fateinfo.FateInfoUseCase
import javax.inject.Provider

/*
 * GardeVelViewModel in Hilt's ViewModel maps, made by the hand-written GardeVelViewModelFactory under
 * the key ViewModelKeySetFactory gives. The Hilt in use keys these maps by class; the hand-written
 * GardeVelViewModelModule keys them by name (Hilt before 2.5x), into maps this Hilt doesn't read.
 */
@Module
@InstallIn(ViewModelComponent::class)
object GardeVelViewModelEntry {
    @Provides
    @IntoMap
    @LazyClassKey(GardeVelViewModel::class)
    @HiltViewModelMap
    fun viewModel(useCase: Provider<FateInfoUseCase>, dataSource: Provider<FateInfoInMemoryDataSource>): ViewModel =
        GardeVelViewModelFactory.create(useCase, dataSource).get()
}

@Module
@InstallIn(ActivityRetainedComponent::class)
object GardeVelViewModelKeyEntry {
    @Provides
    @IntoMap
    @LazyClassKey(GardeVelViewModel::class)
    @HiltViewModelMap.KeySet
    fun key(): Boolean = ViewModelKeySetFactory.create().get() == GardeVelViewModel::class.java.name
}
