// Stand-in for React Native's shadow node contract (com.facebook.react.uimanager.ReactShadowNode).
package com.facebook.react.uimanager;

public interface ReactShadowNode {
}
