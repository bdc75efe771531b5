/*
 * Robolectric tests cover the form controls: the clearable field, the password field with its show
 * toggle, ExEditText's pending-edit queue, state kept across recreate, the verification code
 * countdown and the loading dialog. FormActivity builds the three fields in code with fixed ids.
 * The tests reach into package-visible child views such as iv_clear, et_content, edit and icon to
 * drive and check them. Time-dependent behaviour runs by idling the main looper, either for tasks
 * already due or for a given duration.
 */
package com.hj.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.StringBuilderPrinter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hj.uikit.loading.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.selronia.WYApp.class)
public class EditControlsTest {

    /** A screen holding two clearable fields and a password field, rebuilt on recreate. */
    public static class FormActivity extends Activity {
        WithClearEditText name;
        WithClearEditText phone;
        PasswordEditText password;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            name = new WithClearEditText(this);
            // The framework saves and restores a view's state only when it has an id, so these
            // fixed ids are what let the fields survive recreate.
            name.setId(101);
            phone = new WithClearEditText(this);
            phone.setId(102);
            password = new PasswordEditText(this);
            password.setId(103);
            root.addView(name);
            root.addView(phone);
            root.addView(password);
            setContentView(root);
        }
    }

    @Test
    public void clearableFieldShowsItsClearButtonWithTextAndClears() {
        FormActivity activity = Robolectric.buildActivity(FormActivity.class).setup().get();
        WithClearEditText field = activity.name;
        // With no text, the clear button starts hidden.
        assertEquals(View.GONE, field.iv_clear.getVisibility());

        // Appending through the inner EditText makes the button show. getText returns the trimmed
        // text, so the padded input reads back without its spaces.
        field.et_content.append(" 张三 ");
        assertEquals(View.VISIBLE, field.iv_clear.getVisibility());
        assertEquals("张三", field.getText());

        // Clicking clear empties the inner field and hides the button again.
        field.iv_clear.performClick();
        assertEquals("", field.et_content.getText().toString());
        assertEquals(View.GONE, field.iv_clear.getVisibility());
    }

    @Test
    public void passwordToggleShowsAndMasksTheText() {
        FormActivity activity = Robolectric.buildActivity(FormActivity.class).setup().get();
        PasswordEditText field = activity.password;
        field.setText("abc123");
        // Text is masked by default, because the inner EditText uses a password transformation.
        assertTrue(field.edit.getTransformationMethod() instanceof PasswordTransformationMethod);

        // The first tap selects the icon, removes the transformation and puts the cursor at 6, the
        // end of the six characters of abc123.
        field.icon.performClick();
        assertTrue(field.icon.isSelected());
        assertEquals(null, field.edit.getTransformationMethod());
        assertEquals(6, field.edit.getSelectionStart());

        // A second tap restores masking and leaves the text unchanged.
        field.icon.performClick();
        assertFalse(field.icon.isSelected());
        assertTrue(field.edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("abc123", field.getText());
    }

    @Test
    public void disabledFieldsStayShownAndPasswordTypeKeepsTheTextClass() {
        FormActivity activity = Robolectric.buildActivity(FormActivity.class).setup().get();
        // Disabling the wrapper also disables its inner EditText but leaves it visible.
        activity.name.setEnabled(false);
        assertEquals(View.VISIBLE, activity.name.et_content.getVisibility());
        assertFalse(activity.name.et_content.isEnabled());
        assertFalse(activity.name.isEnabled());

        PasswordEditText field = activity.password;
        field.icon.performClick();
        // Passing only the password variation still yields TYPE_CLASS_TEXT in the inner field, and
        // masking returns even though the toggle had shown the text.
        field.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.edit.getInputType());
        assertTrue(field.edit.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void exEditTextKeepsOnlyTheLastEditPending() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExEditText text = new ExEditText(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(text);
        text.init(null);
        // Three edits in a row, of which only one edit task may remain queued.
        text.append("1");
        text.append("2");
        text.append("3");
        StringBuilder queue = new StringBuilder();
        // Dumping the main looper lists each queued message, so counting SendMessageTask
        // occurrences gives the number of pending edit tasks.
        Looper.getMainLooper().dump(new StringBuilderPrinter(queue), "");
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one equals
        // occurrences: one occurrence gives two pieces.
        assertEquals(1, queue.toString().split("SendMessageTask", -1).length - 1);
    }

    @Test
    public void fieldsKeepTheirOwnTextAcrossAConfigurationChange() {
        ActivityController<FormActivity> controller = Robolectric.buildActivity(FormActivity.class).setup();
        controller.get().name.setText("张三");
        controller.get().phone.setText("13812345678");
        controller.get().password.setText("abc123");

        // recreate destroys the activity and builds a new one, passing the saved state to the new
        // fields.
        controller.recreate();
        FormActivity activity = controller.get();

        // The inner fields share ids, yet each keeps its own text.
        assertEquals("张三", activity.name.getText());
        assertEquals("13812345678", activity.phone.getText());
        // The clear button follows restored text too, since phone has text after the restore.
        assertEquals(View.VISIBLE, activity.phone.iv_clear.getVisibility());
        assertEquals("abc123", activity.password.getText());
        // A restored password stays masked.
        assertTrue(activity.password.edit.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void verificationCodeViewCountsDownAndEnablesAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerificationCodeView view = new VerificationCodeView(activity);
        activity.setContentView(view);
        assertEquals("获取验证码", view.getText().toString());

        // The countdown runs in seconds, here from 5.
        view.setMaxTimes(5);
        view.startTimer();
        // Running the tick already due disables the view, shows 5 and switches to the disabled
        // colour.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isEnabled());
        assertEquals("5秒后重新获取", view.getText().toString());
        int grey = activity.getResources().getColor(R.color.hjview_color_VerificationCodeView_disable);
        assertEquals(grey, view.getCurrentTextColor());

        // Two more seconds take the count from 5 to 3, one per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3秒后重新获取", view.getText().toString());

        // Four more seconds outlast the remaining three, so the view enables itself, shows its
        // retry text and takes the enabled colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(view.isEnabled());
        assertEquals("重新获取", view.getText().toString());
        int enabled = activity.getResources().getColor(R.color.hjview_color_VerificationCodeView_enable);
        assertEquals(enabled, view.getCurrentTextColor());
        // Guards against both colour resources resolving to the same value or to plain black.
        assertTrue(enabled != grey && enabled != Color.BLACK);
    }

    @Test
    public void loadingDialogShowsItsTextOrHidesAnEmptyOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity, activity.getString(R.string.hjview_base_loading));
        dialog.show();
        TextView text = (TextView) dialog.findViewById(R.id.base_loading_textView);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("加载中...", text.getText().toString());
        assertTrue(dialog.findViewById(R.id.loading_wheel).isShown());

        // An empty message hides the text view as INVISIBLE, not GONE, so it still takes up its
        // space.
        LoadingDialog empty = new LoadingDialog(activity, "");
        empty.show();
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.base_loading_textView).getVisibility());
    }
}
