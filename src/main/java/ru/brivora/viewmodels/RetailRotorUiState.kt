package ru.brivora.viewmodels

// Состояние главного экрана: какой экран показать.
data class RetailRotorUiState(
    val mode: RetailRotorUiMode = RetailRotorUiMode.Initial
)
