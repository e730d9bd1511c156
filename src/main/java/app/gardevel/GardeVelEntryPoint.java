package app.gardevel;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

/**
 * Entry point that GardeVelBaseFragment.inject() casts the fragment component to, so it can inject
 * GardeVelFragment.
 */
@OriginatingElement(
    topLevelClass = GardeVelFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface GardeVelEntryPoint {
  void injectGardeVelFragment(GardeVelFragment gardeVelFragment);
}
