package com.brivilix.base;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Fragment whose root view v is inflated from a layout by myonCreateView.
 */
public class BaseFragment extends Fragment {

	protected View v;

	/**
	 * Stores the root in v for subclasses. attachToRoot is false because the fragment manager adds
	 * it to container.
	 */
	protected View myonCreateView(LayoutInflater inflater, ViewGroup container,
			int layoutId) {
		v = inflater.inflate(layoutId, container, false);
		return v;
	}

	/**
	 * getActivity() is only non-null while the fragment is attached.
	 */
	protected void toast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
}
