package ru.brivora.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LockerSetupViewModel_HiltModules {
  private LockerSetupViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must equal the class name and the KeySet entry below, or the ViewModel cannot be
     * found by key.
     */
    @Binds
    @IntoMap
    @StringKey("ru.brivora.viewmodels.LockerSetupViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(LockerSetupViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This must match the StringKey in BindsModule; the two change together.
      return "ru.brivora.viewmodels.LockerSetupViewModel";
    }
  }
}
