/*
 * Hosts every chat page in a single activity. Static starters put a page ordinal and chat
 * arguments into an Intent. onCreate checks login, reads those extras back, picks a fragment by
 * page and business type, and adds it. Fragments report through setCurrentFragment and
 * removeCurrentFragment, which keep a stack of earlier fragments: back goes first to the current
 * fragment, then pops, and finishes the activity once the stack is empty. Volume keys go to the
 * chat audio player, and photos from the image picker are posted as an event.
 */
package ctrip.android.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import ctrip.android.imkit.contract.BackHandlerInterface;
import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.dependent.ChatShareModel;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.fragment.AIGroupChatFragment;
import ctrip.android.imkit.fragment.BaseFragment;
import ctrip.android.imkit.fragment.BasePresenterFragment;
import ctrip.android.imkit.fragment.BizChatListFragment;
import ctrip.android.imkit.fragment.BizSingleChatFragment;
import ctrip.android.imkit.fragment.BnBSingleChatFragment;
import ctrip.android.imkit.fragment.CSGroupChatFragment;
import ctrip.android.imkit.fragment.CarSingleChatFragment;
import ctrip.android.imkit.fragment.ChatSettingFragment;
import ctrip.android.imkit.fragment.GroupChatFragment;
import ctrip.android.imkit.fragment.GroupChatSettingFragment;
import ctrip.android.imkit.fragment.ShareListFragment;
import ctrip.android.imkit.manager.ChatDetailStartManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.manager.FragmentExChangeManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.viewmodel.events.ActionChooseImageEvent;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

import java.util.ArrayList;
import java.util.Stack;

public class ChatActivity extends BaseActivity implements BackHandlerInterface {

    /**
     * Holds a PAGE ordinal that onCreate turns back into a page with PAGE.values().
     */
    private static final String EXTRA_GOTO_PAGE = "goto_page";

    /**
     * Fragments that were current before the present one; the current fragment itself is not on
     * the stack.
     */
    private Stack<BaseFragment> fragmentsStacks = new Stack<>();
    protected BaseFragment currentFragment;

    /**
     * The order of constants matters because intents carry ordinals. UNKNOWN sits at 0, which is
     * what a missing extra yields, and it falls to the default branch in onCreate.
     */
    public enum PAGE {
        UNKNOWN, CHAT_LIST, CHAT_SINGLE, CHAT_GROUP, CHAT_SINGLE_SETTING, CHAT_GROUP_SETTING, CHAT_SHARE_LIST, CHAT_PERSON_DETAIL
    }

    public static void start(final Context context, final PAGE goPage) {
        final Intent intent = getRealIntent(context);
        intent.putExtra(EXTRA_GOTO_PAGE, goPage.ordinal());
        getRealContext(context).startActivity(intent);
    }

