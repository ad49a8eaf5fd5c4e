// Stand-in for ML Kit language identification (com.google.mlkit:language-id), whose served client
// needs a model downloaded through Google Play services. Hands on to the optimaize language-detector;
// answers the detected ISO 639-1 code, or "und" when the language is not identified.
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.optimaize.langdetect.LanguageDetector
import com.optimaize.langdetect.LanguageDetectorBuilder
import com.optimaize.langdetect.ngram.NgramExtractors
import com.optimaize.langdetect.profiles.LanguageProfileReader
import com.optimaize.langdetect.text.CommonTextObjectFactories

interface LanguageIdentifier : java.io.Closeable {
    fun identifyLanguage(text: String): Task<String>
}

object LanguageIdentification {
    const val UNDETERMINED_LANGUAGE_TAG = "und"

    private val detector: LanguageDetector by lazy {
        LanguageDetectorBuilder.create(NgramExtractors.standard())
            .withProfiles(LanguageProfileReader().readAllBuiltIn())
            .build()
    }

    @JvmStatic
    fun getClient(): LanguageIdentifier = object : LanguageIdentifier {
        // Detects at once on the calling thread and returns a finished task; ML Kit works in the
        // background.
        override fun identifyLanguage(text: String): Task<String> = try {
            val found = detector.detect(CommonTextObjectFactories.forDetectingOnLargeText().forText(text))
            Tasks.forResult(if (found.isPresent) found.get().language else UNDETERMINED_LANGUAGE_TAG)
        } catch (e: Exception) {
            Tasks.forException(e)
        }

        // The detector is shared and holds nothing per client.
        override fun close() {}
    }
}
