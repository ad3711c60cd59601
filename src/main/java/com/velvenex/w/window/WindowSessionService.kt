/*
 * Creates a new WindowSession for every session the system requests and ignores the bundle.
 */
package com.velvenex.w.window

import android.os.Bundle
import android.service.voice.VoiceInteractionSession
import android.service.voice.VoiceInteractionSessionService

class WindowSessionService() : VoiceInteractionSessionService() {
    override fun onNewSession(bundle: Bundle?): VoiceInteractionSession =
        WindowSession(this)
}