    private static Intent getRealIntent(final Context context) {
        Intent intent;
        // An Activity can launch into its own task; otherwise the application context is used, and
        // that needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context != null && context instanceof Activity) {
            intent = new Intent(context, ChatActivity.class);
        } else {
            final Context applicationContext = BaseContextUtil.getApplicationContext();
            intent = new Intent(applicationContext, ChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static Context getRealContext(final Context context) {
        // Pairs with getRealIntent: a null context is replaced by the application context that the
        // NEW_TASK intent was built for.
        return context == null ? BaseContextUtil.getApplicationContext() : context;
    }

    public static void startChatDetail(final Context context, final String id, final int bizType, final ConversationType chatType) {
        startChatPage(context, id, bizType, chatType, new Bundle());
    }

    /**
     * Adds the raw JSON and AI flag to the extras before the common launch path.
     */
    public static void startChatDetailFromExtBus(final Context context, final String id, final int bizType, final ConversationType chatType, final String json, boolean currentAI) {
        final Bundle bundle = new Bundle();
        bundle.putString("extraJsonStr", json);
        bundle.putBoolean("chatCurrentAI", currentAI);
        startChatPage(context, id, bizType, chatType, bundle);
    }

    /**
     * Builds the intent without starting it. Any conversation type other than CHAT is marked as AI
     * and opens the group page.
     */
    public static Intent BuildIntent(final Context context, final String id, final int bizType, final ConversationType chatType) {
        Intent intent = getRealIntent(context);
        Bundle bundle = new Bundle();
        bundle.putBoolean("chatCurrentAI", chatType != ConversationType.CHAT);
        bundle.putString("chatId", id);
        bundle.putInt("chatBizType", bizType);
        intent.putExtras(bundle);
        intent.putExtra(EXTRA_GOTO_PAGE,chatType == ConversationType.CHAT ? PAGE.CHAT_SINGLE.ordinal() :PAGE.CHAT_GROUP.ordinal() );
        return intent;
    }

    public static void startEbkChatDetailFromCov(final Context context,
                                            final ConversationType conversationType,
                                            final ChatListModel chatScheme,
                                            final ChatDetailStartManager.StartOption option,
                                            final int chatBizType) {
        // The scheme's partner id becomes the chat id, and the scheme's own business type is the
        // one passed on.
        startChatDetailFromCov(context, chatScheme.getPartnerId(), chatScheme.getTitle(),
                chatScheme.getConversationBizType(),
                conversationType, option.sceneType,
                option.knowledgeType, option.userProfile);
    }

    public static void startChatDetailFromCov(final Context context, final String id, final String title, final int bizType,
                                              final ConversationType chatType, int sceneType, int knowledgeType, String userProfile) {
        final Bundle bundle = new Bundle();
        bundle.putString("chatTitle", title);
        bundle.putInt("chatSceneType", sceneType);
        bundle.putInt("chatKnowledgeType", knowledgeType);
        bundle.putString("chatUserProfile", userProfile);
        // Only GROUP_CHAT sets the AI flag here.
        bundle.putBoolean("chatCurrentAI", chatType == ConversationType.GROUP_CHAT);
        startChatPage(context, id, bizType, chatType, bundle);
    }

    /**
     * Business-side entry: it always opens as GROUP_CHAT and marks fromBu so the fragment can tell
     * the origin.
     */
    public static void startChatDetailFromBU(final Context context,
                                             final String id,
                                             final String title,
                                             final int bizType,
                                             final String threadId,
                                             final String questionName,
                                             final String questionKey,
                                             final String question,
                                             final boolean currentAI, int sceneType, int knowledgeType, String userProfile) {
        final Bundle bundle = new Bundle();
        bundle.putString("chatTitle", title);
        bundle.putString("chatThreadId", threadId);
        bundle.putBoolean("chatCurrentAI", currentAI);
        bundle.putString("chatAIQuestionValue", questionName);
        bundle.putString("chatAIQuestionKey", questionKey);
        bundle.putString("chatAIQuestionParam", question);
        bundle.putBoolean("fromBu", true);
        bundle.putInt("chatSceneType", sceneType);
        bundle.putInt("chatKnowledgeType", knowledgeType);
        bundle.putString("chatUserProfile", userProfile);
        startChatPage(context, id, bizType, ConversationType.GROUP_CHAT, bundle);
    }

    /**
     * Same as the overload above, plus an extraParams string.
     */
    public static void startChatDetailFromBU(final Context context,
                                             final String id,
                                             final String title,
                                             final int bizType,
                                             final String threadId,
                                             final String questionName,
                                             final String questionKey,
                                             final String question,
                                             final boolean currentAI, int sceneType, int knowledgeType, String userProfile, String extraParams) {
        final Bundle bundle = new Bundle();
        bundle.putString("chatTitle", title);
        bundle.putString("chatThreadId", threadId);
        bundle.putBoolean("chatCurrentAI", currentAI);
        bundle.putString("chatAIQuestionValue", questionName);
        bundle.putString("chatAIQuestionKey", questionKey);
        bundle.putString("chatAIQuestionParam", question);
        bundle.putBoolean("fromBu", true);
        bundle.putInt("chatSceneType", sceneType);
        bundle.putInt("chatKnowledgeType", knowledgeType);
        bundle.putString("chatUserProfile", userProfile);
        bundle.putString("extraParams", extraParams);
        startChatPage(context, id, bizType, ConversationType.GROUP_CHAT, bundle);
    }

    public static void startChatDetailFromAIPage(final Context context,
                                                 final String id,
                                                 final int bizType) {
        final Bundle bundle = new Bundle();
        // An empty bundle, so only chat id and business type reach the page.
        startChatPage(context, id, bizType, ConversationType.GROUP_CHAT, bundle);
    }



    public static void startChatPage(final Context context, final String id, final int bizType,
                                     final ConversationType conversationType, Bundle bundle) {
        Intent intent = getRealIntent(context);
        // Every conversation type except CHAT opens the group page.
        intent.putExtra(EXTRA_GOTO_PAGE,
                conversationType == ConversationType.CHAT ? PAGE.CHAT_SINGLE.ordinal()
                        : PAGE.CHAT_GROUP.ordinal());

        if (bundle == null) {
            bundle = new Bundle();
        }
        // Written last, so these overwrite any chatId or chatBizType already in the caller's
        // bundle.
        bundle.putString("chatId", id);
        bundle.putInt("chatBizType", bizType);
        intent.putExtras(bundle);
        getRealContext(context).startActivity(intent);
    }


    public static void startSharePage(final Context context, ChatShareModel chatShareModel) {
        // Unlike the other starters, this uses the given context as is, with no
        // application-context fallback or NEW_TASK flag.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_GOTO_PAGE, PAGE.CHAT_SHARE_LIST.ordinal());

        // onCreate reads these four extras back in the CHAT_SHARE_LIST case.
        intent.putExtra("im_share_title", chatShareModel.getTitle());
        intent.putExtra("im_share_content", chatShareModel.getMessage());
        intent.putExtra("im_share_image_url", chatShareModel.getImageUrl());
        intent.putExtra("im_share_webpage_url", chatShareModel.getWebpageUrl());
        context.startActivity(intent);
    }

    public static void startGroupSettingPage(final Context context, final String id) {
        Intent intent = getRealIntent(context);
        // The settings page gets only the chat id.
        intent.putExtra(EXTRA_GOTO_PAGE, PAGE.CHAT_GROUP_SETTING.ordinal());
        Bundle extras = new Bundle();
        extras.putString("chatId", id);
        intent.putExtras(extras);
        getRealContext(context).startActivity(intent);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("imkit activity create start");
        //校验登录
        if (!ChatUserManager.isLogin()) {
            ChatUserManager.jumpToLogin(this);
            return;
        }
        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        updateUserInfo();
        // Kept for pages without a case of their own, such as UNKNOWN or CHAT_PERSON_DETAIL.
        BasePresenterFragment fragment = new BizChatListFragment();
        // A missing extra gives 0, which is UNKNOWN.
        final PAGE page = PAGE.values()[intent.getIntExtra(EXTRA_GOTO_PAGE, 0)];
        final int chatBizType = intent.getIntExtra("chatBizType", 0);
        final String chatId = intent.getStringExtra("chatId");
        switch (page) {
            case CHAT_LIST:
                fragment = new BizChatListFragment();
                break;
            case CHAT_SINGLE:
                // Business type 108 opens the car chat and 5 opens the BnB chat; every other type,
                // 114 included, opens BizSingleChatFragment.
                if (chatBizType == 108) {
                    fragment = CarSingleChatFragment.newInstance(intent.getExtras());
                } else if (chatBizType == 5) {
                    fragment = BnBSingleChatFragment.newInstance(intent.getExtras());
                } else if (chatBizType == 114) {
                    fragment = BizSingleChatFragment.newInstance(intent.getExtras());
                } else {
                    fragment = BizSingleChatFragment.newInstance(intent.getExtras());
                }
                break;
            case CHAT_GROUP:
                // 1110 and 1302 open the CS group chat. 1302 is checked before the 1300–1399
                // range, so it never gets the AI fragment. For example, 1305 opens
                // AIGroupChatFragment and 1400 opens GroupChatFragment.
                if (chatBizType == 1110) {
                    fragment = CSGroupChatFragment.newInstance(intent.getExtras());
                } else if (chatBizType == 1302) {
                    fragment = CSGroupChatFragment.newInstance(intent.getExtras());
                } else if (chatBizType >= 1300 && chatBizType <= 1399) {
                    fragment = AIGroupChatFragment.newInstance(intent.getExtras());
                } else {
                    fragment = GroupChatFragment.newInstance(intent.getExtras());
                }
                break;
            case CHAT_SINGLE_SETTING:
                // Settings pages are built from the chat id alone, not the full extras.
                fragment = ChatSettingFragment.newInstance(chatId);
                break;
            case CHAT_GROUP_SETTING:
                fragment = GroupChatSettingFragment.newInstance(chatId);
                break;
            case CHAT_SHARE_LIST:
                String title = intent.getStringExtra("im_share_title");
                String message = intent.getStringExtra("im_share_content");
                String imageUrl = intent.getStringExtra("im_share_image_url");
                String webPageUrl = intent.getStringExtra("im_share_webpage_url");
                // The constructor takes the web page URL before the image URL, the reverse of the
                // order the extras are read in.
                final ChatShareModel chatShareModel = new ChatShareModel(title, message, webPageUrl, imageUrl);
                fragment = ShareListFragment.newInstance(null, ShareListFragment.ShareType.SHARE, chatShareModel, null);
                break;
            default:
                break;
        }
        addFragment(fragment);
        LogUtil.e("imkit activity create end");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("imkit activity resume end");
    }

    @Override
    public void setCurrentFragment(BaseFragment fragment) {
        // A fragment that is already current or already stacked is ignored, so the stack never
        // holds duplicates. For example: A is current, then setting B gives stack [A] with B
        // current, and setting A again does nothing.
        if (currentFragment != fragment && !fragmentsStacks.contains(fragment)) {
            if (currentFragment != null) {
                fragmentsStacks.push(currentFragment);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public void removeCurrentFragment(BaseFragment fragment, boolean removeTargetFragment) {
        // With nothing stacked, the fragment being removed is the last page, so the activity
        // finishes instead of removing it.
        if (fragmentsStacks.size() == 0) {
            finish();
            return;
        }
        if (currentFragment == fragment) {
            // The stack only pops when the fragment being removed is the current one; removing any
            // other fragment leaves the stack as it is.
            currentFragment = fragmentsStacks.isEmpty() ? null : fragmentsStacks.pop();
        }
        // When false, the caller removes the fragment from the fragment manager itself.
        if (removeTargetFragment) {
            FragmentExChangeManager.removeFragment(getSupportFragmentManager(), fragment);
        }
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void onBackPressed() {
        if (currentFragment == null) {
            super.onBackPressed();
            return;
        }
        // A fragment returns true when it handled back itself. Trace: B is current with stack [A];
        // back removes B and makes A current with an empty stack; the next back finishes the
        // activity.
        if (!currentFragment.onBackPressed()) {
            removeCurrentFragment(currentFragment, true);
        }
    }

    private void updateUserInfo() {
        ChatUserManager.updateLoginUserInfo();
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        LogUtil.e("------onContextItemSelected");
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed and routed to the chat player instead of the system volume.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                CTChatPlayerManager.getInstance(this).raiseVolume();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                CTChatPlayerManager.getInstance(this).lowerVolume();
                return true;
            case KeyEvent.KEYCODE_BACK: {
                // Back is sent through the fragment-aware onBackPressed above.
                onBackPressed();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results with data are handled, and an empty photo list posts nothing; super
        // still runs for every result.
        if (requestCode == ChatImageManager.REQUEST_CODE && data != null) {
            ArrayList windowImages = (ArrayList) data.getSerializableExtra("photos");
            if (windowImages != null && windowImages.size() > 0) {
                EventBusManager.post(new ActionChooseImageEvent(windowImages));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
