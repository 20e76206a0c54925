/*
 * Shows a brand list from the local database in a sticky-header list, with a vertical alphabet
 * strip beside it. onCreate sets the layout and attaches Slidr swipe-to-close. init then looks up
 * the toolbar and the alphabet RecyclerView before both adapters are built. The alphabet adapter
 * receives the letters, the sorted brand list and the sticky list view together.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.r0adkll.slidr.Slidr;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class WalletCardSearch extends NomnomActivity {

	Activity act;
	Toolbar toolbar;
	ImageView iconBack;
	TextView title;
	WalletCardSearchAdapter adapter;
	StickyListHeadersListView stickyList;
	RecyclerView recyclerView;
	AlphabetAdapter alphabetAdapter;
	View view;
	/**
	 * Index strip entries: "#" followed by the 26 letters A to Z, 27 in all, in display order.
	 */
	String[] alphabetDataset = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainTitle = "Brand List";
		setContentView(R.layout.activity_wallet_card_search);
		Slidr.attach(this);
		// init must run after setContentView, because its findViewById lookups need the inflated
		// layout. It must also run before the RecyclerView setup below, which uses the act and
		// recyclerView it assigns.
		init();
		stickyList = (StickyListHeadersListView) findViewById(com.brinotix.nomnom.R.id.list);
		DatabaseHandler databaseHandler = new DatabaseHandler();
		adapter = new WalletCardSearchAdapter(this, databaseHandler.getBrandListWithSort());
		stickyList.setAdapter(adapter);
		//alphabet
		LinearLayoutManager layout = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layout);
		alphabetAdapter = new AlphabetAdapter(act, alphabetDataset, databaseHandler.getBrandListWithSort(), stickyList);
		recyclerView.setAdapter(alphabetAdapter);
	}

	private void init() {
		act = this;
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		recyclerView = (RecyclerView) findViewById(com.brinotix.nomnom.R.id.alphabet);
		setUpToolbar();
	}

	private void setUpToolbar() {
		// The shared toolbar layout is inflated with no parent and appended to the toolbar; the
		// back and title views below are found inside it, so they exist only after this call.
		toolbar.addView(getLayoutInflater().inflate(com.brinotix.nomnom.R.layout.toolbar, null));
		//back icon
		iconBack = (ImageView) toolbar.findViewById(R.id.back);
		iconBack.setVisibility(View.VISIBLE);
		iconBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		//set stack main title
		title = (TextView) toolbar.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.brands));
	}

}
