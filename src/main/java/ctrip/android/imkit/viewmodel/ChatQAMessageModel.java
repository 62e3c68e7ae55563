/*
 * Builds the display model for an AI robot answer. It reads the suggested-question list and parses
 * the decorate fragments into joined text. It then wraps that text in a Spannable and attaches
 * click handlers to link and image fragments. Span positions come from walking the decorate tree
 * in the same sorted order that produced the joined text. spannableIndex is the running character
 * offset that keeps the two in step. If the decorates yield no text, the plain "answer" field is
 * shown without spans.
 */
package ctrip.android.imkit.viewmodel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.implus.ChatAIQuestion;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.widget.ChatClickableSpan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatQAMessageModel {
    public List<ChatAIQuestion> qasList;
    public List<ChatQADecorate> decorates;
    public String qasTitle;
    public String parseText;
    public Spannable wholeAnswer;
    /**
     * Running offset into wholeAnswer during setSpannableClick. It starts at 0 and is only
     * meaningful within one parse.
     */
    private int spannableIndex;

    /**
     * Returns null only for a null root. Otherwise it returns a model whose lists and wholeAnswer
     * may each be null when the JSON lacks them.
     */
    public static ChatQAMessageModel parseJson(JSONObject rootObject) {
        if (rootObject == null) {
            return null;
        }
        ChatQAMessageModel qaMessageModel = new ChatQAMessageModel();
        JSONObject questionObject = rootObject.optJSONObject("question");
        if (questionObject != null) {
            qaMessageModel.qasTitle = questionObject.optString("title");
            JSONArray array = questionObject.optJSONArray("questions");
            JSONArray qGuids = questionObject.optJSONArray("qGuids");
            if (array != null && array.length() > 0) {
                qaMessageModel.qasList = new ArrayList<ChatAIQuestion>();
                for (int i = 0; i < array.length(); i++) {
                    ChatAIQuestion aiQuestion = new ChatAIQuestion();
                    aiQuestion.questionValue = array.optString(i);
                    // Question texts pair with qGuids by position. If qGuids is missing or
                    // shorter, the extra questions keep the default key.
                    if (qGuids != null && qGuids.length() > i) {
                        aiQuestion.questionKey = qGuids.optString(i);
                    }
                    qaMessageModel.qasList.add(aiQuestion);
                }
            }
        }
        JSONArray decorates = rootObject.optJSONArray("decorates");
        ChatQADecorate decorate = ChatQADecorate.parseJson(null, decorates);
        if (decorate != null) {
            qaMessageModel.decorates = decorate.decorates;
            qaMessageModel.parseText = decorate.text;
        }
        // The spans are applied only when parseText is present. The fallback answer gets plain
        // text with no click handling.
        if (!TextUtils.isEmpty(qaMessageModel.parseText)) {
            qaMessageModel.wholeAnswer = new SpannableString(qaMessageModel.parseText);
            qaMessageModel.setSpannableClick(decorate);
        } else {
            String answer = rootObject.optString("answer");
            if (!TextUtils.isEmpty(answer)) {
                qaMessageModel.wholeAnswer = new SpannableString(answer);
            }
        }
        LogUtil.d("IMRobot", "wholeText : " + qaMessageModel.wholeAnswer + "/parseText : " + qaMessageModel.parseText + "/spannableIndex : " + qaMessageModel.spannableIndex);
        return qaMessageModel;
    }

    /**
     * Depth-first walk that mirrors the concatenation order in ChatQADecorate.parseJson. A node
     * with a click URL gets one span over its whole text, and its children are not visited. A node
     * with children recurses into them. A leaf only advances the offset. For example, leaf "Hi "
     * then linked node "here" moves the offset from 0 to 3 and spans [3,7).
     */
    private void setSpannableClick(final ChatQADecorate decorate) {
        if (decorate == null) {
            return;
        }
        // Returns without advancing the offset when the node's range would run past the text, so
        // later nodes are not mapped either.
        if (wholeAnswer == null || wholeAnswer.toString().length() < (spannableIndex + decorate.text.length())) {
            // text does not cover this decorate's range
            return;
        }
        if (!TextUtils.isEmpty(decorate.clickUrl)) {
            ChatClickableSpan clickableSpan = new ChatClickableSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "SwitchAgent" URL is not opened. Instead it posts a question event with
                    // key "AGENT", so the chat handles it as a request for a human agent. Every
                    // other URL opens through ChatH5Util.
                    if (TextUtils.equals(decorate.clickUrl, "SwitchAgent")) {
                        ChatAIQuestion aiQuestion = new ChatAIQuestion();
                        aiQuestion.questionKey = "AGENT";
                        aiQuestion.questionValue = "转人工";
                        //跳转到人工坐席
                        EventBusManager.post(new AIChatQuestionEvent(aiQuestion));
                    } else {
                        ChatH5Util.openUrl(v.getContext(), decorate.clickUrl, null);
                    }
                }
            });
            wholeAnswer.setSpan(clickableSpan, spannableIndex, spannableIndex + decorate.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableIndex += decorate.text.length();
        } else {
            List<ChatQADecorate> decorates = decorate.decorates;
            if (decorates != null && decorates.size() > 0) {
                for (ChatQADecorate chatQADecorate : decorates) {
                    setSpannableClick(chatQADecorate);
                }
            } else {
                spannableIndex += decorate.text.length();
            }
        }
    }
}
