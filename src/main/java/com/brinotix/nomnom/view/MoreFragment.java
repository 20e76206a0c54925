/*
 * Builds the More tab, a grid of twelve entries where the clicked position picks the action, and
 * every click first records a tracking event through the inherited mixpanel field. onCreateView
 * inflates the layout and runs init to pick up the host activity, its shared toolbar title and the
 * grid. It then attaches MoreGridAdapter and the click listener. Positions 0 and 8 open
 * activities, 7 flips the app language and rebuilds this fragment, 9 flips the user guides, 10
 * opens a web dialog and 11 asks to confirm logging out. The toolbar title is visible while this
 * fragment has a view and is hidden again in onDestroyView.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.helper.PrefUtil;

import java.util.Locale;

public class MoreFragment extends NomnomFragment {

    View v;
    Activity act;
    GridView grid;
    MoreGridAdapter adapter;
    Toolbar toolbar;
    TextView title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which sets mainTitle to the class name, so this value wins
        // and the resume event becomes "View More Tab".
        mainTitle = "More Tab";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_more, container, false);

        // init must run before the adapter is built because it sets act and grid, and both are
        // used below.
        init();

        adapter = new MoreGridAdapter(act);
        grid.setAdapter(adapter);

        // Inside the anonymous listener, this means the listener, so the fragment is captured here
        // for the detach and attach below.
        final MoreFragment fragment = this;

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of iconList and the more_array strings in
                // MoreGridAdapter, so reordering either one means changing these branches too.
                if (position == 0){
                    mixpanel.track("Click More Profile");

                    Intent i = new Intent();
                    i.setClass(act, Profile.class);
                    act.startActivity(i);
                }
                else if (position == 1){
                    // Positions 1 to 6 only record the click event here.
                    mixpanel.track("Click More Top Member");
                }
                else if (position == 2){
                    mixpanel.track("Click More Coins");
                }
                else if (position == 3){
                    mixpanel.track("Click More Event");
                }
                else if (position == 4){
                    mixpanel.track("Click More History");
                }
                else if (position == 5){
                    mixpanel.track("Click More Deal Followed");
                }
                else if (position == 6){
                    mixpanel.track("Click More Place Followed");
                }
                else if (position == 7){ //Language
                    mixpanel.track("Click More Language");

                    // Toggle rule: English switches to Vietnamese, and any other language switches
                    // to English. Either choice is written through setAppSettings.
                    Configuration cfg = new Configuration();
                    DatabaseHandler databaseHandler = new DatabaseHandler();
                    Locale locale = getResources().getConfiguration().locale;

                    // Only the language code is compared, case-insensitively, so any country
                    // variant of English counts as English.
                    if (locale.getLanguage().equalsIgnoreCase(CustomVariables.LanguageEnglish)){
                        cfg.locale = new Locale(CustomVariables.LanguageVietnamese);
                        databaseHandler.setAppSettings(CustomVariables.SettingLanguage, CustomVariables.LanguageVietnamese);
                    }
                    else {
                        cfg.locale = new Locale(CustomVariables.LanguageEnglish);
                        databaseHandler.setAppSettings(CustomVariables.SettingLanguage, CustomVariables.LanguageEnglish);
                    }

                    // The fresh Configuration carries only the new locale, and it is applied
                    // before the re-attach so the rebuilt views read the new strings.
                    getResources().updateConfiguration(cfg, null);

                    // Re-attach the fragment so its views are rebuilt with the new locale
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.detach(fragment)
                            .attach(fragment)
                            .commit();
                }
                else if (position == 8){
                    mixpanel.track("Click More Feedback");

                    Intent i = new Intent();
                    i.setClass(act, FeedbackForm.class);
                    act.startActivity(i);
                }
                else if (position == 9){
                    mixpanel.track("Click More Guide");

                    // Guide toggle: if any guide is still on, the label becomes off and the
                    // guides are switched off. Otherwise both become on.
                    String userGuideState = act.getString(R.string.on);
                    boolean isOn = true;

                    // The state is read before switching, so the label shown and the value passed
                    // to switchAllUserGuide always agree: a true check gives "off" and false, and
                    // a false check gives "on" and true.
                    if (PrefUtil.checkAllUserGuide(act)){
                        userGuideState = act.getString(R.string.off);
                        isOn = false;
                    }

                    ((TextView) view.findViewById(R.id.text)).setText(act.getString(R.string.guide) + ": " + userGuideState);
                    PrefUtil.switchAllUserGuide(act, isOn);
                }
                else if (position == 10){ //About Us
                    mixpanel.track("Click More About Us");

                    CommonHelper.showDialogWebView(act, "http://company.example/about");
                }
                else if (position == 11){
                    mixpanel.track("Click More Log Out");

                    CommonHelper.showDialogConfirm(act, null, getString(R.string.message_log_out), 6);
                }
            }
        });

        return v;
    }

    private void init() {
        act = getActivity();
        // The toolbar belongs to the host activity, not to this fragment's layout, so it is looked
        // up on act.
        toolbar = (Toolbar) act.findViewById(R.id.toolbar);
        setUpToolbar();
        grid = (GridView) v.findViewById(R.id.grid);
    }

    private void setUpToolbar() {
        // Needs toolbar already set, so it is called from init after the lookup.
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Hides the shared title again so it does not stay visible after this fragment's views are
        // gone. This relies on onCreateView having set title.
        title.setVisibility(View.GONE);
        super.onDestroyView();
    }
}
