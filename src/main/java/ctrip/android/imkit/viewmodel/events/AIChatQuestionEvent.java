package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.implus.ChatAIQuestion;

/**
 * A suggested question was tapped: send it to the robot.
 */
public class AIChatQuestionEvent {
    public final ChatAIQuestion question;

    public AIChatQuestionEvent(ChatAIQuestion question) {
        this.question = question;
    }
}
