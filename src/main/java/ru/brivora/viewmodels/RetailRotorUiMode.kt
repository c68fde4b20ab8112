package ru.brivora.viewmodels

// Экраны, которые RetailRotorActivity показывает по состоянию машины RetailRotorViewModel.
enum class RetailRotorUiMode {
    /**
     * Default mode of RetailRotorUiState: nothing is shown until the machine picks a screen.
     */
    Initial,

    /**
     * Each entry names one screen and carries no data. Whatever a screen needs is read elsewhere
     * when it is shown.
     */
    Settings,

    Rotation,

    PermissionsSetup,

    AutostartSetup,

    LockerSetup,

    OverlaySetup,

    Close,

    CloseAfterIdle
}
