/*
 * Holds one car tip, a short tip text with optional detail, and orders tips by sequence. A tip
 * built without a sequence keeps -1, so it sorts ahead of any tip numbered from 0.
 */
package ctrip.android.imkit.viewmodel;

public class CarTipModel implements Comparable {
    public String tip;
    public String detail;
    public int sequence = -1;

    public CarTipModel() {
    }

    public CarTipModel(String tip, String detail) {
        this.tip = tip;
        this.detail = detail;
    }

    public CarTipModel(String tip, String detail, int sequence) {
        this.tip = tip;
        this.detail = detail;
        this.sequence = sequence;
    }

    /**
     * Sorts ascending by sequence. For example, 3 against 5 returns -1, so 3 comes first. Equal
     * sequences, null, or a non-CarTipModel argument all give 0, which leaves those items
     * unordered relative to each other.
     */
    @Override
    public int compareTo(Object o) {
        if (this == o) {
            return 0;
        }
        if (null == o || !(o instanceof CarTipModel)) {
            return 0;
        }
        CarTipModel chatQADecorate = (CarTipModel) o;
        if (chatQADecorate.sequence < sequence) {
            return 1;
        } else if (chatQADecorate.sequence > sequence) {
            return -1;
        }
        return 0;
    }
}
