package ru.brivora.domain

enum class UpdateSlotType {
    INVALID,
    FULL,
    META_ONLY
}
