/*
 * Acts as a no-argument function that reads one string resource through the synthesizer's context
 * on each call.
 */
package com.didi.sdk.foundation.tts.engine

import com.didi.sdk.foundation.tts.R

internal class DomainKeyWordsInitializer(private val synthesizer: TextToSpeechSynthesizer) : () -> String {

    override fun invoke(): String = synthesizer.context.resources.getString(R.string.tts_domain_send_some_passenger)

}
