package com.cybelio.beatronome.metronome

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.cybelio.beatronome.App
import app.metronome.ClickIcons.ClickCompanion.Accent
import app.metronome.ClickIcons.ClickCompanion.Sound
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer
import kotlin.math.sin

/**
 * Keeps the class intact when code shrinking removes or renames classes.
 */
@Keep
class ClickSound(
    var instrument: Sound = Sound.Metronome,
    var type: Accent = Accent.NORMAL
) {

    var numSamples = 0
    lateinit var sbSound: ShortBuffer

    internal fun create(frequency: Float, duration: Int) {
        // Duration is in milliseconds. For example, 50 ms gives 50 * 44100 / 1000 = 2205 samples.
        val samplesCount = duration * SAMPLE_RATE / 1000
        val generatedSound = ShortArray(samplesCount)

        var angle = 0.0

        for (i in 0 until samplesCount) {
            // Scales the sine from -1..1 to the full 16-bit range.
            generatedSound[i] = (Short.MAX_VALUE * sin(angle).toFloat()).toInt().toShort()
            // This is the phase step per sample; at 1000 Hz it advances about 0.1425 rad.
            angle += TWO_PI * frequency / SAMPLE_RATE
            // Wrapping keeps the phase within one cycle so it never grows large; sin still gives
            // the same values.
            angle %= TWO_PI
        }
        sbSound = ShortBuffer.wrap(generatedSound)
        numSamples = sbSound.limit()
    }

    @SuppressLint("DiscouragedApi")
    internal fun getRawResourceID(name: String, context: Context): Int {
        val identifier = context.resources.getIdentifier(name, "raw", context.applicationInfo.packageName)
        // getIdentifier returns 0 when no resource matches. load does not catch this exception, so
        // it reaches the caller.
        if (identifier == 0) {
            Log.e("Sound Loader", "Failure to load raw sound resource.")
            throw IllegalArgumentException("No resource string found with name $name")
        }
        return identifier
    }

    internal fun load(name: String) {
        try {
            // With no context, nothing is loaded and any earlier sound data is kept.
            App.appContext?.let { context ->
                val resId = getRawResourceID(name, context)

                //Open raw wave file for reading wave data
                val inputStream = context.resources.openRawResource(resId)
                val descriptor = context.resources.openRawResourceFd(resId)

                //Creating a byte array 44 bytes shorter than the file to read the wave file data and skip its headers
                val buffer = ByteArray(descriptor.length.toInt() - 44)
                descriptor.close()
                val bufferedInputStream = BufferedInputStream(inputStream)
                val dataInputStream = DataInputStream(bufferedInputStream)
                dataInputStream.skipBytes(44)
                var i = 0

                //In this while loop, reading byte by byte wave data here and storing it in byte array created above
                while (dataInputStream.available() > 0) {
                    buffer[i] = dataInputStream.readByte()
                    i++
                }
                dataInputStream.close()
                bufferedInputStream.close()
                inputStream.close()

                //using ByteBuffer for converting byte array to short array as in wave file each sample is 16 bit i.e. 2 bytes wide
                val byteBuffer = ByteBuffer.wrap(buffer)
                // WAV stores 16-bit samples little-endian.
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                sbSound = byteBuffer.asShortBuffer()

                numSamples = sbSound.limit()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

/**
 * Samples per second used by create.
 */
private const val SAMPLE_RATE = 44100
private const val TWO_PI = 6.2831855f
