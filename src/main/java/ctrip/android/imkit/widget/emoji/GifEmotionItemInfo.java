package ctrip.android.imkit.widget.emoji;

import ctrip.android.imlib.sdk.config.IMXmppConfig;

/**
 * An animated emotion of a set (type): its name, description, local files (GIF and cover) and where to
 * download them from the chat server ("/emotion/&lt;type&gt;/").
 */
public class GifEmotionItemInfo {
    private final String name;
    private final String des;
    private final String type;

    public GifEmotionItemInfo(String name, String des, String type) {
        this.name = name;
        this.des = des;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getType() {
        return type;
    }

    public String getGifPath() {
        return EmoUtils.getEmotionPath(name, type);
    }

    public String getCoverPath() {
        return EmoUtils.getEmotionCoverPath(name, type);
    }

    private String baseUrl() {
        return "http://" + IMXmppConfig.getXmppHost() + "/emotion/" + type + "/";
    }

    public String getGifUrl() {
        return baseUrl() + name + ".gif";
    }

    public String getCoverUrl() {
        return baseUrl() + name + "_cover.png";
    }
}
