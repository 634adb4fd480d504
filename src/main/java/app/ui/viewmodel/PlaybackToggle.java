/*
 * MainViewModel implements it, and its setPlaying also copies the flag into BaseAppViewModel's
 * playing state.
 */
package app.ui.viewmodel;

/**
 * The playing flag of a screen's view model. Declared in Java so that Kotlin callers can use both
 * forms, {@code isPlaying()} and the property {@code isPlaying = false}.
 */
public interface PlaybackToggle {
    boolean isPlaying();

    void setPlaying(boolean playing);
}
