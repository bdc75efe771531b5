/*
 * Applies a NavigationBarEntity from the page to the title bar of BaseWebActivity, touching views,
 * so it must run on the UI thread. It shows the bar and sets its color, then sets up the left,
 * title and right slots in turn. Each slot's callback is stored in leftButtonJs, titleButtonJs or
 * rightButtonJs on the activity, and missing text colors fall back to #333333.
 */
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
        // An empty or missing color falls back to white, so a color from an earlier call never
        // carries over.
        if (!TextUtils.isEmpty(barColor)) {
            this.activity.setTitleBarColor(barColor);
        } else {
            this.activity.setTitleBarColor("#ffffff");
        }
        NavigationBarItem leftItem = this.entity.getLeft();
        boolean backKeyHide = this.entity.isBackKeyHide();
        String text;
        String textColor;
        String callback;
        // The left slot shows either a text button or the back button, never both. With text the
        // back button is hidden; without text, backKeyHide decides whether the back button shows.
        if (leftItem != null) {
            text = leftItem.getText();
            textColor = leftItem.getTextColor();
            callback = leftItem.getCallback();
            if (TextUtils.isEmpty(text)) {
                this.activity.hideLeftButton();
                this.activity.setLeftTextColor("#333333");
                this.activity.leftButtonJs = null;
                if (backKeyHide) {
                    this.activity.hideBackButton();
                } else {
                    this.activity.showBackButton();
                }
            } else {
                this.activity.hideBackButton();
                this.activity.showLeftButton();
                this.activity.setLeftText(text);
                if (!TextUtils.isEmpty(textColor)) {
                    this.activity.setLeftTextColor(textColor);
                } else {
                    this.activity.setLeftTextColor("#333333");
                }
            }
            // This runs for both branches, so an item with empty text still overwrites the null
            // set above with its callback. Only a missing item leaves leftButtonJs null.
            this.activity.leftButtonJs = callback;
        } else {
            this.activity.hideLeftButton();
            this.activity.setLeftTextColor("#333333");
            this.activity.leftButtonJs = null;
            if (backKeyHide) {
                this.activity.hideBackButton();
            } else {
                this.activity.showBackButton();
            }
        }
        NavigationBarItem titleItem = this.entity.getTitle();
        if (titleItem != null) {
            text = titleItem.getText();
            textColor = titleItem.getTextColor();
            callback = titleItem.getCallback();
            // An empty title clears defaultTitle but leaves the shown text as it is.
            // ReconnectClickListener reads defaultTitle to decide whether to blank the title after
            // a reload.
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
            this.activity.titleButtonJs = callback;
        } else {
            // With no title item, the shown text stays while the color and click callback are
            // reset.
            this.activity.defaultTitle = null;
            this.activity.setTitleColor("#333333");
            this.activity.titleButtonJs = null;
        }
        rightItem = this.entity.getRight();
        if (rightItem != null) {
            text = rightItem.getText();
            textColor = rightItem.getTextColor();
            callback = rightItem.getCallback();
            // An empty right text hides the button and returns early; unlike the left slot, its
            // callback is dropped.
            if (TextUtils.isEmpty(text)) {
                this.activity.hideRightButton();
                this.activity.setRightTextColor("#333333");
                this.activity.rightButtonJs = null;
                return;
            }
            this.activity.showRightButton();
            this.activity.setRightText(text);
            if (!TextUtils.isEmpty(textColor)) {
                this.activity.setRightTextColor(textColor);
            } else {
                this.activity.setRightTextColor("#333333");
            }
            this.activity.rightButtonJs = callback;
            return;
        }
        // A missing right item resets the slot the same way as an empty one.
        this.activity.hideRightButton();
        this.activity.setRightTextColor("#333333");
        this.activity.rightButtonJs = null;
    }
}
