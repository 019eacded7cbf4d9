/*
 * Shows one audio's name and cover in a dialog and plays it with a MediaPlayer that lives only as
 * long as the dialog's view. onViewCreated reads the arguments, wires the buttons and starts an
 * asynchronous prepare. Playback starts by itself once prepared, the button then pauses and
 * resumes it, and onDestroyView releases the player.
 */
package com.melderio.cyvonex.engine.study_home.fragment

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.melderio.cyvonex.engine.study_home.R
import com.melderio.cyvonex.engine.utils.VLog

/** Plays one audio of the media room (args audioId, seriesCategoryId, sectionCategoryId, audioName, audioUrl, coverUrl). */
open class AudioPlayDialogFragment : DialogFragment() {

    private var player: MediaPlayer? = null
    private lateinit var playButton: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.vkg_study_home_dialog_audio_play, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments give an empty Bundle, so every string read below comes back null
        // instead of failing here.
        val args = arguments ?: Bundle()
        view.findViewById<TextView>(R.id.tv_audio_name).text = args.getString("audioName")
        Glide.with(this).load(args.getString("coverUrl")).into(view.findViewById<ImageView>(R.id.iv_cover))
        // playButton is assigned before the player is created because the prepared and completion
        // listeners write to it.
        playButton = view.findViewById(R.id.btn_play_pause)
        playButton.setOnClickListener { toggle() }
        view.findViewById<View>(R.id.btn_close).setOnClickListener { dismiss() }
        try {
            // If setDataSource or prepareAsync throws, the assignment never completes, player
            // stays null and the play button does nothing.
            player = MediaPlayer().apply {
                setDataSource(args.getString("audioUrl"))
                setOnPreparedListener { it.start(); showPlaying(true) }
                setOnCompletionListener { showPlaying(false) }
                prepareAsync()
            }
        } catch (e: Exception) {
            VLog.e(TAG, "audio error: ${e.message}")
        }
    }

    private fun toggle() {
        val p = player ?: return
        try {
            // A call the player refuses with IllegalStateException is logged, and the button is
            // left as it was.
            if (p.isPlaying) p.pause() else p.start()
            showPlaying(p.isPlaying)
        } catch (e: IllegalStateException) {
            VLog.e(TAG, "toggle: ${e.message}")
        }
    }

    private fun showPlaying(playing: Boolean) {
        playButton.setText(if (playing) R.string.vkg_audio_pause else R.string.vkg_audio_play)
    }

    override fun onDestroyView() {
        // After release, player is null, so a later toggle returns at once.
        player?.release()
        player = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "AudioPlayDialogFragment"
    }
}
