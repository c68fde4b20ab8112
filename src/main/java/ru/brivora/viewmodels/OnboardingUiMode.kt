package ru.brivora.viewmodels

// Сценарии, в которых может оказаться пользователь при входе в онбординг.
enum class OnboardingUiMode {
    /**
     * Default mode of OnboardingUiState, so every new state starts here.
     */
    Loading,      // Экран загрузки

    GetCode,      // Сценарий получения кода

    Activation,   // Сценарий ввода кода активации

    CheckStatus,  // Сценарий проверки статуса активации

    Success,      // Успешное завершение

    Error         // Ошибка
}
