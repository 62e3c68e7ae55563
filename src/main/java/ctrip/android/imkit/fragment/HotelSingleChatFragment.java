/*
 * Turns the generic single-chat screen into a hotel chat. onCreate reads the hotel title, hotel id
 * and order id from a JSON string in the arguments. onActivityCreated then shows that title, puts
 * the input bar in robot mode, hides the settings view and shows an announcement panel. The
 * panel's collapsed state is one boolean: it is loaded from SharedPreferencesUtil when the view is
 * ready, applied by initAnnounceState, and flipped and saved by setAnnounceState on each tap of
 * the close icon. The order and VoIP entrances are switched off, and avatar taps are ignored.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.ShowAnnounceConfig;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelSingleChatFragment extends SingleChatFragment {

    private String hotelTitle;
    private String hotelOrderId;
    private String hotelId;
    private TextView announceContent;
    private ImageView announceClose;
    /**
     * True means the announcement is collapsed to one line and the close icon is turned 180
     * degrees. It is loaded from preferences before initAnnounceState reads it.
     */
    private boolean announceClosed;
    /**
     * There is one key for every hotel chat, so collapsing the announcement in one conversation
     * also shows it collapsed in the next.
     */
    private String ANNOUNCE_CLOSED = "hotel_announce_closed";

    public static HotelSingleChatFragment newInstance(Bundle bundle) {
        HotelSingleChatFragment fragment = new HotelSingleChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The empty default makes a missing key skip parsing, and the three hotel fields then
            // stay null.
            String extra = bundle.getString("extraJsonStr", "");
            if (!TextUtils.isEmpty(extra)) {
                try {
                    // If the string is not valid JSON, this constructor throws before any field is
                    // assigned, so all three fields stay null.
                    JSONObject extraJson = new JSONObject(extra);
                    // optString returns an empty string for an absent key, so a JSON object
                    // without "orderId" leaves hotelOrderId empty rather than null.
                    hotelTitle = extraJson.optString("hotelTitle");
                    hotelId = extraJson.optString("hotelId");
                    hotelOrderId = extraJson.optString("orderId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is null here when the arguments carried no extra JSON.
        updateTitleText(hotelTitle);
        if(null != chatMessageInputBar){
			chatMessageInputBar.setRobotMode(true);
		}
        settingView.setVisibility(View.GONE);
        View announceView = $(getView(), R.id.hotel_announce_stub);
        announceView.setVisibility(View.VISIBLE);
        announceContent = (TextView) announceView.findViewById(R.id.announce_content);
        announceClose = (ImageView) announceView.findViewById(R.id.announce_close);
        // This must run before initAnnounceState, which chooses the line count and icon rotation
        // from this flag.
        announceClosed = SharedPreferencesUtil.getCPBoolean(ANNOUNCE_CLOSED, false);
        initAnnounceState();
        announceClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAnnounceState();
            }
        });
        LogUtil.d("HotelSingle", "hasOnclickListener = " + announceView.hasOnClickListeners());
    }

    private void initAnnounceState() {
        // bizType is turned into a string for the lookup. When no announcement text is returned,
        // the text already in the layout is left unchanged.
        String content = ShowAnnounceConfig.checkAnnouncement(bizType + "");
        if (!TextUtils.isEmpty(content)) {
            announceContent.setText(content);
        }
        announceContent.setMaxLines(announceClosed ? 1 : Integer.MAX_VALUE);
        announceClose.setRotation(announceClosed ? 180 : 0);
    }

    /**
     * The line count is chosen from the old flag and the rotation from the new one, so both end up
     * matching the new state. Both collapsing and expanding are written to preferences.
     */
    private void setAnnounceState() {
        if (announceClosed) {
            announceContent.setMaxLines(Integer.MAX_VALUE);
        } else {
            announceContent.setMaxLines(1);
        }
        announceClosed = !announceClosed;
        SharedPreferencesUtil.putCPBoolean(ANNOUNCE_CLOSED, announceClosed);
        announceClose.setRotation(announceClosed ? 180 : 0);
    }

    @Override
    protected boolean needOrderEntrance() {
        return false;
    }

    @Override
    protected boolean needVoIPEntrance() {
        return false;
    }

    /**
     * The empty body makes avatar taps do nothing in hotel chats.
     */
    @Override
    public void onAvatarClick(ImkitChatMessage message, boolean isMine, ImageView imageView) {
    }
}
