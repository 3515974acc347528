package com.cylera.common;

/**
 * Ustawienia wersji programu (dla kogo zostal zbudowany), ustawiane przy starcie programu.
 */
public class Settings {

    /** Wersja ustawiana przez start programu REW. */
    public static boolean blaszczak = false;

    /** Wersja z wygladem uproszczonym (bez wiekszych marginesow przyciskow). */
    public static boolean iNetServis = false;

    private Settings() {
    }

    public static boolean isBlaszczak() {
        return blaszczak;
    }

    public static boolean isInetServis() {
        return iNetServis;
    }

    /**
     * Wersja podstawowa: gdy nie wlaczono zadnej z pozostalych wersji.
     */
    public static boolean isNorlaTo() {
        // True only when both flags are still false; the flags are read on every call, so setting
        // one later changes the answer.
        return !blaszczak && !iNetServis;
    }
}
