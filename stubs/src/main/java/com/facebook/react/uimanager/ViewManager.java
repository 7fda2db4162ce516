package com.facebook.react.uimanager;

/** Stand-in for React Native's ViewManager; this library registers none. */
public abstract class ViewManager {
}
