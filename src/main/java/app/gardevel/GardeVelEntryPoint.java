package app.gardevel;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import xv.c_2;

/**
 * Entry point that GardeVelBaseFragment.inject() casts the fragment component to, so it can inject
 * GardeVelFragment.
 */
@OriginatingElement(
    topLevelClass = GardeVelFragment.class
)
@GeneratedEntryPoint
@InstallIn(c_2.class)
public interface GardeVelEntryPoint {
  void injectGardeVelFragment(GardeVelFragment gardeVelFragment);
}
