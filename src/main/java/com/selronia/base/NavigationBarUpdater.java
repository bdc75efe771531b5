package com.selronia.base;

import android.text.TextUtils;

import com.selronia.JsInteract.NavigationBarEntity;
import com.selronia.JsInteract.NavigationBarItem;

final class NavigationBarUpdater implements Runnable {
    final BaseWebActivity activity;
    final NavigationBarEntity entity;

    NavigationBarUpdater(BaseWebActivity baseWebActivity, NavigationBarEntity navigationBarEntity) {
        this.activity = baseWebActivity;
        this.entity = navigationBarEntity;
    }

    @Override
    public final void run() {
        NavigationBarItem rightItem;
        this.activity.showTitleBar();
        String barColor = this.entity.getBgColor();
        if (!TextUtils.isEmpty(barColor)) {
            this.activity.setTitleBarColor(barColor);
        } else {
            this.activity.setTitleBarColor("#ffffff");
        }
        NavigationBarItem navigationBarItem = this.entity.getLeft();
        boolean backKeyHide = this.entity.isBackKeyHide();
        String text;
        String textColor;
        String callback;
        if (navigationBarItem != null) {
            text = navigationBarItem.getText();
            textColor = navigationBarItem.getTextColor();
            callback = navigationBarItem.getCallback();
            if (TextUtils.isEmpty(text)) {
                this.activity.hideRightButton();
                this.activity.setLeftTextColor("#333333");
                this.activity.leftButtonJs = null;
                if (backKeyHide) {
                    this.activity.hideLeftButton();
                } else {
                    this.activity.showLeftButton();
                }
            } else {
                this.activity.hideLeftButton();
                this.activity.showRightButton();
                this.activity.setLeftText(text);
                if (!TextUtils.isEmpty(textColor)) {
                    this.activity.setLeftTextColor(textColor);
                } else {
                    this.activity.setLeftTextColor("#333333");
                }
            }
            this.activity.leftButtonJs = callback;
        } else {
            this.activity.hideRightButton();
            this.activity.setLeftTextColor("#333333");
            this.activity.leftButtonJs = null;
            if (backKeyHide) {
                this.activity.hideLeftButton();
            } else {
                this.activity.showLeftButton();
            }
        }
        NavigationBarItem titleItem = this.entity.getTitle();
        if (titleItem != null) {
            text = titleItem.getText();
            textColor = titleItem.getTextColor();
            callback = titleItem.getCallback();
            if (TextUtils.isEmpty(text)) {
                this.activity.defaultTitle = null;
            } else {
                this.activity.defaultTitle = text;
                this.activity.setTitleText(text);
            }
            if (!TextUtils.isEmpty(textColor)) {
                this.activity.setTitleColor(textColor);
            } else {
                this.activity.setTitleColor("#333333");
            }
            this.activity.rightButtonJs = callback;
        } else {
            this.activity.defaultTitle = null;
            this.activity.setTitleColor("#333333");
            this.activity.rightButtonJs = null;
        }
        rightItem = this.entity.getRight();
        if (rightItem != null) {
            text = rightItem.getText();
            textColor = rightItem.getTextColor();
            callback = rightItem.getCallback();
            if (TextUtils.isEmpty(text)) {
                this.activity.hideNavIcon();
                this.activity.setRightTextColor("#333333");
                this.activity.titleButtonJs = null;
                return;
            }
            this.activity.showNavIcon();
            this.activity.setRightText(text);
            if (!TextUtils.isEmpty(textColor)) {
                this.activity.setRightTextColor(textColor);
            } else {
                this.activity.setRightTextColor("#333333");
            }
            this.activity.titleButtonJs = callback;
            return;
        }
        this.activity.hideNavIcon();
        this.activity.setRightTextColor("#333333");
        this.activity.titleButtonJs = null;
    }
}
