/*
 * Robolectric tests cover FormatEditText in its phone, bankcard and idcard modes, plus
 * IdCardValidator on its own. edit builds a field from the editTextType attribute, puts it on
 * screen and focuses it. type and deleteBack then change the text one character at a time at the
 * cursor, as a keyboard does, so every edit passes through the field's formatting. key sends a
 * real key press to test which keys a mode accepts. Assertions check the spaced text, the cursor
 * position and doCheckValid.
 */
package com.hj.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.hj.uikit.idcard.IdCardValidator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.selronia.WYApp.class)
public class FormatEditTextTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private FormatEditText edit(String type) {
        // The mode comes only from the editTextType attribute, given as a string such as phone.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.editTextType, type).build();
        FormatEditText editText = new FormatEditText(activity, attrs);
        activity.setContentView(editText);
        editText.requestFocus();
        return editText;
    }

    /** Types each character at the cursor, as the keyboard would. */
    private static void type(FormatEditText editText, String chars) {
        for (char c : chars.toCharArray()) {
            // The cursor is read again for each character, because formatting may have inserted a
            // space and moved it.
            editText.getText().insert(editText.getSelectionStart(), String.valueOf(c));
        }
    }

    private static void deleteBack(FormatEditText editText, int times) {
        for (int i = 0; i < times; i++) {
            // Deletes the character just before the cursor, so callers must keep times within the
            // text; at cursor 0 this would call delete(-1, 0).
            int end = editText.getSelectionStart();
            editText.getText().delete(end - 1, end);
        }
    }

    private static void key(FormatEditText editText, int keyCode) {
        // Both a down and an up event are sent, so the field sees a full key press.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void phoneIsSpaced344WhileTypingAndChecked() {
        FormatEditText editText = edit("phone");
        type(editText, "1381234");
        // Phone digits are grouped 3, 4 and 4, so after seven digits a space follows the third.
        assertEquals("138 1234", editText.getText().toString());
        type(editText, "5678");
        assertEquals("138 1234 5678", editText.getText().toString());
        // The cursor stays at the end: 11 digits plus 2 spaces is 13.
        assertEquals(13, editText.getSelectionStart());
        assertTrue(editText.doCheckValid());

        // Deleting back over a space keeps the cursor inside the shorter text.
        deleteBack(editText, 4);
        // Four deletions remove 5678 and the space left dangling before them, leaving 8 characters
        // with the cursor at the end.
        assertEquals("138 1234", editText.getText().toString());
        assertEquals(8, editText.getSelectionStart());
        deleteBack(editText, 3);
        assertEquals("138 1", editText.getText().toString());
        // Removing the 1 also drops the trailing space, leaving 3 characters.
        deleteBack(editText, 1);
        assertEquals("138", editText.getText().toString());
        assertEquals(3, editText.getSelectionStart());
        // Three digits are too few to pass the check.
        assertFalse(editText.doCheckValid());

        // A letter key is not a digit here.
        key(editText, KeyEvent.KEYCODE_X);
        assertEquals("138", editText.getText().toString());

        // setText is formatted too, and eleven digits alone do not pass, so the check looks at the
        // digits and not just their count.
        editText.setText("12345678901");
        assertFalse(editText.doCheckValid());
    }

    @Test
    public void bankCardIsSpaced4444AndNeedsSixteenDigits() {
        FormatEditText editText = edit("bankcard");
        type(editText, "622202123456789");
        // Bank card digits are grouped in fours, and 15 digits are too few for doCheckValid.
        assertEquals("6222 0212 3456 789", editText.getText().toString());
        assertFalse(editText.doCheckValid());
        type(editText, "0123");
        assertEquals("6222 0212 3456 7890 123", editText.getText().toString());
        // 19 digits plus 4 spaces give 23, so the grouping continues past 16 digits.
        assertEquals(23, editText.getSelectionStart());
        assertTrue(editText.doCheckValid());
    }

    @Test
    public void idCardIsSpaced684TakesTheXKeyAndIsChecked() {
        FormatEditText editText = edit("idcard");
        type(editText, "11010519491231002");
        // In this mode the X key is taken as the last character, unlike in phone mode.
        key(editText, KeyEvent.KEYCODE_X);
        // Id characters are grouped 6, 8 and 4, and the middle group holds the date that the check
        // reads.
        assertEquals("110105 19491231 002X", editText.getText().toString());
        assertEquals(20, editText.getSelectionStart());
        assertTrue(editText.doCheckValid());

        // Month 13: the check digit fits, the date does not.
        editText.setText("110105194913310021");
        // setText goes through the same grouping as typing.
        assertEquals("110105 19491331 0021", editText.getText().toString());
        assertFalse(editText.doCheckValid());
    }

    @Test
    public void idCardValidatorChecksTheCheckDigitAndLength() {
        // isValid takes the bare 18 characters with no spaces, and accepts X as the final
        // character.
        assertTrue(IdCardValidator.isValid("11010519491231002X"));
        assertTrue(IdCardValidator.isValid("110105200001010016"));
        // The same first 17 digits with a different final character fail.
        assertFalse(IdCardValidator.isValid("110105194912310021"));
        // 17 or 19 characters fail on length, and a letter before the last position fails too.
        assertFalse(IdCardValidator.isValid("11010519491231002"));
        assertFalse(IdCardValidator.isValid("11010519491231002X0"));
        assertFalse(IdCardValidator.isValid("1101051949123100AX"));
    }
}
