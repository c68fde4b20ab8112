package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.CommandsDao;

/**
 * Hands out the CommandsDao that DatabaseHelper holds; the factory keeps no DAO of its own.
 */
public final class DaoModule_ProvideCommandsDaoFactory implements Factory<CommandsDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvideCommandsDaoFactory(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public CommandsDao get() {
    // The helper is taken from its provider on each get() rather than kept in a field.
    return provideCommandsDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvideCommandsDaoFactory create(DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvideCommandsDaoFactory(module, databaseHelperProvider);
  }

  public static CommandsDao provideCommandsDao(DaoModule instance, DatabaseHelper databaseHelper) {
    // A null from the module method fails here with NullPointerException, before it reaches the
    // class being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCommandsDao(databaseHelper));
  }
}
