/*
 * Shows a grid of picture or video thumbnails from a list of MediaProvider.Media and reports taps
 * to one listener. The owning activity must call notifyDataSetChanged after setData, because
 * setData only swaps the list reference and the type. onBindViewHolder loads each thumbnail with
 * Glide from the item's file path. It shows the formatted duration only when the list type is
 * videos. Until setData runs the list is null and getItemCount reports zero rows.
 */
package com.ctrip.minotro.aphone.ui.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ebkMSK.app.R;

import java.util.ArrayList;

class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
	private ArrayList<MediaProvider.Media> mediaList;
	private OnItemClickListener itemClickListener;
	private int mediaType;
	private Activity activity;
	/**
	 * Glide writes neither source nor decoded data to disk for these loads.
	 */
	private RequestOptions requestOptions = new RequestOptions()
			.diskCacheStrategy(DiskCacheStrategy.NONE);

	public Adapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(ArrayList<MediaProvider.Media> data, int mediaType) {
		this.mediaList = data;
		this.mediaType = mediaType;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.activity_media_picker_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		MediaProvider.Media media = this.mediaList.get(position);
		Glide.with(holder.itemView.getContext()).asBitmap()
				.load(media.data)
				.apply(requestOptions)
				.thumbnail(0.2f)
				.into(holder.thumbnail);
		// The listener is replaced on every bind, so a recycled row reports the item now bound to
		// it and not the one it first showed.
		holder.itemView.setOnClickListener(view -> dispatchItemClick(media, view));
		if (mediaType == MediaPickerActivity.TYPE_PICTURES) {
			hideDuration(holder);
		} else if (MediaPickerActivity.TYPE_VIDEOS == mediaType) {
			showDuration(holder, media.duration);
		}
	}

	private void dispatchItemClick(MediaProvider.Media selectedMedia, View view) {
		if (this.itemClickListener != null) {
			this.itemClickListener.onClick(selectedMedia);
		}
	}

	public interface OnItemClickListener {
		void onClick(MediaProvider.Media selectedMedia);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
			this.itemClickListener = listener;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView thumbnail;
		public TextView duration;
		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			thumbnail = itemView.findViewById(R.id.image);
			duration = itemView.findViewById(R.id.time);
		}
	}

	/**
	 * Only reached for video lists, whose Media come from the constructor that fills duration, so
	 * the Long is not null here.
	 */
	private void showDuration(ViewHolder holder, Long duration) {
		holder.duration.setText(VideoUtils.formatDuration(duration.intValue()));
		holder.duration.setVisibility(View.VISIBLE);
	}

	private void hideDuration(ViewHolder holder) {
		// INVISIBLE keeps the label's space in the cell layout, unlike GONE.
		holder.duration.setVisibility(View.INVISIBLE);
	}

	@Override
	public int getItemCount() {
		return mediaList == null ? 0 : mediaList.size();
	}
}
