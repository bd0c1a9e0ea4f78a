package com.dratera.zhislandim.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.frag.FragBase;

/**
 * The "about" page: the installed version and the copyright notice.
 */
public class AboutFragment extends FragBase {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about, container, false);
		TextView tvVersion = (TextView) view.findViewById(R.id.tv_version);
		TextView tvAbout = (TextView) view.findViewById(R.id.textview_about);
		// The version name is the format argument of R.string.versionNamenow, so that resource
		// decides the wording around it.
		tvVersion.setText(getString(R.string.versionNamenow, versionName()));
		tvAbout.setText(R.string.about_copyright_content);
		return view;
	}

	private String versionName() {
		try {
			return getActivity().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package manager cannot find the app's own package, the version line gets an
			// empty name and the view is still built.
			return "";
		}
	}
}
