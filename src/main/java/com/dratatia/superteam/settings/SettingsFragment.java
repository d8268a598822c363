package com.dratatia.superteam.settings;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.OtherMenusWithoutTrackingAdapter;
import com.dratatia.superteam.util.TransparentProgressDialog;

/**
 * The dashboard section "Settings": the settings menu (OtherMenusWithoutTrackingAdapter).
 */
public class SettingsFragment extends Fragment {

	ListView lvSettings;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container, false);
		lvSettings = (ListView) view.findViewById(R.id.lvSettings);
		TransparentProgressDialog progressDialog = new TransparentProgressDialog(getActivity(), R.drawable.progressdialog, false);
		lvSettings.setAdapter(new OtherMenusWithoutTrackingAdapter(getActivity(), progressDialog));
		return view;
	}
}
