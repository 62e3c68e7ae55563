// Stand-in for the maker's price value (ctrip.business.handle.PriceType): an amount in the smallest unit (cents).
package ctrip.business.handle;

import java.io.Serializable;

public class PriceType implements Serializable {
    public long priceValue;

    public PriceType(long priceValue) {
        this.priceValue = priceValue;
    }

    public long getPriceValue() {
        return priceValue;
    }

    @Override
    public String toString() {
        return String.valueOf(priceValue);
    }
}
