/*
 * Lets HiltFragmentBase.inject() reach HiltEntryFragment member injection by casting the fragment
 * component to this interface.
 */
package app.conversation;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = HiltEntryFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HiltFragmentEntryPoint {
  void inject(HiltEntryFragment fragment);
}
