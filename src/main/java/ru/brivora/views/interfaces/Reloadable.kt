package ru.brivora.views.interfaces

/**
 * A view that reads what it shows afresh (price tag, price date, error text) when reloaded.
 */
interface Reloadable {
    /**
     * RotationLayer calls this when it shows the view and when its reload is asked for.
     */
    fun reload()
}
