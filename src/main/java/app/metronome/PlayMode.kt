/*
 * Enumerates the four play modes; MetronomeState starts in CLICK.
 */
package app.metronome

enum class PlayMode{CLICK,COUNT,STOP,AUTO}
