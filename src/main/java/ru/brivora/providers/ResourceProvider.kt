package ru.brivora.providers

import android.content.Context

import androidx.annotation.StringRes

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Gives classes without a Context (view models, domain types) the app's strings.
 */
@Singleton
class ResourceProvider @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Uses the application context, so holding this singleton keeps no activity alive.
     */
    fun getString(@StringRes resId: Int): String = context.getString(resId)
}
