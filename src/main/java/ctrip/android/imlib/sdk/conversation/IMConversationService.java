package ctrip.android.imlib.sdk.conversation;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.listener.IMConversationManagerListener;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.search.IMMsgIndexRecord;

import java.util.List;

/**
 * Conversation and message operations. Many come in two forms: a synchronous one returning the
 * result, and an asynchronous one delivering it through IMResultCallBack, such as
 * searchAllMessages and searchAllMessagesAsync. fetchConversationList is overloaded; one form also
 * takes a conversationId. Conversation types are passed as int in some methods and as
 * ConversationType in the search methods; ConversationType.getValue and typeOfValue convert
 * between the two.
 */
public interface IMConversationService {

    /**
     * 获取所有的会话，
     * @param IsExcludeBlock 是否排除免打扰的会话
     * @return List<IMConversation>
     */
	List<IMConversation> allConversations(boolean IsExcludeBlock);

    /**
     * 获取所有的会话数目
     * @return int
     */
	int allConversationCount();

    /**
     * 获取所有未读消息数目
     * @return int
     */
	int allUnreadMessageCount(boolean containBlock);
	
	/**
	 * 根据conversationId和type获取未读消息数目（排除免打扰的会话）
	 * @param conversationId
	 * @param type
	 * @return int
	 */
	int allUnreadMessageCountWithoutBlock(String conversationId, int type);

    /**
     * 根据conversationId获取当前conversation的详细信息。
     * @param conversationId
     * @param isNeedRefresh 是否需要刷新
     * @return {@link IMConversation}
     */
	IMConversation converstaionInfo(final String conversationId,final boolean isNeedRefresh);

    /**
     * 获取当前conversation的详细信息。
     * @param conversationId
     * @param isNeedRefresh 是否需要刷新
     * @param callBack 回调。
     */
	void fetchConversationInfo(final String conversationId,final boolean isNeedRefresh,final IMResultCallBack<IMConversation> callBack);

	/**
	 * 获取所有的会话，
	 * @param isNeedRefresh 是否需要刷新
	 * @param type
	 * @param callBack
	 */
	void fetchConversationList(String conversationId,int type,boolean isNeedRefresh,IMResultCallBack<List<IMConversation>> callBack);

	/**
	 * 获取所有的会话，
	 * @param isNeedRefresh 是否需要刷新
	 * @param callBack
	 */
	void fetchConversationList(int type,boolean isNeedRefresh,IMResultCallBack<List<IMConversation>> callBack);

	/**
	 * 获取特殊会话列表
	 * @param isNeedRefresh 是否需要刷新
	 * @param callBack
	 */
	void fetchSpecialConversationList(int type,boolean isNeedRefresh,IMResultCallBack<List<IMConversation>> callBack);

	/**
	 * 添加会话监听
	 * @param listener 监听器
	 * @param conversationId 需要监听的会话ID 
	 */
	public void addConversationListener(IMConversationManagerListener listener,String conversationId);

	/**
	 * 删除会话监听
	 * @param listener 监听器
	 * @param conversationId 需要删除的会话ID
	 */
	public void removeConversationListener(IMConversationManagerListener listener,String conversationId);

	/**
	 * 删除远端会话
	 * @param conversationId
	 * @param isAllDeleted 是否删除所有会话
	 * @param callBack
     */
	public void deleteRemoteConversation(String conversationId, boolean isAllDeleted, IMResultCallBack callBack);

	/**
	 * 将该会话下的所有未读消息，设置成已读。并且发送已读回执。
	 * @param conversationId
	 * @param resultCallBack
	 * @param sendReceipt  是否需要发送回执
     */
	public void markLocalMessagesReadInConversation(String conversationId, IMResultCallBack resultCallBack, boolean sendReceipt);
	
	/**
	 * 设置会话免打扰
	 * @param conversationId 
	 * @param blockTargetId 被禁用的用户ID
	 * @param isUnblock 是否解除禁用 
	 * @param resultCallBack
	 */
	void muteConversation(String conversationId, String blockTargetId, boolean isUnblock, IMResultCallBack resultCallBack);
	
	/**
	 * 异步搜索所有会话中的消息
	 * @param keyWords
	 * @param limit
	 * @param callback
	 */
	void searchAllMessagesAsync(String keyWords, int limit,IMResultCallBack<List<IMMsgIndexRecord>> callback);
	
