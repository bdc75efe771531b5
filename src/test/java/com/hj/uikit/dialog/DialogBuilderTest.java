/*
 * Exercises DialogBuilder on a Robolectric activity. Each test configures a builder whose three
 * listeners append to the shared calls list. show() builds and displays the dialog, logs its
 * dismissal into the same list and drains the main looper. The assertions then read views by id
 * and check the order of logged events. Because button callbacks and dismissal write to one list,
 * a test can check both which callback ran and whether it ran before the dialog closed.
 */
package com.hj.uikit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hj.uikit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.selronia.WYApp.class)
public class DialogBuilderTest {

    private Activity activity;
    /**
     * Ordered log of callback and dismiss events. JUnit makes a new test object per method, so
     * each test starts empty; a test that shows two dialogs clears it in between.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The dialog most recently built by show(). The positive listener reads it to tell whether it
     * fired before or after dismissal, so it must be set before any click.
     */
    private Dialog current;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns a new builder with all three listeners wired to calls, so tests only add texts and
     * button options on top.
     */
    private DialogBuilder builder() {
        return new DialogBuilder()
                .setOnPositiveClickListener(new OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Called while the dialog still shows: the listener comes before dismiss().
                        calls.add(current.isShowing() ? "positive" : "positive after dismiss");
                    }
                })
                .setOnNegativeClickListener(new OnNegativeClickListener() {
                    @Override
                    public void onNegativeClick() {
                        calls.add("negative");
                    }
                })
                .setOnCloseClickListener(new OnCloseClickListener() {
                    @Override
                    public void onCloseClick() {
                        calls.add("close");
                    }
                });
    }

    private Dialog show(DialogBuilder builder) {
        // Assigns current in the same statement, so the positive listener always sees the dialog
        // shown last, even when a test shows a second one.
        Dialog dialog = current = builder.build(activity);
        // Logs "dismiss" so the list shows where dismissal falls relative to the button callbacks.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                calls.add("dismiss");
            }
        });
        dialog.show();
        // Runs the main-thread work posted by show(), so the dialog is showing before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Casts without checking; an id missing from the layout yields null, and the caller's
     * getText() then throws NullPointerException.
     */
    private static TextView text(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void showsTitleContentAndNegativeButton_positiveCallsListenerOnceBeforeDismiss() {
        Dialog dialog = show(builder().setTitle("权限申请").setContent("请允许存储权限")
                .setPositiveText("去设置").setNegativeText("退出").showNegativeButton());

        assertTrue(dialog.isShowing());
        assertEquals("权限申请", text(dialog, R.id.hjview_dialog_title).getText().toString());
        assertEquals("请允许存储权限", text(dialog, R.id.hjview_dialog_content).getText().toString());
        assertEquals("去设置", text(dialog, R.id.hjview_dialog_positive).getText().toString());
        assertEquals("退出", text(dialog, R.id.hjview_dialog_negative).getText().toString());
        // The negative button is visible because of showNegativeButton(), while the close button
        // stays gone by default.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.hjview_dialog_negative).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.hjview_dialog_close).getVisibility());

        dialog.findViewById(R.id.hjview_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // Only "positive" is logged, not "positive after dismiss", so the listener ran once while
        // the dialog was still showing and was followed by exactly one dismissal.
        assertEquals("[positive, dismiss]", calls.toString());
    }

    @Test
    public void negativeAndCloseButtonsCallTheirOwnListener() {
        Dialog dialog = show(builder().showNegativeButton());
        dialog.findViewById(R.id.hjview_dialog_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[negative, dismiss]", calls.toString());

        calls.clear();
        // The second dialog replaces current. Because calls was cleared, the log holds only this
        // dialog's events.
        dialog = show(builder().showCloseButton().hideNegativeButton());
        assertEquals(View.GONE, dialog.findViewById(R.id.hjview_dialog_negative).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.hjview_dialog_close).getVisibility());
        dialog.findViewById(R.id.hjview_dialog_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[close, dismiss]", calls.toString());
    }

    @Test
    public void defaultTextsAndNoCancelByBackOrOutsideTouch() {
        Dialog dialog = show(builder());
        assertEquals("提示", text(dialog, R.id.hjview_dialog_title).getText().toString());
        assertEquals("确定", text(dialog, R.id.hjview_dialog_positive).getText().toString());
        assertEquals("取消", text(dialog, R.id.hjview_dialog_negative).getText().toString());

        // The dialog is not cancelable by an outside touch, and the back press below leaves it
        // open.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // The empty log shows back neither fired a listener nor dismissed the dialog.
        assertTrue(calls.isEmpty());
    }
}
