/*
 * Wires seven dependencies into a ContentManagerService: shared properties, a screen checker, the
 * content holder, the application, the play-order and version-history DAOs, and the events writer.
 * The constructor or create keeps one provider per dependency. injectMembers then asks each
 * provider for a value and passes it to a matching static setter, which assigns the service's
 * field of the same role. The injector holds only the providers, so one instance can serve many
 * services.
 */
package ru.brivora.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.app.SharedProperties;
import ru.brivora.content.ContentHolder;
import ru.brivora.db.dao.PlayorderDao;
import ru.brivora.db.dao.VersionsHistoryDao;
import ru.brivora.utils.EventsWriter;
import ru.brivora.utils.ScreenChecker;

public final class ContentManagerService_MembersInjector implements MembersInjector<ContentManagerService> {
  private final Provider<SharedProperties> prefsProvider;

  private final Provider<ScreenChecker> screenCheckerProvider;

  private final Provider<ContentHolder> contentHolderProvider;

  private final Provider<RetailRotorApplication> appProvider;

  /**
   * Feeds the field named playorder, not playorderDao, and the setter below keeps that name.
   */
  private final Provider<PlayorderDao> playorderProvider;

  private final Provider<EventsWriter> eventsWriterProvider;

  private final Provider<VersionsHistoryDao> versionsHistoryDaoProvider;

  /**
   * Parameters are stored in the given order and none is checked for null. A null provider only
   * shows up as a NullPointerException when injectMembers reaches it.
   */
  public ContentManagerService_MembersInjector(
      Provider<SharedProperties> prefsProvider,
      Provider<ScreenChecker> screenCheckerProvider,
      Provider<ContentHolder> contentHolderProvider,
      Provider<RetailRotorApplication> appProvider,
      Provider<PlayorderDao> playorderProvider,
      Provider<EventsWriter> eventsWriterProvider,
      Provider<VersionsHistoryDao> versionsHistoryDaoProvider) {
    this.prefsProvider = prefsProvider;
    this.screenCheckerProvider = screenCheckerProvider;
    this.contentHolderProvider = contentHolderProvider;
    this.appProvider = appProvider;
    this.playorderProvider = playorderProvider;
    this.eventsWriterProvider = eventsWriterProvider;
    this.versionsHistoryDaoProvider = versionsHistoryDaoProvider;
  }

  public static MembersInjector<ContentManagerService> create(
      Provider<SharedProperties> prefsProvider,
      Provider<ScreenChecker> screenCheckerProvider,
      Provider<ContentHolder> contentHolderProvider,
      Provider<RetailRotorApplication> appProvider,
      Provider<PlayorderDao> playorderProvider,
      Provider<EventsWriter> eventsWriterProvider,
      Provider<VersionsHistoryDao> versionsHistoryDaoProvider) {
    return new ContentManagerService_MembersInjector(prefsProvider, screenCheckerProvider, contentHolderProvider, appProvider, playorderProvider, eventsWriterProvider, versionsHistoryDaoProvider);
  }

  @Override
  public void injectMembers(ContentManagerService instance) {
    // The seven fields are set in this fixed order. If one provider's get throws, the fields
    // before it stay set and those after it keep their previous values.
    injectPrefs(instance, prefsProvider.get());
    injectScreenChecker(instance, screenCheckerProvider.get());
    injectContentHolder(instance, contentHolderProvider.get());
    injectApp(instance, appProvider.get());
    injectPlayorder(instance, playorderProvider.get());
    injectEventsWriter(instance, eventsWriterProvider.get());
    injectVersionsHistoryDao(instance, versionsHistoryDaoProvider.get());
  }

  public static void injectPrefs(ContentManagerService instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  public static void injectScreenChecker(ContentManagerService instance,
      ScreenChecker screenChecker) {
    instance.screenChecker = screenChecker;
  }

  public static void injectContentHolder(ContentManagerService instance,
      ContentHolder contentHolder) {
    instance.contentHolder = contentHolder;
  }

  public static void injectApp(ContentManagerService instance, RetailRotorApplication app) {
    instance.app = app;
  }

  /**
   * Used on its own, each setter writes just one field and leaves the others untouched; for
   * example, injectPlayorder(service, dao) changes only playorder.
   */
  public static void injectPlayorder(ContentManagerService instance, PlayorderDao playorder) {
    instance.playorder = playorder;
  }

  public static void injectEventsWriter(ContentManagerService instance,
      EventsWriter eventsWriter) {
    instance.eventsWriter = eventsWriter;
  }

  public static void injectVersionsHistoryDao(ContentManagerService instance,
      VersionsHistoryDao versionsHistoryDao) {
    instance.versionsHistoryDao = versionsHistoryDao;
  }
}
