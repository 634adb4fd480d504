package app.paths

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import app.bar.Bar
import app.metronome.Beat
import app.metronome.Click
import app.metronome.ClickIcons
import app.metronome.NoteValue
import app.model.options.LinePath
import app.model.options.StrokePath
import app.model.options.StyledPath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object PathDraw {

    private fun buildAccent(
        path: Path,
        accent: ClickIcons.ClickCompanion.Accent,
        pathMap: HashMap<String, Path>
    ) {
        val accentPath = Path().apply {
            this.addPath(pathMap.getValue("accent"))
            if (accent == ClickIcons.ClickCompanion.Accent.LOW) {
                // A LOW accent is moved down by 106.65. The other accents stay at the asset's
                // position.
                offset(0f, 53.325f * 2f)
            }
        }
        path.addPath(accentPath)
    }

    /**
     * @param path : the path where you are adding the note
     * @param note : the note value
     * @param instrument : the instrument used
     * @param pathMap : assets
     * @param orientation : up or down (direction)
     */
    fun drawNote(
        path: Path,
        note: NoteValue,
        instrument: ClickIcons.ClickCompanion.Sound,
        pathMap: HashMap<String, Path>,
        orientation: String = "up"
    ) {
        val dx: Float = 0f

        var notePath = Path()
        // This suffix selects the notehead variant, for example n4a for Metronome and n4b for any
        // other sound.
        val headVariant = if (instrument == ClickIcons.ClickCompanion.Sound.Metronome) {
            "a"
        } else {
            "b"
        }

        // lets wait for the top piece on a stick particularly.
        if (note != NoteValue.WHOLE) {
            // Whole notes get no stem, so notePath stays empty until the head is unioned in.
            notePath.set(pathMap.getValue("staff_$orientation"))

            if (note == NoteValue.EIGHTH) {
                notePath.addPath(pathMap.getValue("dings8_$orientation"))
            } else if (note == NoteValue.SIXTEENTH) {
                notePath.addPath(pathMap.getValue("dings16_$orientation"))
            } else if (note == NoteValue.THIRTYSECOND) {
                notePath.addPath(pathMap.getValue("dings32_$orientation"))
            }
        }

        /* automatically merge the note onto the stick path */

        val noteString = when (note) {
            NoteValue.WHOLE -> {
                "n1"
            }
            NoteValue.HALF -> {
                "n2$headVariant"
            }
            else -> {
                "n4$headVariant"
            }
        }

        // The union merges head and stem into a single outline. getValue throws if the head asset
        // is missing.
        notePath.op(pathMap.getValue(noteString), Path.Op.UNION)


        path.addPath(notePath, dx, 0f)
    }

    private fun drawRest(path: Path, note: NoteValue, pathMap: HashMap<String, Path>) {
        val dx = 0f

        val (dy: Float, noteString: String) = when (note) {
            // Whole and half rests share the r12 shape; the whole rest is only shifted up by 14.5.
            NoteValue.WHOLE -> {
                -14.500001F to "r12"
            }
            NoteValue.HALF -> {
                0F to "r12"
            }
            NoteValue.EIGHTH -> {
                0f to "r8"
            }
            NoteValue.SIXTEENTH -> {
                0f to "r16"
            }
            NoteValue.THIRTYSECOND -> {
                0f to "r32"
            }
            else -> { // quarter note
                0f to "r4"
            }
        }

        path.addPath(pathMap.getValue(noteString), dx, dy)
    }


    fun drawRing(path: Path, outRect: RectF, ringWidth: Float): Path {
        path.addCircle(
            outRect.centerX(), outRect.centerY(),
            outRect.width() / 2,
            Path.Direction.CW
        )
        // Inset and then inset back, so the caller's rect is restored. Width 100 with ringWidth 10
        // gives radius 50 outside and 40 inside.
        outRect.inset(ringWidth, ringWidth)
        val inner = Path()
        inner.addCircle(
            outRect.centerX(), outRect.centerY(),
            outRect.width() / 2,
            Path.Direction.CW
        )
        outRect.inset(-ringWidth, -ringWidth)
        // The result is stored back into path, leaving only the band between the two circles.
        path.op(path, inner, Path.Op.DIFFERENCE)
        path.close()
        return path
    }

    fun drawArcSegment(
        path: Path,
        outRect: RectF,
        arcWidth: Float,
        startAngle: Float,
        sweepAngle: Float,
        gap: Float
    ): Path {
        // The outer arc starts gap degrees late and ends gap degrees early. Start 0, sweep 90, gap
        // 6 gives 6 to 84.
        path.arcTo(outRect, startAngle + gap, sweepAngle - 2 * gap, false)

        val hSweep = sweepAngle / 180
        // The inner arc is trimmed by an extra gap/6*hSweep at each end. For startAngle 0, sweep
        // 90 and gap 6: the outer arc covers 6..84, and the inner arc runs from 83.5 back to 6.5.
        val top = startAngle + sweepAngle - gap - gap / 6 * hSweep

        // the inner arc is drawn on the inset rect, which is restored afterwards
        outRect.inset(arcWidth, arcWidth)
        // The inner arc runs backwards (negative sweep) on the inset rect. Because forceMoveTo is
        // false, arcTo joins it to the outer arc's end with a straight edge, and close() draws the
        // other radial edge.
        path.arcTo(outRect, top, -sweepAngle + 2 * gap + gap / 3 * hSweep, false)
        path.close()
        outRect.inset(-arcWidth, -arcWidth)
        return path

    }

    /**
     * nc16 only exists after buildBeamPaths has run.
     */
    private fun hasBeamPaths(pathMap: HashMap<String, Path>): Boolean = pathMap["nc16"] != null

    /**
     * Calls [timeSigAsync] under the hood
     */
    fun barBgAsync(bar: Bar, pathMap: HashMap<String, Path>, width: Float, scope: CoroutineScope): Deferred<Path> = scope.async {

        val bg = Path()
        val temp = Path()
        // With width 300, div is 8, so the far end piece sits at (8 + 1) * 60 = 540.
        val div = (width + 180f) / 60f

        bg.addPath(pathMap.getValue("line"))
        bg.apply { StrokeDraw.scale(this, div, 0f, 0f) }

        temp.addPath(pathMap.getValue("end"))
        temp.apply { StrokeDraw.translate(this, 60f) }
        bg.addPath(temp)


        // temp still holds the end piece translated to 60. It is rotated and moved on top of that
        // to become the opposite end.
        temp.apply {
            StrokeDraw.rotate(this, 180f)
            StrokeDraw.translate(this, (div + 1) * 60f)
            StrokeDraw.translateBy(this, StrokeDraw.height(temp))
        }
        bg.addPath(temp)
        
        // The time signature is fitted into a 60 by 80 box. Its integer copy is what timeSigAsync
        // measures widths against.
        val f = RectF(0f, 0f, 60f, 80f)
        val r = Rect()
        f.roundOut(r)


        val ts = timeSigAsync(bar.numBeats, bar.noteValue, r, pathMap).await()

        StrokeDraw.fitInto(ts, f, Matrix.ScaleToFit.CENTER)

        bg.addPath(ts)
        return@async bg
    }

    /**
     * After this operation you can safely call [drawBeamedNotesImpl]
     *
     * @param pathMap : pathMap
     */
    fun buildBeamPaths(pathMap: HashMap<String, Path>) {
        val b8 = Path()
        val b16 = Path()
        // This runs with i = 16 and then 32. nc16 is nc8 plus a copy shifted down 1.5 heights, and
        // nc32 adds a third copy at 3 heights.
        b8.set(pathMap.getValue("nc8"))
        b16.set(b8)

        val nct = StrokeDraw.height(b8)
        var i = 16
        while (i <= 32) {
            b8.offset(0f, 1.5f * nct) // takes less spacing than 2X times the thickness of nc8
            b16.addPath(b8)
            val path = Path()
            // A separate copy is stored, so the next loop pass can keep adding to b16 without
            // changing nc16.
            path.set(b16)
            pathMap["nc$i"] = path
            i *= 2
        }
    }

    /**
     * Uses kotlin coroutines, hence [GlobalScope]</br>
     * All paths are relative to (0,0)
     *
     * @param paths : the paths that get drawn onto the canvas
     * @param index : used mainly for [paths]
     * @param beat : the beat itself
     * @param pathMap : the collection of all the necessary paths
     * @param soundMap : sound mapped to accents, this is really how we display the displayable
     *                   view of the beat.
     * @param isBar : if it's a bar, bars need special rendering
     *
     * @return a line path that can be dropped onto a canvas that represents
     *          one beat (one inner line).
     */
    fun subNotesAsync(
        paths: Map<Int, Pair<StyledPath, List<List<StrokePath>>>>? = null,
        index: Int = 0,
        beat: Beat,
        pathMap: HashMap<String, Path>,
        soundMap: HashMap<ClickIcons.ClickCompanion.Accent, ClickIcons.ClickCompanion.Sound> = hashMapOf(
            ClickIcons.ClickCompanion.Accent.LOW to ClickIcons.ClickCompanion.Sound.Metronome,
            ClickIcons.ClickCompanion.Accent.NORMAL to ClickIcons.ClickCompanion.Sound.Metronome,
            ClickIcons.ClickCompanion.Accent.HIGH to ClickIcons.ClickCompanion.Sound.Metronome
        ),
        isBar: Boolean = false
    ): Deferred<LinePath> =
        GlobalScope.async(Dispatchers.Default) {
            val linePath = LinePath()
            for ((i, click) in beat.clicks.withIndex()) {
                // Index 0 means beam to the previous click, index 1 beam to the next.
                val beams = booleanArrayOf(false, false)
                val note = click.note
                val path = Path()

                if (click.dotted) {
                    path.addPath(pathMap.getValue("dot"))
                }
                if (click.rest) {
                    drawRest(path, note, pathMap)
                } else {
                    val shortenedNote: NoteValue

                    // Beams are only considered for notes with connectors in a beat of more than
                    // one click.
                    if (note.hasTail && beat.clickCount > 1) {
                        val previous = click.getPrevious()
                        val next = click.getNext()

                        // A neighbour only takes a beam if it is an eighth or shorter and not a
                        // rest.
                        if (previous != null && previous.note.denominator >= 8 && !previous.rest) {
                            beams[0] = true
                        }
                        if (next != null && next.note.denominator >= 8 && !next.rest) {
                            beams[1] = true
                        }

                        drawBeamedNotesImpl(
                            path,
                            beams,
                            click.width - 30f,
                            previous,
                            next,
                            note,
                            pathMap
                        )

                        // A note beamed to either neighbour gets the quarter stem and head and no
                        // flag, because the beams replace the flag.
                        shortenedNote = if (beams[0] || beams[1]) {

                            NoteValue.QUARTER
                        } else note
                    } else shortenedNote = note
                    drawNote(
                        path,
                        shortenedNote,
                        soundMap.getValue(click.accent),
                        pathMap
                    )


                }
                // NORMAL accents add no mark.
                if (click.accent != ClickIcons.ClickCompanion.Accent.NORMAL) {
                    buildAccent(path, click.accent, pathMap)
                }

                // x is the horizontal position of the click within the line.
                path.offset(click.x, 0f)

                if (isBar) {
                    // This is the fixed bar-layout shift: 120 to the right and 28.44 up.
                    path.offset(30f * 4f, -28.440002f)
                    // Bar clicks are written into the caller's slot instead of linePath, so
                    // linePath stays empty for bars. getValue throws if index has no entry.
                    paths?.getValue(index)?.second?.get(i)?.get(0)?.set(path)
                } else {
                    linePath.addPath(path)
                }
            }

            if (beat.grouped) {
                val triplet = Path()
                drawTripletImpl(triplet, beat, pathMap)
                var dx = 0f

                // A four-click group shifts the triplet bracket 30 to the right.
                if (beat.clickCount == 4) {
                    dx = 30f
                }

                if (isBar) {
                    triplet.offset(
                        beat.clicks[0].x + 30f * 4f + dx,
                        -40.29f
                    )
                    paths?.getValue(index)?.first?.set(triplet)
                } else {
                    triplet.offset(dx, -13.166667f)
                    linePath.addPath(triplet)
                }
            }
            linePath
        }


    /**
     * Uses kotlin coroutines, hence [GlobalScope]</br>
     * All paths are relative to (0,0)
     *
     * @param numBeats : number of clicks a bar has
     * @param note : smallest click value
     * @param outRect : the view dimens to fit the time signature
     * @param pathMap : assets where you find the digits
     *
     * @return a line path that can be dropped onto a canvas that represents
     *          the time signature
     */
    fun timeSigAsync(
        numBeats: Int,
        note: NoteValue,
        outRect: Rect,
        pathMap: HashMap<String, Path>
    ): Deferred<LinePath> = GlobalScope.async {
        val ps = LinePath()

        val p = Path()

        val x: Float

        if (numBeats < 10) {
            /* draw the time signature onto a reference path */
            p.set(pathMap.getValue(numBeats.toString()))
            x = (outRect.width() / 4f)
        } else {
            val split = AppUtils.splitBeats(numBeats)

            p.set(pathMap.getValue(split[1].toString()))
            val firstWidth = StrokeDraw.width(p)

            // For two-digit numerators, split[1] is centred on width/4 and split[0] is placed to
            // its right, both at y -27.
            p.offset((outRect.width() / 4f) - firstWidth / 2f, -27f)

            ps.addPath(p)

            p.set(pathMap.getValue(split[0].toString()))
            x = outRect.width() / 4f + firstWidth / 2f
        }

        p.offset(x, -27f)
        ps.addPath(p)

        p.set(pathMap.getValue(note.denominator.toString()))
        // The denominator goes below the numerator, at y +27.
        p.offset(outRect.width() / 4f, 27f)
        ps.addPath(p)

        ps
    }


    /**
     * Draws the beams connecting a note to its neighbours.  Requires [buildBeamPaths] to have
     * been called first, otherwise nothing is drawn.
     * @param note : the note of the click being drawn
     * @param beams : whether to connect to [prev] (index 0) and to [next] (index 1)
     * @param beamLength : used to stretch the beam towards [next]
     * @param prev : the previous click
     * @param next : the next click
     * @param pathMap : assets where you find the beams
     *
     */
    private fun drawBeamedNotesImpl(
        path: Path,
        beams: BooleanArray,
        beamLength: Float,
        prev: Click?,
        next: Click?,
        note: NoteValue,
        pathMap: HashMap<String, Path>
    ) {
        // Without the nc16 entry added by buildBeamPaths, no beams are drawn at all.
        if (!hasBeamPaths(pathMap)) {
            return
        }
        val key = note.denominator
        val temp = Path()

        temp.set(pathMap.getValue("nc$key"))

        if (beams[0]) {
            // Mixed pairs (8,16) and (16,32) draw only the beams they share, not this note's full
            // beam count.
            if (prev != null && prev.note == NoteValue.EIGHTH &&
                next != null && next.note == NoteValue.SIXTEENTH
            ) {
                // x ) beat is (8, 16)
                //      connect the 8ths only
                path.addPath(pathMap.getValue("nc8"))
            } else if (prev != null && prev.note == NoteValue.SIXTEENTH &&
                next != null && next.note == NoteValue.THIRTYSECOND
            ) {
                // x ) beat is (16,32)
                //       connect the 16's only
                path.addPath(pathMap.getValue("nc16"))
            } else {
                path.addPath(temp)
            }
        }
        if (beams[1]) {
            if (next != null && next.note == NoteValue.EIGHTH &&
                prev != null && prev.note == NoteValue.SIXTEENTH
            ) {
                temp.set(pathMap.getValue("nc8"))
            } else if (next != null && next.note == NoteValue.SIXTEENTH &&
                prev != null && prev.note == NoteValue.THIRTYSECOND
            ) {
                temp.set(pathMap.getValue("nc16"))
            }
            temp.offset(30f, 0f)
            // The beam is scaled about x=30, its left edge after the offset. With width 60,
            // beamLength is 30, so the factor is 33/30 = 1.1.
            StrokeDraw.scale(temp, (beamLength + 3) / 30, 30f, 0f)
            path.addPath(temp)
        }
    }

    private fun drawTripletImpl(path: Path, beat: Beat, pathMap: HashMap<String, Path>) {
        path.set(pathMap.getValue("t1"))

        var hideNumber = true

        for (click in beat.clicks) {
            // the number is only hidden if every click has connectors and is not a rest
            if (!(click.note.hasTail && !click.rest)) {
                hideNumber = false
            }
        }
        // The number pieces t0 and t2 are drawn only when some click is a rest or has no
        // connectors.
        if (!hideNumber) {
            path.addPath(pathMap.getValue("t0"))
            path.addPath(pathMap.getValue("t2"))
        }
    }


}
