package ru.brivora.app.modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import ru.brivora.app.RetailRotorApplication;

@Module
@InstallIn(SingletonComponent.class)
public final class AppModule {
  private AppModule() {
  }

  /** The application object itself, for the classes that call its methods. */
  @Provides
  static RetailRotorApplication provideApplication(@ApplicationContext Context context) {
    // The cast holds only while the application context is a RetailRotorApplication; any other
    // Application class fails here with ClassCastException.
    return (RetailRotorApplication) context;
  }
}
