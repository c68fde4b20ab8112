package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.EventStatDao;

/**
 * Hands out the EventStatDao that DatabaseHelper holds; the factory keeps no DAO of its own.
 */
public final class DaoModule_ProvideEventStatDaoFactory implements Factory<EventStatDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvideEventStatDaoFactory(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public EventStatDao get() {
    // The helper is taken from its provider on each get() rather than kept in a field.
    return provideEventStatDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvideEventStatDaoFactory create(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvideEventStatDaoFactory(module, databaseHelperProvider);
  }

  public static EventStatDao provideEventStatDao(DaoModule instance, DatabaseHelper databaseHelper) {
    // A null from the module method fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEventStatDao(databaseHelper));
  }
}
