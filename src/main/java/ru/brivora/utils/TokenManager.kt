/*
 * Keeps the access token as a cached copy of the value stored in SharedProperties, with an empty
 * string when none is stored. Reads re-check storage; updateToken writes both.
 */
package ru.brivora.utils

import android.util.Log

import javax.inject.Inject
import javax.inject.Singleton

import ru.brivora.app.SharedProperties

@Singleton
class TokenManager @Inject constructor(private val prefs: SharedProperties) {

    companion object {
        const val TAG = "TOKEN_MANAGER"
    }

    private var _token: String = prefs.accessToken.getOr("").ifEmpty { "" }
    /**
     * Storage is read on every access, so a token written to prefs elsewhere replaces the cache on
     * the next read.
     */
    val token: String
        get() {
            val savedToken = prefs.accessToken.getOr("").ifEmpty { "" }

            // Если сохраненный токен отличается от нашего внутреннего, обновляем
            if (_token != savedToken) {
                _token = savedToken
                Log.d(TAG, "Token updated")
            }

            return _token
        }


    init  {
        Log.d(TAG, "Initialized with token: ${_token.isNotEmpty()}")
    }



    // Ручное обновление токена
    fun updateToken(newToken: String) {
        prefs.accessToken.put(newToken)
        _token = newToken
        Log.d(TAG, "Token manually updated ")
    }

}
