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

import g6.s0_2;

import xv.f_2;

@OriginatingElement(
    topLevelClass = GardeVelViewModel.class
)
public final class GardeVelViewModelModule {
  @Module
  @InstallIn(f_2.class)
  public abstract static class GardeVelViewModelBindsModule {
    /**
     * The map key must equal the string returned by provideGardeVelViewModelKey; keep both in step
     * if the view model class is renamed or moved.
     */
    @Binds
    @IntoMap
    @StringKey("com.welvidor.natives.ivp.mainpage.fate.card.GardeVelViewModel")
    @HiltViewModelMap
    public abstract s0_2 bindGardeVelViewModel(GardeVelViewModel vm);
  }

  @Module
  @InstallIn(xv.b_2.class)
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
