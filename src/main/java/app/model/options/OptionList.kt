/*
 * Builds the picker's icon slots up front, shaped like PathBuilder's template bars.
 */
package app.model.options

import app.draw.PathBuilder

/**
 * The rhythm icons of the sub-note picker: one list per template bar of PathBuilder (indexed by
 * note ordinal), holding one path per beat of that bar.
 */
class OptionList {
    /**
     * The LinePaths start empty; MainViewModel.prepareNotes fills them through
     * PathBuilder.prepareSubNotePaths.
     */
    val optionPaths: List<List<StyledPath>> = PathBuilder.bars.map { bar -> List(bar.numBeats) { LinePath() } }

    val vectors: List<List<StyledPath>> get() = optionPaths
}
