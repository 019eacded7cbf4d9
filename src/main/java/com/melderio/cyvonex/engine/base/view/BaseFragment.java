package com.melderio.cyvonex.engine.base.view;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments (the pages MainViewPagerAdapter builds from routes). */
public class BaseFragment extends Fragment {
}
