package ru.brivora.viewmodels

import ru.brivora.domain.data.OnboardingResult

// Состояние экрана онбординга: текущий режим и данные для отображения.
data class OnboardingUiState(

    // По умолчанию в режиме загрузки
    val mode: OnboardingUiMode = OnboardingUiMode.Loading,

    // Хранит результат сценария
    val data: OnboardingResult? = null,

    // Хранит результат с ошибкой
    val error: OnboardingResult? = null

)
