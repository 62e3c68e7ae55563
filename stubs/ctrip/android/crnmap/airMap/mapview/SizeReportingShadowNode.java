// Stand-in for the CRN map module's size-reporting layout node (ctrip.android.crnmap.airMap.mapview
// .SizeReportingShadowNode): a layout node whose local data (the measured size the view reports) is kept.
package ctrip.android.crnmap.airMap.mapview;

import com.facebook.react.uimanager.LayoutShadowNode;

public class SizeReportingShadowNode extends LayoutShadowNode {
    @Override
    public void setLocalData(Object data) {
        super.setLocalData(data);
    }
}
