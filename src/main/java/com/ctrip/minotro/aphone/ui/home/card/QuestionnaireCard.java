/*
 * Home card that shows a questionnaire banner. The constructor inflates the layout, then asks the
 * server for the questionnaire data. On success the callback tells listeners, through an event,
 * whether the card should be shown, and loads the banner image. It also wires a click that opens
 * the first questionnaire in a web page, with the session token added to its URL.
 */
package com.ctrip.minotro.aphone.ui.home.card;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.Hotel.MinoTro.sender.model.response.GetQuestionnaireResponseType;
import com.android.common.app.rx.bus.EbkEventBus;
import com.android.common.imageloader.universalimageloader.core.ImageLoader;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.ui.WebActivity;
import com.ctrip.minotro.aphone.ui.home.event.EbkControlCardsShowEvent;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.model.IRetResponse;

import java.net.URLEncoder;

public class QuestionnaireCard extends LinearLayout {

    private View selfView;
    private Context context;
    private ImageView bannerImage;

    public QuestionnaireCard(Context context) {
        super(context);

        this.context = context;
        // The anonymous callback below refers to the card through this field, because inside that
        // callback "this" is the callback object.
        this.selfView = this;
        bindViews();
        // The request starts as soon as the card is built, so the image view must already be found
        // by bindViews.
        initData();
    }

    private void bindViews() {
        LayoutInflater.from(context).inflate(R.layout.questionnaire_card, this);

        bannerImage = findViewById(R.id.questionnaire_img);
    }

    public void initData() {
        EbkSender.INSTANCE.getQuestionnaireUrl(EbkAppGlobal.getApplicationContext(), new EbkSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse ret) {
                return handleQuestionnaire(context, (GetQuestionnaireResponseType) ret);
            }

            public boolean handleQuestionnaire(Context context, @NonNull GetQuestionnaireResponseType questionnaire) {
                // A blank banner URL posts a hide event and loads no image. A non-blank one posts
                // a show event and loads the banner.
                if (!StringUtils.isNullOrWhiteSpace(questionnaire.indexBannerUrl)) {
                    EbkEventBus.post(new EbkControlCardsShowEvent(selfView, true));
                    ImageLoader.getInstance().displayImage(questionnaire.indexBannerUrl, bannerImage);
                } else {
                    EbkEventBus.post(new EbkControlCardsShowEvent(selfView, false));
                }

                // The listener is set whether or not a banner exists. A click does nothing when
                // the response has no questionnaire entries.
                selfView.setOnClickListener(v -> {
                    if (questionnaire.questionnaire != null && questionnaire.questionnaire.size() > 0) {
                        WebActivity.Params.Builder paramsBuilder = new WebActivity.Params.Builder();
                        paramsBuilder.title(questionnaire.questionnaire.get(0).getTitle());
                        String sToken = null;
                        // The token is URL-encoded because it is appended as a query value. The
                        // URL is expected to already contain a query, since the token is joined
                        // with "&".
                        try {
                            sToken = URLEncoder.encode(EbkSenderHandler.getSToken(), "UTF-8");
                        } catch (Exception e) {
                        }
                        paramsBuilder.url(questionnaire.questionnaire.get(0).getUrl() + "&sToken=" + sToken);
                        // The card's context must be an Activity for this cast to succeed.
                        EbkActivityFactory.openWebActivity((Activity) QuestionnaireCard.this.context, paramsBuilder.build());
                    }
                });

                return false;
            }
        });
    }
}
