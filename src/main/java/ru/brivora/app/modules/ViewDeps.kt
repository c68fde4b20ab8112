package ru.brivora.app.modules

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.brivora.app.SharedProperties
import ru.brivora.providers.PricetagsProvider

/** What the rotation views, built by their layouts rather than by Hilt, take from the app's graph. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ViewDeps {
    /**
     * Each method here must return a type bound in SingletonComponent, or the graph fails to
     * build.
     */
    fun pricetagsProvider(): PricetagsProvider
    fun prefs(): SharedProperties
}
