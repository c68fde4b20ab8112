package ru.brivora.domain

/**
 * One update time: ts in device epoch seconds, the kind of update, and its schedule group.
 */
data class UpdateSlot(val ts: Long, val type: UpdateSlotType, val group: Int)
