/*
 * Tab fragment whose whole view is the inflated tips layout.
 */
package com.obrovel.rinfrared.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrovel.rinfrared.R;

/**
 * The tips tab: shows the usage tips layout.
 */
public class FragmentTips extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_for_tips, container, false);
	}
}
