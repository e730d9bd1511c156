package app.gardevel;

import com.welvidor.natives.ivp.mainpage.fate.card.GardeVelViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;

@OriginatingElement(
    topLevelClass = GardeVelViewModel.class
)
public final class GardeVelViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class GardeVelViewModelBindsModule {
    /**
     * The map key must equal the string returned by provideGardeVelViewModelKey; keep both in step
     * if the view model class is renamed or moved.
     */
    @Binds
    @IntoMap
    @StringKey("com.welvidor.natives.ivp.mainpage.fate.card.GardeVelViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindGardeVelViewModel(GardeVelViewModel vm);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class GardeVelViewModelKeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideGardeVelViewModelKey() {
      // Must stay identical to the StringKey on bindGardeVelViewModel above.
      return "com.welvidor.natives.ivp.mainpage.fate.card.GardeVelViewModel";
    }
  }
}
