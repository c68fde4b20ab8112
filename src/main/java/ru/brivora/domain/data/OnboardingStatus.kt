/*
 * Activation status values with a lenient string parser and Russian labels for display.
 */
package ru.brivora.domain.data

enum class OnboardingStatus {
    PENDING,
    ACTIVATED,
    EXPIRED,
    FAILED,
    UNKNOWN;

    companion object {
        fun fromString(value: String?): OnboardingStatus {
            // Lowercasing first makes matching case-insensitive, so "PENDING" and "Pending" both
            // give PENDING; null or unknown text gives UNKNOWN.
            return when (value?.lowercase()) {
                "pending" -> PENDING
                "activated" -> ACTIVATED
                "expired" -> EXPIRED
                "failed" -> FAILED
                else -> UNKNOWN
            }
        }
    }

    /**
     * The labels are fixed Russian text, not read from resources, so they stay the same whatever
     * the device locale.
     */
    val displayName: String
        get() = when (this) {
            PENDING -> "Ожидание активации"
            ACTIVATED -> "Активировано"
            EXPIRED -> "Истекло"
            FAILED -> "Ошибка"
            UNKNOWN -> "Неизвестный статус"
        }
}
