/*
 * Dagger factory that builds PrefUtil from providers of SharedPreferences and its Editor.
 */
package ralretia.tech.cropvideo2.util;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefUtil_Factory implements Factory<PrefUtil> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SharedPreferences.Editor> editorProvider;

  public PrefUtil_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.editorProvider = editorProvider;
  }

  @Override
  public PrefUtil get() {
    // Each get pulls values from both providers, so whether PrefUtil instances share them depends
    // on how those providers are bound.
    return newInstance(sharedPreferencesProvider.get(), editorProvider.get());
  }

  public static PrefUtil_Factory create(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    return new PrefUtil_Factory(sharedPreferencesProvider, editorProvider);
  }

  /**
   * Builds a PrefUtil straight from given values, without going through the providers.
   */
  public static PrefUtil newInstance(SharedPreferences sharedPreferences,
      SharedPreferences.Editor editor) {
    return new PrefUtil(sharedPreferences, editor);
  }
}
