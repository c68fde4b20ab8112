package ru.brivora.app;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * The app's stored settings, one {@link Pref} per key in the shared preferences file {@link #FILE}.
 * Java getters, so Kotlin reads them both as properties ({@code prefs.isBound}) and as calls
 * ({@code prefs.isBound()}).
 */
@Singleton
public class SharedProperties {
  public static final String FILE = "ru.brivora.prefs";

  private final SharedPreferences preferences;

  @Inject
  public SharedProperties(@ApplicationContext Context context) {
    preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
  }

  /** One stored value: {@link #get()} is null while nothing is stored. */
  public final class Pref<T> {
    private final String key;

    Pref(String key) {
      this.key = key;
    }

    @SuppressWarnings("unchecked")
    public T get() {
      return (T) preferences.getAll().get(key);
    }

    public T getOr(T defaultValue) {
      T value = get();
      return value != null ? value : defaultValue;
    }

    public void put(T value) {
      SharedPreferences.Editor editor = preferences.edit();
      if (value == null) {
        editor.remove(key);
      } else if (value instanceof Boolean) {
        editor.putBoolean(key, (Boolean) value);
      } else if (value instanceof Integer) {
        editor.putInt(key, (Integer) value);
      } else if (value instanceof Long) {
        editor.putLong(key, (Long) value);
      } else if (value instanceof Float) {
        editor.putFloat(key, (Float) value);
      } else {
        editor.putString(key, value.toString());
      }
      editor.commit();
    }
  }

  public Pref<String> getAccessToken() { return new Pref<>("accessToken"); }
  public Pref<Boolean> getAutostart() { return new Pref<>("autostart"); }
  public Pref<Boolean> getFirstTimeRun() { return new Pref<>("firstTimeRun"); }
  public Pref<Boolean> isBound() { return new Pref<>("isBound"); }
  public Pref<Boolean> isOnboarding() { return new Pref<>("isOnboarding"); }
  public Pref<String> getItemNo() { return new Pref<>("itemNo"); }
  public Pref<Boolean> getLastUpdateFailed() { return new Pref<>("lastUpdateFailed"); }
  public Pref<String> getModel() { return new Pref<>("model"); }
  public Pref<Boolean> getNoContentInResponse() { return new Pref<>("noContentInResponse"); }
  public Pref<Boolean> getNoInfoOnLastUpdate() { return new Pref<>("noInfoOnLastUpdate"); }
  public Pref<Boolean> getNoVideoMode() { return new Pref<>("noVideoMode"); }
  public Pref<String> getPrice() { return new Pref<>("price"); }
  public Pref<String> getPriceDesc() { return new Pref<>("priceDesc"); }
  public Pref<String> getPriceOffer() { return new Pref<>("priceOffer"); }
  public Pref<Long> getPriceUpdatedTime() { return new Pref<>("priceUpdatedTime"); }
  public Pref<Integer> getScreenBrightness() { return new Pref<>("screenBrightness"); }
  public Pref<String> getScreenCode() { return new Pref<>("screenCode"); }
  public Pref<String> getShowcaseCode() { return new Pref<>("showcaseCode"); }
  public Pref<Integer> getTimeAdjustSecs() { return new Pref<>("timeAdjustSecs"); }
  public Pref<Integer> getUpdateDelay() { return new Pref<>("updateDelay"); }
  public Pref<Boolean> getUpdateIsManual() { return new Pref<>("updateIsManual"); }
  public Pref<Boolean> getUpdateRestarting() { return new Pref<>("updateRestarting"); }
  public Pref<Boolean> getUpdating() { return new Pref<>("updating"); }
  /** The server's base URL; while unset, R.string.base_url (see NetworkModule). */
  public Pref<String> getBaseUrl() { return new Pref<>("baseUrl"); }
}
