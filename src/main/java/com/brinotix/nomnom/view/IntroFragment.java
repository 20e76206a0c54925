package com.brinotix.nomnom.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.bumptech.glide.Glide;

public class IntroFragment extends Fragment {
    int resID;
    int titleID;
    int textID;
    View v;
    int iconID;
    ImageView image;
    ImageView icon;
    public IntroFragment() {}

    /**
     * All four arguments are resource ids: a drawable loaded through Glide, an icon drawable, and
     * the title and description strings. They are kept in the arguments too, which the system hands
     * back when it recreates the fragment.
     */
    public static IntroFragment newInstance(int res, int icon, int title, int text) {
        IntroFragment fragment = new IntroFragment();
        fragment.resID = res;
        fragment.titleID = title;
        fragment.textID = text;
        fragment.iconID = icon;
        Bundle args = new Bundle();
        args.putIntArray("ids", new int[] {res, icon, title, text});
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int[] ids = getArguments().getIntArray("ids");
        resID = ids[0];
        iconID = ids[1];
        titleID = ids[2];
        textID = ids[3];
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_intro, container, false);
        image = (ImageView) v.findViewById(R.id.image);
        icon = (ImageView) v.findViewById(R.id.icon);
        icon.setImageResource(iconID);
        // dontAnimate() shows the image right away, without Glide's crossfade.
        Glide.with(getActivity()).load(resID).dontAnimate().into(image);
        ((TextView) v.findViewById(R.id.title)).setText(getString(titleID));
        ((TextView) v.findViewById(R.id.description)).setText(getString(textID));
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
