/*
 * Shows a horizontal strip of picture paths from the launching intent, with a count against nine.
 * Setup reads the list from the intent, then binds it to an adapter created once and reused. A
 * later intent replays the same setup. Tapping an item opens the browser on the whole list.
 */
package com.obnolia.picturesmanager.album.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.obnolia.picturesmanager.album.adapter.AlbumTestImageAdapter;
import com.obnolia.picturesmanager.album.manager.ProductPictureManager;
import com.obnolia.picturesmanager.base.BaseActivity;
import com.obnolia.picturesmanager.view.horplainlistview.HorPlainListView;
import com.obnolia.picturesmanager.view.horplainlistview.IPlainAdapterView;

import java.util.List;

public class AlbumTestActivity extends BaseActivity {

	ImageButton addPhotos;
	HorPlainListView hpListview;

	TextView hasSelectPicNum;

	/**
	 * 选择图片的requestCode
	 */
	public final static int CHOOSE_PIC_CODE = 1;

	/**
	 * Stays null when the intent has no PICTURE_LIST extra.
	 */
	private List<String> listPic = null;

	private AlbumTestImageAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_albums_test);
		addPhotos = (ImageButton) findViewById(R.id.add_photos);
		hpListview = (HorPlainListView) findViewById(R.id.hpListview);
		hasSelectPicNum = (TextView) findViewById(R.id.hasSelectPicNum);
		init();
	}

	private void init() {
		initParam();
		initView();
	}

	private void initView() {
		// Created only on the first setup, so a later intent reuses this adapter.
		if (adapter == null) {
			adapter = new AlbumTestImageAdapter(this);
			hpListview.setAdapter(adapter);
		}
		// When the new intent has no list, the strip and counter keep their previous contents.
		if (listPic != null && adapter != null) {
			adapter.setList(listPic);
			// For example, three paths give the label 3/9.
			hasSelectPicNum.setText(new StringBuilder().append(listPic.size()).append("/9").toString());
		}
		hpListview.setOnItemClickListener(new IPlainAdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(IPlainAdapterView parent, View view, int index) {
				// Opens at position 0 whatever item was tapped. BrowseAlbumActivity.open starts
				// nothing for a null or empty list.
				BrowseAlbumActivity.open(AlbumTestActivity.this, listPic, true, 0);

			}
		});
	}

	private void initParam() {
		listPic = getIntent().getStringArrayListExtra("PICTURE_LIST");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps the delivered intent, so the same setup rebinds the list and counter from it.
		setIntent(intent);
		init();
	}

	public void addClick(View view) {
		ProductPictureManager.open(this);
	}

	public void backClick(View view) {
		finish();
	}

	/**
	 * Adds no extras, so the strip stays empty until a later intent supplies PICTURE_LIST.
	 */
	public static void open(Activity context) {
		Intent intent = new Intent(context, AlbumTestActivity.class);
		context.startActivity(intent);
	}

}
