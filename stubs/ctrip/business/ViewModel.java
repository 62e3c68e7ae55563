// Stand-in for the maker's view-model base (ctrip.business.ViewModel): cloneable data holder.
package ctrip.business;

public class ViewModel implements Cloneable {
    @Override
    public ViewModel clone() throws CloneNotSupportedException {
        return (ViewModel) super.clone();
    }
}
