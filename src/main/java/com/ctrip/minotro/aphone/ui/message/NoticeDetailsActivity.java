/*
 * Loads one notice by the id in the launching intent and shows its title, date and HTML body.
 * onCreate reads the id and finishes the screen when it is 0. onPostCreate starts the request, and
 * the request's callback hands the response's single entity to showNotice. showNotice fills the
 * title and date views and renders the body in the web view. The body text view is also filled but
 * then hidden. Links tapped in the web view that contain a token placeholder are rewritten with
 * the stored token before loading.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.entity.TendencyInfoEntity;
import com.Hotel.MinoTro.sender.model.response.GetTendencyDetailInfoResponseType;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.annotation.EbkAddTitleBar;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.annotation.EbkTitle;
import com.android.common.utils.StringUtils;
import com.android.common.utils.view.ViewUtils;
import com.android.common.view.webkit.HWebView;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.model.IRetResponse;

@EbkAddTitleBar
@EbkContentViewRes(R.layout.activity_notice_details)
@EbkTitle(R.string.notice_details_title)
public class NoticeDetailsActivity extends EbkBaseActivity {

	/**
	 * noticeId extra key
	 */
	public static final String EXTRA_ID = "Notice_ID";

	@BindView(R.id.noticeTitle_tv)
	TextView mNoticeTitleTv;
	@BindView(R.id.noticeTime_tv)
	TextView mNoticeTimeTv;
	@BindView(R.id.noticeContent_tv)
	TextView mNoticeContentTv;
	@BindView(R.id.noticeContent_web)
	HWebView mContentWeb;
	private int noticeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		noticeId = getExtras().getInt(EXTRA_ID);
		// An id of 0 is treated as no notice to show.
		if (noticeId == 0) {
			finish();
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		// A transparent background lets the layout behind the web view show through, and zoom is
		// off with the largest text size.
		mContentWeb.setBackgroundColor(Color.TRANSPARENT);
		mContentWeb.getSettings().setSupportZoom(false);
		mContentWeb.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
		// Only URL loading and SSL errors change behaviour here; the other overrides just call
		// through to the default.
		mContentWeb.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A link such as "…?t=[token]" has every "[token]" replaced by the stored token
				// and is loaded in this view. Returning true stops the original URL from loading.
				if (url.contains("[token]")) {
					view.loadUrl(url.replace("[token]", Storage.getToken()));
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling means a page with a certificate error is not loaded.
				handler.cancel();
			}
		});
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate runs after onCreate, so noticeId is already set when the request starts.
		loadServiceFlow(false);
	}

	@Override
	public void loadService(boolean refreshUserStatus) {
		super.loadService(refreshUserStatus);
		// Requests the detail of the notice held in noticeId, and the response arrives through the
		// callback below.
		EbkSender.INSTANCE.getTendencyDetailInfo(this,
				noticeId,
				new EbkSenderCallback() {
					@Override
					public boolean onSuccess(Context context, @NonNull IRetResponse resData) {
						// The response is cast to the detail response type, whose tendencyItems
						// field holds a single entity.
						return handleTendencyResponse(context, (GetTendencyDetailInfoResponseType) resData);
					}

					public boolean handleTendencyResponse(Context context, @NonNull GetTendencyDetailInfoResponseType resData) {
						showNotice(resData.tendencyItems);
						return false;
					}
				});
	}

	private void showNotice(TendencyInfoEntity entity) {
		// A null entity leaves every view as it was.
		if (entity == null) {
			return;
		}
		ViewUtils.setText(mNoticeTitleTv, StringUtils.changeNull(entity.title));
		ViewUtils.setText(mNoticeTimeTv, StringUtils.changeNull(entity.createDate));
		Logger.d((Object) entity.getContentHtml());
		ViewUtils.setText(mNoticeContentTv, Html.fromHtml(StringUtils.changeNull(entity.getContentHtml())));
		// The body text view is filled but hidden, so only the web view shows the body.
		ViewUtils.setVisibility(mNoticeContentTv, View.GONE);

		// mContentWeb becomes null once the view binding is cleared, and this check skips the web
		// view in that case.
		if (mContentWeb != null) {
			// Cached data is cleared before the new HTML is loaded.
			mContentWeb.clearCache(true);
			// The raw HTML is loaded with an empty base URL and UTF-8 encoding. Links tapped
			// inside it pass through shouldOverrideUrlLoading above.
			mContentWeb.loadDataWithBaseURL("", entity.getContentHtml(), "", "UTF-8", "");
		}
	}
}