	/**
	 * 异步搜索指定会话中的消息
	 * @param keyWords
	 * @param conversationId
	 * @param conversationType
	 * @param limit
	 * @param callback
	 */
	void searchMessagesAsync(String keyWords, String conversationId, ConversationType conversationType, int limit, IMResultCallBack<List<IMMsgIndexRecord>> callback);
	
	/**
	 * 在指定会话中搜索消息
	 * @param keyWords
	 * @param conversation
	 * @param initMessage
	 * @param limit
	 * @param callback
	 */
	void searchMessagesByUid(String keyWords, IMConversation conversation, IMMessage initMessage, int limit, IMResultCallBack<List<IMMessage>> callback);

	/**
	 * 搜索所有会话中的消息
	 * @param keyWords
	 * @param limit
	 */
	List<IMMsgIndexRecord> searchAllMessages(String keyWords, int limit);

	/**
	 * 搜索指定会话中的消息
	 * @param keyWords
	 * @param conversationId
	 * @param conversationType
	 * @param limit
	 */
	List<IMMsgIndexRecord> searchMessages(String keyWords, String conversationId, ConversationType conversationType, int limit);
	
	/**
	 * 获取会话中的未读消息数目
	 * @return int
	 */
	int unReadMessageCountInConversation(String conversationId);

    /**
     * 保存消息到本地
     * @param callBack : 回调。
     */
    public void saveMessageToLocal(IMMessage message, IMResultCallBack callBack, boolean isInsert);

    /**
     * 获取会话中的最新消息
     * @param count：本次取的消息条数上限
     * @param callBack
    */
	public void fetchLatestMessagesInConversation(String conversationId, int count,IMResultCallBack<List<IMMessage>> callBack);

	/**
	 * 查找指定id会话中的最新消息
	 * @param conversationId:会话id
	 * @param count
	 * @param resultCallBack
	 */
	public void latestMessagesInConversation(String conversationId,int count ,IMResultCallBack<List<IMMessage>> resultCallBack );

	/**
	 * 
	 * @param conversationId
	 * @param initMessage：初始化位置的消息，null为最新位置消息，否则为最旧的message
	 *  负数为最新消息的负向推移方向获取，正数则从旧消息往新消息方向。
	 * @param count：本次取的消息条数上限
	 */
	List<IMMessage> messagesInConversation(String conversationId, IMMessage initMessage, int count);

	/**
	 * 获取会话中的历史消息
	 */
	public void fetchHistoryMessagesInConversation(String conversationId, IMMessage message, int count, IMResultCallBack<List<IMMessage>> callBack);

	/**
	 * 会话中是否有消息
	 * @param conversationId
	 * @param resultCallBack
     */
	public void hasMessagesInConversation(String conversationId, final IMResultCallBack<Boolean> resultCallBack);

	/**
	 * 删除本地数据库中消息
	 * @param message
	 * @return boolean
	 */
	public boolean deleteMessage(IMMessage message);

	/**
	 * 删除本地会话
	 * @param conversationId
	 * @param isDeleteMessage 是否同时删除消息
	 * @return boolean
	 */
	public boolean deleteLocalConversation(String conversationId, boolean isDeleteMessage);

	/**
	 * 会话中是否有@我消息
	 * @param conversationId
	 * @return boolean
	 */
	public boolean hasUnReadAtMeMessageInConversation(String conversationId);


	/**
	 * 发送已读回执请求
	 */
	public void sendReadReceiptRequest(String conversationId,IMResultCallBack resultCallBack);


	/**
	 *更新消息内部的播放状态
	 */
	public boolean updateMessageLocalExtStatusInConversation(String conversationId, IMMessage message, MessagePlayStatus messagePlayStatus);

	/**
	 * Returns nothing, so a caller cannot tell from this call whether the insert took effect.
	 */
	public void insertConversation(IMConversation conversationInfo);

	/**
	 * Returns a bare int that is not tied to any enum in the constant package.
	 */
	public int getSyncStatus();

	/**
	 * Looks up thread information by threadUid; the result arrives only through the callback.
	 */
	public void fetchThreadInfo(String threadUid, IMResultCallBack<IMThreadInfo> resultCallBack);

	/**
	 * Keyed by conversationId rather than a thread uid; the result arrives only through the
	 * callback.
	 */
	public void latestMessageThreadInfoInConversation(String conversationId, IMResultCallBack<IMThreadInfo> resultCallBack);
}
