/*
 * Shows one restaurant's menus in a grid, using the restaurant id from the "id" extra, with Slidr
 * attached so the screen can be swiped away. Below the grid either a book button or a
 * become-member button is shown, chosen by whether the restaurant's brand is found among the
 * user's own brands. Book opens Book with the restaurant id. Become-member shows a confirm dialog
 * if customer info already exists, and otherwise opens MemberForm with the brand id.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Brand;
import com.brinotix.nomnom.model.Restaurant;
import com.r0adkll.slidr.Slidr;

public class RestaurantMenu extends NomnomActivity {
    Activity act;
    Brand brand;
    Toolbar toolbar;
    Button book, become_member;
    RestaurantMenuGridAdapter restaurantMenuGridAdapter;
    GridView grid;
    int restaurantID;
    ImageView iconBack;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Slidr.attach(this);
        mainTitle = "Restaurant Menu";
        setContentView(R.layout.activity_restaurant_menu);

        Bundle b = getIntent().getExtras();
        // Without extras restaurantID stays 0, and every query below runs with 0.
        if (b != null) {
            restaurantID = b.getInt("id");
        }

        DatabaseHandler databaseHandler = new DatabaseHandler();

        // init must run before the buttons are used below, because it looks them up and builds the
        // toolbar.
        init();

        grid = (GridView) findViewById(R.id.grid);
        restaurantMenuGridAdapter = new RestaurantMenuGridAdapter(act,databaseHandler.getMenuByRestaurantId(restaurantID));
        grid.setAdapter(restaurantMenuGridAdapter);

        Restaurant restaurant = databaseHandler.getRestaurantById(restaurantID);
        brand = databaseHandler.getBrandById(restaurant.getBrand_id());
        // A null brand leaves both buttons at their layout visibility.
        if (brand != null) {
            // A non-null result means the brand is already one of the user's, so booking is
            // offered instead of membership.
            if (databaseHandler.getMyBrandById(brand.getId()) != null)
            {
                book.setVisibility(View.VISIBLE);
                become_member.setVisibility(View.GONE);
            }
            else
            {
                book.setVisibility(View.GONE);
                become_member.setVisibility(View.VISIBLE);
            }
        }

        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(act,Book.class);
                Bundle b = new Bundle();
                b.putInt("id",restaurantID);
                i.putExtras(b);
                act.startActivity(i);
            }
        });
        become_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Existing customer details mean only a confirm dialog with the brand name is
                // needed; otherwise the form collects them first.
                if(CommonHelper.checkCustomerHaveInfoAlready()){
                    CommonHelper.showDialogConfirm(act,
                            getString(R.string.message_become_member) + brand.getName());
                } else {
                    Intent i = new Intent();
                    i.setClass(act, MemberForm.class);
                    Bundle b = new Bundle();
                    b.putInt("id",brand.getId());
                    i.putExtras(b);
                    act.startActivity(i);
                }
            }
        });
    }

    private void init(){
        act=this;
        book = (Button)findViewById(R.id.book);
        become_member = (Button) findViewById(R.id.become_member);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setUpToolbar();
    }

    private void setUpToolbar() {
        // The shared toolbar layout is inflated into this activity's toolbar; back calls finish,
        // and the title is set to the menu string.
        View v = getLayoutInflater().inflate(R.layout.toolbar,null);
        toolbar.addView(v);
        iconBack = (ImageView) toolbar.findViewById(R.id.back);
        iconBack.setVisibility(View.VISIBLE);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(getString(R.string.menu));
        title.setVisibility(View.VISIBLE);
    }
}
