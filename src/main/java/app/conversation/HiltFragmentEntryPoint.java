package app.conversation;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import xv.c_2;

/**
 * Entry point that HiltFragmentBase.inject() casts the fragment component to, so it can inject
 * HiltEntryFragment.
 */
@OriginatingElement(
    topLevelClass = HiltEntryFragment.class
)
@GeneratedEntryPoint
@InstallIn(c_2.class)
public interface HiltFragmentEntryPoint {
  void inject(HiltEntryFragment fragment);
}
