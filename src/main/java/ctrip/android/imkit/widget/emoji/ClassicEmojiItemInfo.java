package ctrip.android.imkit.widget.emoji;

/**
 * A classic (Unicode) emoji of the emoji panel; code point -1 is the panel's delete key.
 */
public class ClassicEmojiItemInfo {
    private final int codePoint;

    public ClassicEmojiItemInfo(int codePoint) {
        this.codePoint = codePoint;
    }

    /** The emoji's text ("" for the delete key). */
    public String getValue() {
        return codePoint < 0 ? "" : new String(Character.toChars(codePoint));
    }
}
