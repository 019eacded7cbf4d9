package com.melderio.cyvonex.engine.study_home.fragment

/** The guest media room's audio player: the same player as the study home's. */
class FakeAudioPlayDialogFragment : AudioPlayDialogFragment()
