/*
 * Fragment counterpart of NomnomActivity: it gets the analytics instance in onCreate, tracks "View
 * " plus mainTitle on every resume and flushes on destroy. The setAdapterData and showIposCode
 * methods have empty bodies here, and subclasses can override them.
 */
package com.brinotix.nomnom.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.brinotix.nomnom.R;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

public class NomnomFragment extends Fragment {

    public MixpanelAPI mixpanel;
    public String mainTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mixpanel = MixpanelAPI.getInstance(getActivity(), getString(R.string.mixpanel_token));
        // Subclasses that want a different event name set mainTitle after calling super.onCreate,
        // as MoreFragment does.
        mainTitle = this.getClass().getSimpleName();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (mainTitle != null)
            mixpanel.track("View " + mainTitle);

        super.onResume();
    }

    @Override
    public void onDestroy() {
        mixpanel.flush();
        super.onDestroy();
    }

    public void setAdapterData(String query) {
    }

    public void setAdapterData(int type, int distance) {
    }

    public void showIposCode(String codeStr) {
    }
}
