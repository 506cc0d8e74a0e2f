/*
 * Reuses ResultActivity's activity_result layout but fills it with the registration reply stored
 * under "regresult". An empty string shows when that key is absent.
 */
package com.belberex.belberex;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the registration's server message, stored under "regresult".
 */
public class Result_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last argument is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.activity_result, container, false);
        TextView tv_result = (TextView) v.findViewById(R.id.tv_result);
        tv_result.setText(getActivity().getSharedPreferences("galwayfd", Context.MODE_PRIVATE).getString("regresult", ""));
        return v;
    }
}
