/*
 * Parses a JSON array of rich-text fragments into a tree of decorate nodes. Type-1 entries become
 * containers built from their "children". Other entries become text leaves. Each level's children
 * are sorted by "idx", and their texts are joined into the parent's text. A container tagged as a
 * link or an image takes a click URL from its attrs.
 */
package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatQADecorate implements Comparable {
    public int index;
    public int type;
    public String text = "";
    public String tag;
    public String clickUrl;
    public List<ChatQADecorate> decorates;
    private static final String TYPE_HTML = "a";
    private static final String TYPE_IMG = "img";

    /**
     * Fills result, or a new node when result is null, and returns it. Null or empty input returns
     * the node unchanged. Sorted child texts are appended to any text result already holds. For
     * example, children at idx 2 "b" and idx 1 "a" produce text "ab".
     */
    public static ChatQADecorate parseJson(ChatQADecorate result, JSONArray array) {
        if (result == null) {
            result = new ChatQADecorate();
        }

        if (array == null || array.length() <= 0) {
            return result;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            // Entries that are not objects are skipped, so they add no child and no text.
            if (jsonObject == null) {
                continue;
            }
            int idx = jsonObject.optInt("idx");
            int decorateType = jsonObject.optInt("type");
            String decorateTag = jsonObject.optString("tag");

            ChatQADecorate decorate;
            // Type 1 recurses, so the container's text is already the joined text of its own
            // children before its URL is chosen.
            if (decorateType == 1) {
                decorate = ChatQADecorate.parseJson(null, jsonObject.optJSONArray("children"));
                JSONObject attrObject = jsonObject.optJSONObject("attrs");
                if (TextUtils.equals(TYPE_HTML, decorateTag) && attrObject != null) {
                    // For a link, the app-jump target takes priority, and href is used only when
                    // it is missing or empty.
                    decorate.clickUrl = attrObject.optString("appjump");
                    if (TextUtils.isEmpty(decorate.clickUrl)) {
                        decorate.clickUrl = attrObject.optString("href");
                    }
                } else if (TextUtils.equals(TYPE_IMG, decorateTag) && attrObject != null) {
                    decorate.clickUrl = attrObject.optString("src");
                    // An image container with no child text gets a fixed placeholder label. That
                    // gives the clickable span in the rendered answer a non-zero length.
                    if (TextUtils.isEmpty(decorate.text)) {
                        decorate.text = "点击查看图片";
                    }
                }
            } else {
                decorate = new ChatQADecorate();
                decorate.text = jsonObject.optString("text", "");
            }
            decorate.index = idx;
            decorate.type = decorateType;
            decorate.tag = decorateTag;
            if (result.decorates == null) {
                result.decorates = new ArrayList<>();
            }
            result.decorates.add(decorate);
        }
        // Collections.sort is stable, so children with the same idx keep their input order.
        // ChatQAMessageModel relies on this order when it maps span offsets back to the joined
        // text.
        Collections.sort(result.decorates);
        if (result.decorates != null && result.decorates.size() > 0) {
            for (ChatQADecorate chatQADecorate : result.decorates) {
                result.text += chatQADecorate.text;
            }
        }
        return result;
    }

    /**
     * Orders nodes by index ascending. A null argument or any other type compares as 0.
     */
    @Override
    public int compareTo(Object o) {
        if (this == o) {
            return 0;
        }
        if (null == o || !(o instanceof ChatQADecorate)) {
            return 0;
        }
        ChatQADecorate chatQADecorate = (ChatQADecorate) o;
        if (chatQADecorate.index < index) {
            return 1;
        } else if (chatQADecorate.index > index) {
            return -1;
        }
        return 0;
    }
}
