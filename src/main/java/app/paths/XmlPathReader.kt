/*
 * Walks a vector drawable's XML pull events from the parser's current position to the end of the
 * document. Every <path> tag is found, including those nested in groups.
 */
package app.paths

import android.content.Context
import android.content.res.XmlResourceParser
import org.xmlpull.v1.XmlPullParser

object XmlPathReader {
    /**
     * Both attributes are looked up in this namespace only; attributes without it are not found.
     */
    private const val ANDROID = "http://schemas.android.com/apk/res/android"

    /**
     * Puts the android:name and android:pathData of every <path> of a vector drawable into
     * [pathXML], name to data. Paths without a name are skipped.
     */
    fun read(pathXML: HashMap<String, String>, xmlParser: XmlResourceParser, context: Context) {
        try {
            // Reading starts wherever the parser stands, normally START_DOCUMENT for a fresh
            // parser.
            var event = xmlParser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && xmlParser.name == "path") {
                    val name = xmlParser.getAttributeValue(ANDROID, "name")
                    val data = xmlParser.getAttributeValue(ANDROID, "pathData")
                    // A later path with the same name overwrites the earlier entry.
                    if (name != null && data != null) pathXML[name] = data
                }
                event = xmlParser.next()
            }
        } finally {
            // The parser is closed even when next() throws, so each parser can be read only once.
            xmlParser.close()
        }
    }
}
