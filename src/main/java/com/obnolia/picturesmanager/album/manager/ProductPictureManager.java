/*
 * Headless fragment that opens the system picker for multiple images and keeps the chosen file
 * paths across picks and state saves. It resolves each returned URI to a path and drops
 * duplicates.
 */
package com.obnolia.picturesmanager.album.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 选图：从系统相册多选图片，选好的图片（文件路径）跟着所在页面保存，
 * 每次选完以 "PICTURE_LIST" 把全部已选图片交回该页面（onNewIntent）
 */
public class ProductPictureManager extends Fragment {

	private static final String TAG = "ProductPictureManager";
	private static final int CHOOSE_PIC_CODE = 1;

	/** 已选图片 */
	private final ArrayList<String> chosen = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the list after the host is recreated; the key matches onSaveInstanceState.
		if (savedInstanceState != null) {
			ArrayList<String> saved = savedInstanceState.getStringArrayList("chosen");
			if (saved != null) {
				chosen.addAll(saved);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("chosen", chosen);
	}

	public static void open(FragmentActivity activity) {
		FragmentManager fm = activity.getSupportFragmentManager();
		// Reuses an existing instance, so earlier picks are kept and new ones appended.
		ProductPictureManager manager = (ProductPictureManager) fm.findFragmentByTag(TAG);
		if (manager == null) {
			manager = new ProductPictureManager();
			// commitNow attaches the fragment synchronously, so startActivityForResult below runs
			// on an added fragment.
			fm.beginTransaction().add(manager, TAG).commitNow();
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		// Started from the fragment, not the activity, so the result is delivered to this
		// fragment's onActivityResult.
		manager.startActivityForResult(intent, CHOOSE_PIC_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != CHOOSE_PIC_CODE || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		// Multiple picks arrive as ClipData; a single pick may set only getData.
		ClipData clip = data.getClipData();
		if (clip != null) {
			for (int i = 0; i < clip.getItemCount(); i++) {
				add(clip.getItemAt(i).getUri());
			}
		} else if (data.getData() != null) {
			add(data.getData());
		}
		Activity activity = getActivity();
		// Targets the host's own class; with SINGLE_TOP, a host at the top of the stack gets the
		// list in onNewIntent instead of a new instance.
		Intent back = new Intent(activity, activity.getClass());
		back.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// A copy is sent holding every path chosen so far, not only this pick.
		back.putStringArrayListExtra("PICTURE_LIST", new ArrayList<String>(chosen));
		activity.startActivity(back);
	}

	private void add(Uri uri) {
		String path = uri.getPath();
		// File URIs already carry the path; other URIs are queried for the DATA column, and a null
		// cursor or empty result skips the item.
		if (!"file".equals(uri.getScheme())) {
			Cursor cursor = getActivity().getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor == null) {
				return;
			}
			path = cursor.moveToFirst() ? cursor.getString(0) : null;
			cursor.close();
		}
		// Keeps the order of first selection and ignores paths already chosen.
		if (path != null && !chosen.contains(path)) {
			chosen.add(path);
		}
	}
}
