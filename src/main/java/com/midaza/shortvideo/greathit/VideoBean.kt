/*
 * Song record parsed from assets/songs.json. Its two mutable fields carry per-song screen state
 * between binds, and Serializable lets it be put in an Intent extra.
 */
package com.midaza.shortvideo.greathit

import java.io.Serializable

/**
 * One song: its lyrics for practice, its audio, and the two options of its guessing page.
 */
class VideoBean(
    val id: Int,
    val title: String,
    val songValue: String,
    val sourceUrl: String,
    val options: String,
    val answer: String
) : Serializable {
    // 0 = not answered, 1 = first option chosen, 2 = second option chosen
    var isAnswer = 0
    var isPlay = false
}
