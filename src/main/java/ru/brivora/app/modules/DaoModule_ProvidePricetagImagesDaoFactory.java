package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.PricetagImagesDao;

/**
 * Hands out the PricetagImagesDao that DatabaseHelper holds; the factory keeps no DAO of its own.
 */
public final class DaoModule_ProvidePricetagImagesDaoFactory implements Factory<PricetagImagesDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvidePricetagImagesDaoFactory(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public PricetagImagesDao get() {
    // The helper is taken from its provider on each get() rather than kept in a field.
    return providePricetagImagesDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvidePricetagImagesDaoFactory create(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvidePricetagImagesDaoFactory(module, databaseHelperProvider);
  }

  public static PricetagImagesDao providePricetagImagesDao(DaoModule instance, DatabaseHelper databaseHelper) {
    // A null from the module method fails here with NullPointerException, before it reaches the
    // class being injected.
    return Preconditions.checkNotNullFromProvides(instance.providePricetagImagesDao(databaseHelper));
  }
}
