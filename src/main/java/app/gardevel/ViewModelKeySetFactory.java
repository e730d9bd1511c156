/*
 * Supplies the GardeVel view model key string as a Factory. One shared instance serves all
 * callers, and each get() calls the module's provides method again.
 */
package app.gardevel;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideViewModelKeySet();
  }

  public static ViewModelKeySetFactory create() {
    return InstanceHolder.instance();
  }

  public static String provideViewModelKeySet() {
    // checkNotNullFromProvides throws if the provides method returns null instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(GardeVelViewModelModule.GardeVelViewModelKeyModule.provideGardeVelViewModelKey());
  }

  public static final class InstanceHolder {
    /**
     * The instance is created when this nested holder class is first initialized, on its first
     * use.
     */
    public static final ViewModelKeySetFactory INSTANCE = new ViewModelKeySetFactory();

    public static ViewModelKeySetFactory instance() {
      return INSTANCE;
    }
  }
}
