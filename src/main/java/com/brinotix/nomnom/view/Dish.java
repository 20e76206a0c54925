/*
 * Shows one menu item. It takes the menu name and item id from the intent extras and loads the
 * item from the local database. It fills in the item's name, price and image, and lists its
 * options through OptionListAdapter. The toolbar offers back and a share dialog.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.MenuItems;
import com.bumptech.glide.Glide;

public class Dish extends NomnomActivity {
    Activity act;
    ImageView iconBack, iconShare, iconLove ;
    Toolbar toolbar;

    OptionListAdapter adapter;
    ListView list;

    MenuItems item;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish);

        Bundle b = getIntent().getExtras();
        DatabaseHandler databaseHandler = new DatabaseHandler();
        // Both init and the adapter read item, so the extras must be present with an id the
        // database resolves.
        if (b != null) {
            title = b.getString("menu_name");
            item = databaseHandler.getMenuItemsById(b.getInt("id"));
        }
        init();
        act = this;
        adapter = new OptionListAdapter(this, item.getItem_options());
        list.setAdapter(adapter);

    }

    private void init() {
        // act must be set before setUpToolbar, which passes it to dpToPx.
        act = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setUpToolbar();
        list = (ListView) findViewById(R.id.list);

        ((TextView) findViewById(R.id.name)).setText(item.getItem_name());
        ((TextView) findViewById(R.id.menu_name)).setText(title);
        ((TextView) findViewById(R.id.price)).setText(item.getPrice() + "đ");
        // dontAnimate drops Glide's transition, so the image replaces the placeholder without a
        // fade.
        Glide.with(this).load(item.getImage()).placeholder(R.drawable.default_restaurant_cover).dontAnimate().into(((ImageView) findViewById(R.id.image_collapse)));
    }

    private void setUpToolbar() {
        // The shared toolbar layout is inflated into this toolbar; back and share are made
        // visible, while the love icon keeps its layout visibility.
        toolbar.addView(getLayoutInflater().inflate(R.layout.toolbar, null));
        iconBack = (ImageView) toolbar.findViewById(R.id.back);
        iconBack.setVisibility(View.VISIBLE);
        iconLove = (ImageView) toolbar.findViewById(R.id.love);
        iconShare = (ImageView) toolbar.findViewById(R.id.share);
        iconShare.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconLove.getLayoutParams();
        // Sets a 40dp right margin on the love icon, converted to pixels.
        params.setMargins(0, 0, CommonHelper.dpToPx(act,40), 0);
        iconLove.setLayoutParams(params);

        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iconShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialogFragment dialog = new ShareDialogFragment();
                dialog.show(((AppCompatActivity) act).getSupportFragmentManager(), "ShareDialogFragment");
            }
        });
    }

}
