/*
 * Lets the user pick one picture or video on the device and hands the choice back, either as an
 * activity result or as an app-wide event. onCreate reads the type and edit flag from the intent
 * and starts a background MediaProvider query, whose result is posted to the UI thread and given
 * to the adapter. A tap first checks video length. In edit mode it then returns the Media in the
 * result intent at once; otherwise it uploads the file on a worker thread and finishes.
 * selectedMedia is the shared state: onDestroy sends CRN_SELECT_MEDIA_EVENT with it as JSON, or
 * with null when nothing was chosen or the upload failed.
 */
package com.ctrip.minotro.aphone.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.common.app.EbkBaseActivity;
import com.android.common.utils.JSONUtils;
import com.android.common.utils.toast.ToastUtils;
import com.ebkMSK.app.R;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class MediaPickerActivity extends EbkBaseActivity {
	public static final String EXTRA_TYPE = "EXTRA_TYPE";
	public static final String EXTRA_EDIT = "EXTRA_EDIT";

	public static final String CRN_SELECT_MEDIA_EVENT = "CRN_SELECT_MEDIA_EVENT";
	private boolean editMode = false;

	public static final int TYPE_PICTURES = 0;
	public static final int TYPE_VIDEOS = 1;
	public static final int TYPE_ALL = 2;
	int type;
	/**
	 * Set by an edit-mode selection or by a successful upload, and read in onDestroy; it holds a
	 * MediaProvider.Media or null.
	 */
	Serializable selectedMedia = null;
	View backButton, pictureTab, videoTab;
	RecyclerView recyclerView;
	Adapter adapter;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_picker);
		backButton = findViewById(R.id.back);
		pictureTab = findViewById(R.id.tab_picture);
		videoTab = findViewById(R.id.tab_video);
		recyclerView = findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

		DividerItemDecoration itemDecorationH = new DividerItemDecoration(
				this, DividerItemDecoration.VERTICAL);
		itemDecorationH.setDrawable(Objects.requireNonNull(
				getDrawable(R.drawable.media_picker_divider_h)));
		recyclerView.addItemDecoration(itemDecorationH);

		DividerItemDecoration itemDecorationV = new DividerItemDecoration(
				this, DividerItemDecoration.HORIZONTAL);
		itemDecorationV.setDrawable(Objects.requireNonNull(
				getDrawable(R.drawable.media_picker_divider_v)));
		recyclerView.addItemDecoration(itemDecorationV);

		adapter = new Adapter(this);
		backButton.setOnClickListener(this::onBackClick);
		adapter.setOnItemClickListener(this::onMediaSelected);

		recyclerView.setAdapter(adapter);

		// A missing extra means pictures, and TYPE_ALL also falls to the picture branch below.
		type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_PICTURES);
		editMode = getIntent().getBooleanExtra(EXTRA_EDIT, false);

		if(type == TYPE_VIDEOS)
			loadVideos();
		else
			loadPictures();
	}

	private void onBackClick(View v) {
		finish();
	}

	private void onMediaSelected(MediaProvider.Media selectedMedia) {
		// Bounds are in milliseconds and inclusive: 5000 (5 s) and 300000 (5 min) pass, while 4999
		// or 300001 get a toast and nothing else happens.
		if (type == TYPE_VIDEOS
				&& (selectedMedia.duration > 300000L  || selectedMedia.duration < 5000L)) {
			ToastUtils.show(this, "请选择时长大于5秒,小于5分钟的视频");
			return;
		}

		if (editMode) {
			this.selectedMedia = selectedMedia;
			Intent intent = new Intent();
			intent.putExtra(MediaProvider.EXTRA_DATA_KEY, this.selectedMedia);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			setLoadingContentViewsVisibility(true, false);
			// Network work runs off the UI thread, and the loading view stays up until
			// onUploadFinished hides it.
			new Thread(() -> {
				uploadMedia(selectedMedia);
			}).start();
		}
	}

	private void uploadMedia(MediaProvider.Media media) {
		try {
			// On success the local path in media.data is replaced by the URL the server returned,
			// and only then is the Media recorded; any exception leaves selectedMedia as it was.
			media.data = MediaUploader.uploadImage(media.data, media.mimeType);
			selectedMedia = media;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure alike, so the picker closes after every upload
			// attempt.
			runOnUiThread(this::onUploadFinished);
		}
	}

	private void onUploadFinished() {
		setLoadingContentViewsVisibility(false);
		finish();
	}


	@Override protected void onDestroy() {
		super.onDestroy();
		JSONObject jsonObject = null;
		try {
			// A null jsonObject is still sent, so an event goes out also when nothing was picked
			// or the upload failed; exceptions from conversion or sending are swallowed.
			jsonObject = selectedMedia != null
					? new JSONObject(JSONUtils.toJson(selectedMedia))
					: null;
			CtripEventCenter.getInstance()
					.sendMessage(CRN_SELECT_MEDIA_EVENT, jsonObject);
		} catch (Exception e) {}
	}

	private void loadVideos() {
		new Thread(() -> {
			queryVideos();
		}).start();
	}

	private void queryVideos() {
		// The query runs on the worker thread; only the adapter update is posted to the UI thread.
		ArrayList videos = MediaProvider.getVideos(this);
		runOnUiThread(() -> showVideos(videos));
	}

	private void showVideos(ArrayList<MediaProvider.Media> videos) {
		// An empty result leaves the adapter untouched, so the grid stays empty.
		if (videos.size() > 0) {
			adapter.setData(videos, MediaPickerActivity.TYPE_VIDEOS);
			adapter.notifyDataSetChanged();
		}
	}

	private void loadPictures() {
		new Thread(() -> {
			queryPictures();
		}).start();
	}

	private void queryPictures() {
		ArrayList pictures = MediaProvider.getImages(this);
		runOnUiThread(() -> showPictures(pictures));
	}

	private void showPictures(ArrayList<MediaProvider.Media> pictures) {
		if (pictures.size() > 0) {
			adapter.setData(pictures, MediaPickerActivity.TYPE_PICTURES);
			adapter.notifyDataSetChanged();
		}
	}
}
