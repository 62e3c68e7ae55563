// Stand-in for the Baidu route search's driving route (com.baidu.mapapi.search.route.DrivingRouteLine): steps with
// their traffic state per segment.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    public static class DrivingStep extends RouteStep {
        private RouteNode entrance;
        private RouteNode exit;
        private int[] trafficList;

        public RouteNode getEntrance() { return entrance; }
        public void setEntrance(RouteNode entrance) { this.entrance = entrance; }
        public RouteNode getExit() { return exit; }
        public void setExit(RouteNode exit) { this.exit = exit; }
        public int[] getTrafficList() { return trafficList; }
        public void setTrafficList(int[] trafficList) { this.trafficList = trafficList; }
    }
}
