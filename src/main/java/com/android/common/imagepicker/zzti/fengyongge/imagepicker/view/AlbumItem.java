/*
 * One row of an album list: the constructor inflates the album layout into this LinearLayout and
 * keeps its four child views, and update copies an AlbumModel's cover path, name, photo count and
 * checked flag into them through the individual setters.
 */
package com.android.common.imagepicker.zzti.fengyongge.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.imageloader.universalimageloader.core.ImageLoader;
import com.android.common.imagepicker.zzti.fengyongge.imagepicker.model.AlbumModel;
import com.android.common.universalimageloader.R;

public class AlbumItem extends LinearLayout {

	private ImageView albumImage;
	private ImageView checkIcon;
	private TextView nameText, countText;

	public AlbumItem(Context context) {
		this(context, null);
	}

	public AlbumItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AlbumItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.imagepicker_layout_album, this, true);

		albumImage = (ImageView) findViewById(R.id.iv_album_la);
		checkIcon = (ImageView) findViewById(R.id.iv_index_la);
		nameText = (TextView) findViewById(R.id.tv_name_la);
		countText = (TextView) findViewById(R.id.tv_count_la);
	}

	public void setAlbumImage(String path) {
		String uriPath = "file://" + path;
		
		ImageLoader.getInstance().displayImage(uriPath, albumImage);
	}

	public void update(AlbumModel album) {
		setAlbumImage(album.getRecent());
		setName(album.getName());
		setCount(album.getCount());
		isCheck(album.isCheck());
	}

	public void setName(CharSequence name) {
		nameText.setText(name);
	}

	public void setCount(int count) {
		// Shows the count as hint text with a suffix appended, so 12 displays as 12张.
		countText.setHint(count + "张");
	}

	public void isCheck(boolean isCheck) {
		if (isCheck) {
			checkIcon.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so an unchecked row gives up the icon's space.
			checkIcon.setVisibility(View.GONE);
		}
	}

}
