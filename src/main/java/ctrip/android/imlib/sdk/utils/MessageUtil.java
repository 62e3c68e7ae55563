/*
 * Converts chat message content objects to and from the body strings sent over XMPP. When sending,
 * getXmppMessageBody picks a builder by the content's runtime class, and that builder writes the
 * fields as JSON text; getXmppMessageType gives the matching type code. When receiving,
 * getIMMessageContent takes a body and a numeric type string and rebuilds a content object, and
 * stringVaueOfMsgType maps a content object back to that type string. Audio URLs have their suffix
 * swapped to .aac when sending and to .amr when parsing. The class holds no state, and the
 * predicates at the end read only each message's content, direction and status.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.model.IMUnSupportMessage;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtil {
    /**
     * Returns null when the message is null, when its content matches none of the listed classes,
     * or when a builder throws, because every exception is caught below. isSend is passed to the
     * text, custom and audio builders, where it picks the outgoing form of the body.
     */
    public static String getXmppMessageBody(IMMessage message, boolean isSend) {
        String xmppMessage = null;
        try {
            if (message != null) {
                IMMessageContent messageContent = message.getContent();
                if (messageContent instanceof IMTextMessage) {
                    // Sending uses getText, while other callers get getContent, so the two getters
                    // can give different strings for the same text message.
                    xmppMessage = isSend ? ((IMTextMessage) messageContent).getText() : ((IMTextMessage) messageContent).getContent();
                } else if (messageContent instanceof IMImageMessage) {
                    xmppMessage = assembleXmppImageMessageBody(((IMImageMessage) messageContent).getImageUrl(), ((IMImageMessage) messageContent).getThumbUrl(), ((IMImageMessage) messageContent).getThumbPath(), ((IMImageMessage) messageContent).getImagePath(), ((IMImageMessage) messageContent).getThumbWidth(), ((IMImageMessage) messageContent).getThumbHeight());
                } else if (messageContent instanceof IMCardMessage) {
                    // The fixed literal goes into the builder's avatar parameter, which is stored
                    // under the "type" key, and the card's image URL is stored under "avatar".
                    xmppMessage = assembleXmppCardMessageBody(((IMCardMessage) messageContent).getImageUrl(), ((IMCardMessage) messageContent).getTitle(), ((IMCardMessage) messageContent).getContent(), "推荐", ((IMCardMessage) messageContent).getClickUrl());
                } else if (messageContent instanceof IMRemindMessage) {
                    xmppMessage = assembleXmppRemindMessageBody(((IMRemindMessage) messageContent).getContent(), ((IMRemindMessage) messageContent).getSenderNickName(), ((IMRemindMessage) messageContent).getRemindUserList());
                } else if (messageContent instanceof IMCustomMessage) {
                    xmppMessage = assembleXmppCustomMessageBody((IMCustomMessage) messageContent, isSend);
                } else if (messageContent instanceof IMLocationMessage) {
                    xmppMessage = assembleXmppLocationMessageBody((IMLocationMessage) messageContent);
                } else if (messageContent instanceof IMAudioMessage) {
                    xmppMessage = assembleXmppAudioMessageBody((IMAudioMessage) messageContent, isSend);
                } else if (messageContent instanceof IMCustomSysMessage) {
                    xmppMessage = assembleXmppCustomSysMessageBody((IMCustomSysMessage) messageContent);
                } else if (messageContent instanceof IMSystemMessage) {
                    xmppMessage = ((IMSystemMessage) messageContent).getContent();
                } else if(messageContent instanceof IMUnSupportMessage){
                    xmppMessage = ((IMUnSupportMessage) messageContent).getContent();
                } else if (messageContent instanceof IMFileMessage){
                    xmppMessage = assembleXmppFileMEssageBody((IMFileMessage) messageContent);
                }
            }
        }catch (Exception e){
            LogUtils.e("getXmppMessageBody error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e, "getXmppMessageBody");
        }
        return xmppMessage;
    }

    /**
     * Builds the code by appending getValue() to an empty string, so the result is its decimal
     * text. It stays "" for a null message, for null content, and for classes not listed here,
     * such as IMSystemMessage and IMUnSupportMessage.
     */
    public static String getXmppMessageType(IMMessage message) {
        String xmppMessageType = "";
        if (message != null) {
            IMMessageContent messageContent = message.getContent();
            if (messageContent instanceof IMTextMessage) {
                xmppMessageType += MessageType.TEXT.getValue();
            } else if (messageContent instanceof IMImageMessage) {
                xmppMessageType += MessageType.IMAGE.getValue();
            } else if (messageContent instanceof IMCardMessage) {
                xmppMessageType += MessageType.MIXED.getValue();
            } else if (messageContent instanceof IMRemindMessage) {
                xmppMessageType += MessageType.REMIND.getValue();
            } else if (messageContent instanceof IMCustomMessage) {
                xmppMessageType += MessageType.CUSTOM.getValue();
            } else if (messageContent instanceof IMLocationMessage){
                xmppMessageType +=  MessageType.LOCATION.getValue();
            }else if (messageContent instanceof IMAudioMessage){
                xmppMessageType += MessageType.AUDIO.getValue();
            }else if (messageContent instanceof IMCustomSysMessage){
                xmppMessageType += MessageType.SYS_CUSTOM.getValue();
            } else if (messageContent instanceof IMFileMessage){
                xmppMessageType += MessageType.FILE.getValue();
            }
        }

        return xmppMessageType;
    }

    /**
     * 拼接社交卡片的格式
     */
    private static String assembleXmppCardMessageBody(String imageUrl, String title, String desc, String avatar, String url) {
        // Each field becomes a top-level key with "btype" set to the MIXED value; a JSONException
        // leaves only the keys put before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("btype", MessageType.MIXED.getValue());
            jsonObject.put("title", title);
            jsonObject.put("desc", desc);
            jsonObject.put("avatar", imageUrl);
            jsonObject.put("url", url);
            jsonObject.put("type", avatar);
        } catch (JSONException e) {
            LogUtils.e("assembleXmppCardMessageBody error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e, "assembleXmppCardMessageBody");
        }
        return jsonObject.toString();
    }

    /**
     * The thumbnail size is written under the plain "width" and "height" keys, and
     * getIMMessageContent reads them back with a default of 240.
     */
    private static String assembleXmppImageMessageBody(String imageUrl, String thumbUrl, String thumbPath, String imagePath, int width, int height) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("btype", MessageType.IMAGE.getValue());
            jsonObject.put("url", imageUrl);
            jsonObject.put("thumbPath", thumbPath);
            jsonObject.put("imagePath", imagePath);
            jsonObject.put("thumbUrl", thumbUrl);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
        } catch (JSONException e) {
            LogUtils.e("assembleXmppImageMessageBody error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e, "assembleXmppImageMessageBody");
        }
        return jsonObject.toString();
    }

    /**
     * Unlike the image, card and remind bodies, this one has no "btype". The file details sit in a
     * nested "file" object, which is attached only after all four of its fields are set.
     */
    private static String assembleXmppFileMEssageBody(IMFileMessage fileMessage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", fileMessage.getFileTitle());
            jsonObject.put("ext", fileMessage.getExt());
            JSONObject file = new JSONObject();
            file.put("filename", fileMessage.getFileName());
            file.put("filePath", fileMessage.getFilePath());
            file.put("url", fileMessage.getFileUrl());
            file.put("size", fileMessage.getFileSize());
            jsonObject.put("file", file);
        } catch (JSONException e){
            LogUtils.e("assembleXmppFileMEssageBody error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e, "assembleXmppFileMEssageBody");
        }
        return jsonObject.toString();
    }

    /**
     * The recipient list arrives as JSON array text and is parsed again so that "uid" holds a real
     * array and not a quoted string.
     */
    private static String assembleXmppRemindMessageBody(String messageText, String sendId, String remindUser) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("btype", MessageType.REMIND.getValue());
            jsonObject.put("body", messageText);
            // If remindUser is not valid array text, the JSONException skips the "from" put below,
            // so the body returned carries only "btype" and "body".
            jsonObject.put("uid", new JSONArray(remindUser));
            jsonObject.put("from", sendId);
        } catch (JSONException e) {
            LogUtils.e("assembleXmppRemindMessageBody error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e, "assembleXmppRemindMessageBody");
        }
        return jsonObject.toString();
    }

    /**
     * 拼接位置消息：title、ext 在外层，经纬度、坐标类型、缩略图、地址、地点名、城市、国家放在 location 中
     */
    private static String assembleXmppLocationMessageBody(IMLocationMessage mLocationMess) {
        // Title and ext stay at the top level and coordinates go into a nested "location" object,
        // which is the layout case 6 of getIMMessageContent reads.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", mLocationMess.getTitle());
            jsonObject.put("ext", mLocationMess.getExt());
            JSONObject jsonLocation = new JSONObject();
            // org.json put(double) throws JSONException for NaN or infinite values; the catch
            // below then returns the object without "location", since that key is attached last.
            jsonLocation.put("lng", mLocationMess.getLng());
            jsonLocation.put("lat", mLocationMess.getLat());
            jsonLocation.put("cooType", mLocationMess.getCooType());
            jsonLocation.put("thumburl", mLocationMess.getThumburl());
            jsonLocation.put("address", mLocationMess.getAddress());
            jsonLocation.put("poiname", mLocationMess.getPoiname());
            jsonLocation.put("city", mLocationMess.getCity());
            jsonLocation.put("country", mLocationMess.getCountry());
            jsonObject.put("location", jsonLocation);
        } catch (JSONException e) {
            LogUtils.e("locationBodyStruct error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e, "remindBodyStruct");
        }
        return jsonObject.toString();
    }

    /**
     * 返回自定义消息（btype=7）的消息体，需要时先转换其中语音的 url
     *
     * @param customMessage 自定义消息
     * @param isConvertSpeech 是否转换语音 url
     * @return String
     */
    private static String assembleXmppCustomMessageBody(IMCustomMessage customMessage, boolean isConvertSpeech) {
        // A null message gives "", not null. Otherwise the body is the content string, read after
        // any speech conversion has run.
        if (customMessage != null) {
            String customContent = "";
            if (isConvertSpeech) {
                // This rewrites the message's own content in place, so the stored IMCustomMessage
                // keeps the .aac URL after the call.
                convertSpeechAssemble(customMessage);
            }
            customContent = customMessage.getContent();
            return customContent;
        }
        return "";
    }

    /**
     * 将 action 为 CBZ09 的 customMessage 中 ext 的 url 后缀改成 .aac
     */
    private static void convertSpeechAssemble(final IMCustomMessage customMessage) {
        JSONObject contentObject = null;
        try {
            // Content that is not a JSON object, or that has no "ext" object, throws here or
            // below; the catch leaves the message content untouched.
            contentObject = new JSONObject(customMessage.getContent());
            String action = contentObject.optString(
                    "action", "");
            // Only action "CBZ09" is converted. For example, ext url "x/voice.amr" becomes
            // "x/voice.aac", and other actions pass through unchanged.
            if (TextUtils.equals("CBZ09", action)) {
                JSONObject ext = contentObject.getJSONObject("ext");
                ext.put("url", assembleAudioUrl(ext.optString("url"), ".aac"));
                customMessage.setContent(contentObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将 action 为 CBZ09 的自定义消息中 ext 的 url 后缀改成 .amr
     *
     * @param customMessage 自定义消息的内容
     * @return 转换后的内容，无需转换时原样返回
     */
    private static String convertSpeechBody(String customMessage) {
        // This is the receiving side of convertSpeechAssemble: it takes a string and returns a new
        // one, so nothing is mutated.
        JSONObject contentObject;
        try {
            contentObject = new JSONObject(customMessage);

            String action = contentObject.optString("action", "");
            if (TextUtils.equals("CBZ09", action)) {
                JSONObject ext = contentObject.getJSONObject("ext");
                ext.put("url", assembleAudioUrl(ext.optString("url"), ".amr"));
                // Returns the re-serialized object only when a conversion happened. Parse errors,
                // a missing ext, or another action all fall through to return the input string as
                // given.
                return contentObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return customMessage;
    }

    /**
     * 拼接 IM 自定义系统消息的消息体，解析失败时返回空字符串
     *
     * @param customMessage IM自定义系统消息
     * @return String
     */
    private static String assembleXmppCustomSysMessageBody(IMCustomSysMessage customMessage) {
        // Unlike the other builders, this returns "" on a JSONException, not a partial object.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", customMessage.getTitle());
            // An empty ext is left out. A non-empty ext must be JSON object text, because it is
            // nested as an object; anything else throws and the result is "".
            if (!TextUtils.isEmpty(customMessage.getExt())) {
                jsonObject.put("ext", new JSONObject(customMessage.getExt()));
            }
            jsonObject.put("isPresent", customMessage.isPresent());
            jsonObject.put("action", customMessage.getAction());
            return jsonObject.toString();
        } catch (JSONException e) {
            LogUtils.e("throw exception; message = " + e.getMessage());
            return "";
        }
    }

    /**
     * 拼接语音消息的消息体，发送时 url 后缀改成 .aac
     *
     * @param audioMessage 语音消息
     * @param isSend 是否为发送
     * @return String
     */
    public static String assembleXmppAudioMessageBody(IMAudioMessage audioMessage, boolean isSend) {
        // The audio fields sit in a nested "audio" object beside the top-level title and ext,
        // matching what case 4 of getIMMessageContent parses.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("title", audioMessage.getTitle());
            jsonBody.put("ext", audioMessage.getExt());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("filename", audioMessage.getFileName());
            // Received bodies keep the URL as stored, while sent bodies get the .aac suffix;
            // parsing later turns it to .amr.
            if (!isSend) {
                jsonObject.put("url", audioMessage.getUrl());
            } else {
                jsonObject.put("url", assembleAudioUrl(audioMessage.getUrl(), ".aac"));
            }
            jsonObject.put("duration", audioMessage.getDuration());
            jsonObject.put("size", audioMessage.getSize());
            jsonObject.put("secret", audioMessage.getSecret());
            jsonObject.put("path", audioMessage.getPath());
            jsonBody.put("audio", jsonObject);
        } catch (JSONException e) {
            LogUtils.e("assembleXmppAudioMessageBody error; message = " + e.getMessage() + "& isSend = " + isSend);
            CTChatLogWriteUtil.logExceptionMessage(e, "assembleXmppAudioMessageBody");
        }
        return jsonBody.toString();
    }

    /**
     * Swaps the extension after the last dot. For example, "a/b.mp3" with ".aac" gives lastIndexOf
     * 3 and "a/b.aac".
     */
    private static String assembleAudioUrl(String url, String fileType) {
        if (!TextUtils.isEmpty(url)) {
            int index = url.lastIndexOf(".");
            // A null or empty URL, a URL with no dot (index -1), or one whose only dot is the
            // first character (index 0) is returned unchanged.
            if (index > 0) {
                url = url.substring(0, index) + fileType;
            }
        }
        return url;
    }

    /**
     * 字符串格式化成CTChatMessage.MessageBody
     *
     * @param messageBody 消息体字符串
     * @param customMessageType 消息类型
     * @return IMMessageContent，类型无法解析时返回 null
     */
    public static IMMessageContent getIMMessageContent(String messageBody, String customMessageType) {
        // Returns null when the type is not an integer, and also for the branches that find no
        // nested object. Any other exception during parsing gives an IMUnSupportMessage that keeps
        // the raw body and the type.
        IMMessageContent msgContent = null;
        int type;
        try {
            // Integer.valueOf throws NumberFormatException for null, "" or non-numeric text, and
            // the first catch below turns that into a null result.
            type = Integer.valueOf(customMessageType);
            JSONObject jsonObject;
            JSONObject audio;
            JSONObject fileObject;
            JSONObject locationObject;
            switch (type) {
                // 文本
                case 0:
                    // Text bodies are wrapped as they are, with no JSON parsing.
                    msgContent = IMTextMessage.obtain(messageBody);
                    break;
                // 图片
                case 1: {
                    // A body that is not a JSON object throws JSONException here, and the general
                    // catch turns it into an unsupported message of type 1.
                    jsonObject = new JSONObject(messageBody);
                    IMImageMessage imageMessage = new IMImageMessage();
                    imageMessage.setImageUrl(jsonObject.optString("url", ""));
                    imageMessage.setThumbUrl(jsonObject.optString("thumbUrl", ""));
                    imageMessage.setThumbPath(jsonObject.optString("thumbPath", ""));
                    imageMessage.setImagePath(jsonObject.optString("imagePath", ""));
                    imageMessage.setThumbWidth(jsonObject.optInt("width", 240));
                    imageMessage.setThumbHeight(jsonObject.optInt("height", 240));
                    msgContent = imageMessage;
                }
                break;
                // 卡片
                case 2: {
                    jsonObject = new JSONObject(messageBody);
                    String title = jsonObject.optString("title", "");
                    String desc = jsonObject.optString("desc", "");
                    String avatar = jsonObject.optString("avatar", "");
                    String url = jsonObject.optString("url", "");
                    // The trailing "" is passed in the slot the outgoing builder fills with the
                    // fixed literal under "type"; that key is not read back here.
                    msgContent = IMCardMessage.obtain(title, desc, avatar, url, "");
                }
                break;
                // 语音
                case 4:
                    jsonObject = new JSONObject(messageBody);
                    // A body without "audio" leaves msgContent null, so null is returned, not an
                    // unsupported message. A non-object "audio" throws in getJSONObject and goes
                    // to the general catch.
                    if (jsonObject.has("audio")) {
                        audio = jsonObject.getJSONObject("audio");
                        if (audio != null) {
                            IMAudioMessage audioMsgBody = IMAudioMessage.obtain(jsonObject.optString("title", ""), audio.optString("path", ""), audio.optInt("duration", 0), audio.optString("secret", ""), jsonObject.optString("ext", ""));
                            // Received audio URLs are switched to .amr; for example, ".../v.aac"
                            // becomes ".../v.amr".
                            audioMsgBody.setUrl(assembleAudioUrl(audio.optString("url"), ".amr"));
                            audioMsgBody.setSize(audio.optLong("size", 0));
                            audioMsgBody.setFileName(audio.optString("filename", ""));
                            msgContent = audioMsgBody;
                        }
                    }
                    break;
                // 文件
                case 5: {
                    jsonObject = new JSONObject(messageBody);
                    if (jsonObject.has("file")) {
                        // optJSONObject returns null for a missing or non-object "file" instead of
                        // throwing, so such bodies give null, not an unsupported message.
                        fileObject = jsonObject.optJSONObject("file");
                        if (fileObject != null) {
                            IMFileMessage fileMessage = new IMFileMessage();
                            fileMessage.setFileName(fileObject.optString("filename", ""));
                            fileMessage.setFilePath(fileObject.optString("filePath", ""));
                            // A missing size becomes -1, which tells it apart from a real size of
                            // 0.
                            fileMessage.setFileSize(fileObject.optLong("size", -1));
                            fileMessage.setFileUrl(fileObject.optString("url", ""));
                            fileMessage.setFileTitle(jsonObject.optString("title"));
                            fileMessage.setExt(jsonObject.optString("ext"));
                            msgContent = fileMessage;
                        }
                    }
                }
                break;
                // 位置
                case 6: {
                    jsonObject = new JSONObject(messageBody);
                    if (jsonObject.has("location")) {
                        // getJSONObject throws when "location" is not an object, which sends the
                        // body to the general catch as an unsupported type 6.
                        locationObject = jsonObject.getJSONObject("location");
                        if (locationObject != null) {
                            // The missing coordinates default to 0 and the coordinate type
                            // defaults to "0". Fields not taken by obtain are set one by one
                            // below.
                            IMLocationMessage locationMessage = IMLocationMessage.obtain(locationObject.optDouble("lng", 0),
                                    locationObject.optDouble("lat", 0),
                                    locationObject.optString("cooType", "0"),
                                    locationObject.optString("address", ""),
                                    locationObject.optString("country", ""));
                            locationMessage.setExt(jsonObject.optString("ext", ""));
                            locationMessage.setTitle(jsonObject.optString("title", ""));
                            locationMessage.setThumburl(locationObject.optString("thumburl", ""));
                            locationMessage.setPoiname(locationObject.optString("poiname", ""));
                            locationMessage.setCity(locationObject.optString("city", ""));
                            msgContent = locationMessage;
                        }
                    }
                }
                break;
                // 自定义消息，语音转换消息的 url 后缀改成 .amr
                case 7: {
                    // Custom bodies skip msgContent and return at once, after any CBZ09 URL has
                    // been switched to .amr.
                    messageBody = convertSpeechBody(messageBody);
                    return IMCustomMessage.obtain(messageBody);
                }
                // 自定义系统消息，解析失败时返回 null
                case 1007: {
                    // Errors here are swallowed by the inner catch, so a bad 1007 body returns
                    // null and never reaches the unsupported fallback.
                    try {
                        jsonObject = new JSONObject(messageBody);
                        // ext may come as a nested object or as plain text; an object is
                        // serialized back to a string so IMCustomSysMessage always receives text.
                        JSONObject location = jsonObject.optJSONObject("ext");
                        String ext;
                        if (location != null) {
                            ext = location.toString();
                        } else {
                            ext = jsonObject.optString("ext", "");
                        }
                        msgContent = IMCustomSysMessage.obtain(jsonObject.optString("title", ""), jsonObject.optString("action", ""), ext, jsonObject.optBoolean("isPresent", false));
                    } catch (Exception e) {

                    }
                }
                break;
                // @提醒
                case 9: {
                    jsonObject = new JSONObject(messageBody);
                    // getJSONArray throws when "uid" is missing or not an array, so such a body
                    // becomes an unsupported type 9.
                    JSONArray uidArr = jsonObject.getJSONArray("uid");
                    String uidString = null;
                    if (uidArr != null) {
                        // The array is turned back into JSON array text, the same form
                        // assembleXmppRemindMessageBody parses when sending.
                        uidString = uidArr.toString();
                    }
                    msgContent = IMRemindMessage.obtain(jsonObject.optString("body",
                            ""), jsonObject.optString("from", ""), uidString);
                }
                break;
                case 1001:
                    // The system types keep the raw body and differ only in the MessageType tag
                    // they carry.
                    msgContent = IMSystemMessage.obtain(messageBody, MessageType.MUC_INVITE);
                    break;
                case 1002:
                    msgContent = IMSystemMessage.obtain(messageBody, MessageType.MUC_QUIT);
                    break;
                case 1003:
                    msgContent = IMSystemMessage.obtain(messageBody, MessageType.MUC_KICK);
                    break;
                case 1004:
                    msgContent = IMSystemMessage.obtain(messageBody, MessageType.MUC_CONFIG);
                    break;
                case 1005:
                    msgContent = IMSystemMessage.obtain(messageBody, MessageType.MUC_USER_CONFIG);
                    break;
                case 1006:
                    msgContent = IMSystemMessage.obtain(messageBody, MessageType.MUC_DIMISS);
                    break;
                case 1022:
                    msgContent = IMSystemMessage.obtain(messageBody, MessageType.MUC_READ);
                    break;
                case 1021:
                    msgContent = IMSystemMessage.obtain(messageBody, MessageType.MAM_READ);
                    break;
                case 1023:
                    msgContent = IMSystemMessage.obtain(messageBody, MessageType.MAM_RECEIPT);
                    break;
                case 1008:
                    msgContent = IMSystemMessage.obtain(messageBody, MessageType.OFFSITE_LOGIN);
                    break;
                // 未知消息
                case -1:
                    // Type -1 and any unlisted code, for example 3 or 8, become an
                    // IMUnSupportMessage; the default case keeps the parsed code.
                    msgContent = assembleUnSupportMessageContent(messageBody, -1);
                    break;
                default:
                    msgContent = assembleUnSupportMessageContent(messageBody, type);
                    break;
            }

        } catch (NumberFormatException e) {
            CTChatLogWriteUtil.logExceptionMessage(e, "toCTChatMessageBody");
        } catch (Exception e){
            // This catch runs only after valueOf already succeeded above, so parsing the same
            // string again gives the same code.
            msgContent = assembleUnSupportMessageContent(messageBody, Integer.valueOf(customMessageType));
            CTChatLogWriteUtil.logExceptionMessage(e, "toCTChatMessageBody");
        }
        return msgContent;
    }

    private static IMUnSupportMessage assembleUnSupportMessageContent(String messageBody, int type) {
        return IMUnSupportMessage.obtain(messageBody, type);
    }

    /**
     * @return 如果是系统消息，取系统消息里面的type，否则取message.getContent()类型
     */
    public static String stringVaueOfMsgType(IMMessage message) {
        // A null message, null content, or an unlisted class gives "-1", the same code
        // getIMMessageContent uses for unknown messages.
        if (message == null) {
            return "-1";
        }
        IMMessageContent messageContent = message.getContent();
        if (messageContent == null) {
            return "-1";
        }
        // IMCustomSysMessage is checked before IMSystemMessage, so custom system content always
        // maps to "1007" here.
        if (messageContent instanceof IMCustomSysMessage) {
            return "1007";
        }else if (messageContent instanceof IMSystemMessage){
            MessageType type = ((IMSystemMessage)messageContent).getType();
            // A system type whose value matches none of the cases below returns the UNKNOW value
            // as text.
            String typeString = ""+MessageType.UNKNOW.getValue();
            switch (type.getValue()){
                case 1001:
                    typeString = "1001";
                    break;
                case 1002:
                    typeString = "1002";
                    break;
                case 1003:
                    typeString = "1003";
                    break;
                case 1004:
                    typeString = "1004";
                    break;
                case 1005:
                    typeString = "1005";
                    break;
                case 1006:
                    typeString = "1006";
                    break;
                case 1007:
                    typeString = "1007";
                    break;
                case 1022:
                    typeString = "1022";
                    break;
                case 1021:
                    typeString = "1021";
                    break;
                case 1008:
                    typeString = "1008";
                    break;
            }
            return typeString;
        }else if (messageContent instanceof IMTextMessage) {
            return "0";
        } else if (messageContent instanceof IMImageMessage) {
            return "1";
        } else if (messageContent instanceof IMCardMessage) {
            return "2";
        } else if (messageContent instanceof IMAudioMessage) {
            return "4";
        } else if (messageContent instanceof IMLocationMessage){
            return "6";
        } else if (messageContent instanceof IMCustomMessage) {
            return "7";
        } else if (messageContent instanceof IMRemindMessage) {
            return "9";
        } else if (messageContent instanceof IMFileMessage){
            return "5";
        }  else {
            return "-1";
        }
    }

    /**
     * 是否为已读回执消息
     */
    public static boolean isRecieptsMessage(IMMessage message) {
        // Null gives false before the content is read.
        if (message == null) {
            return false;
        }
        // The first test checks a system message tagged MAM_RECEIPT, the tag that case 1023 of
        // getIMMessageContent assigns.
        if (message.getContent() instanceof IMSystemMessage && ((IMSystemMessage) message.getContent()).getType() == MessageType.MAM_RECEIPT) {
            return true;
        }
        String type = getXmppMessageType(message);
        // The empty check stops Integer.valueOf from throwing on "", which getXmppMessageType
        // returns for unlisted classes.
        if (!TextUtils.isEmpty(type)) {
            if (Integer.valueOf(type) == 1023) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为撤回消息
     */
    public static boolean isRevokeMessage(IMMessage message){
        // The null check has to come first, because the three helpers below call getters on the
        // message without checking it.
        if (message == null){
            return false;
        }
        if (isOtherRevokeMessage(message)){
            return true;
        }
        if (isSelfRevokeMessage(message)){
            return true;
        }
        if (isSystemRevokeMessage(message)){
            return true;
        }
        return false;
    }

    /**
     * This only holds for sent messages whose send status was set to SELF_REVOKE.
     */
    public static boolean isSelfRevokeMessage(IMMessage message){
        return message.getMessageDirection() == MessageDirection.SEND && message.getSendStatus() == MessageSendStatus.SELF_REVOKE;
    }

    /**
     * This only holds for received messages marked OTHER_REVOKE by the other side.
     */
    public static boolean isOtherRevokeMessage(IMMessage message){
        return message.getMessageDirection() == MessageDirection.RECEIVE && message.getReceivedStatus() == MessageReceivedStatus.OTHER_REVOKE;
    }

    /**
     * Unlike the two checks above, this ignores direction and looks only at the received status.
     */
    public static boolean isSystemRevokeMessage(IMMessage message){
        return message.getReceivedStatus() == MessageReceivedStatus.SYSTEM_REVOKE;
    }
}
