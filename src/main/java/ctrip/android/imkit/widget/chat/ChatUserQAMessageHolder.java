/*
 * Shows a robot answer whose text links can be tapped, followed by a list of suggested questions
 * built fresh on each bind. The answer text comes from the JSON "title", or from the wholeAnswer
 * parsed out of "ext" by ChatQAMessageModel when that is present. Each question row posts an
 * AIChatQuestionEvent when tapped.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import ctrip.android.imkit.implus.ChatAIQuestion;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.viewmodel.ChatQAMessageModel;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * A robot answer with suggested questions: the answer (its links tappable), then the questions' title and each
 * question, which a tap asks the robot (AIChatQuestionEvent).
 */
public class ChatUserQAMessageHolder extends BaseChatUserMessageHolder {
    private TextView text;
    /**
     * Holds the questions' title and the question rows; it is emptied and refilled on every bind.
     */
    private LinearLayout questions;

    public ChatUserQAMessageHolder(Context context, boolean isSelf) {
        super(context, isSelf);
    }

    @Override
    protected View createContentView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        text = new TextView(context);
        text.setTextSize(15);
        // The shared movement method runs links but leaves other touches to the bubble.
        text.setMovementMethod(LinkTextViewMovementMethod.getInstance());
        questions = new LinearLayout(context);
        questions.setOrientation(LinearLayout.VERTICAL);
        content.addView(text);
        content.addView(questions);
        return content;
    }

    @Override
    protected void bindContent(ImkitChatMessage message, IMMessageContent content) {
        CharSequence shown = "";
        ChatQAMessageModel model = null;
        if (content instanceof IMCustomMessage) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(((IMCustomMessage) content).getContent());
                shown = json.optString("title", "");
                // The suggested questions and full answer come from the "ext" object; a parse
                // failure leaves the model null.
                model = ChatQAMessageModel.parseJson(json.optJSONObject("ext"));
            } catch (Exception ignored) {
                // not JSON
            }
        }
        if (model != null && model.wholeAnswer != null) {
            // A full answer, when present, replaces the title text.
            shown = model.wholeAnswer;
        }
        text.setText(shown);
        // An empty answer hides the text view, so no blank line sits above the questions.
        text.setVisibility(shown.length() > 0 ? View.VISIBLE : View.GONE);
        // Rows from an earlier bind are removed first, because this holder is reused for other
        // messages.
        questions.removeAllViews();
        if (model == null || model.qasList == null) {
            // With no question list, neither the title nor any rows are added.
            return;
        }
        TextView title = new TextView(text.getContext());
        title.setText(model.qasTitle);
        questions.addView(title);
        for (final ChatAIQuestion question : model.qasList) {
            TextView item = new TextView(text.getContext());
            item.setTextSize(15);
            item.setTextColor(Color.rgb(0x00, 0x86, 0xf6));
            item.setText(question.questionValue);
            // Each row posts its own question, captured by the lambda, so taps never mix up
            // questions.
            item.setOnClickListener(v -> EventBusManager.post(new AIChatQuestionEvent(question)));
            questions.addView(item);
        }
    }
}
