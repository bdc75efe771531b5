/*
 * A single-line text field that inserts spaces between groups of characters while the user types,
 * and checks the result. editTextType picks the layout: 0 is phone (3 4 4), 1 is ID card (6 8 4),
 * and any other value is bank card (groups of 4). Constructors read the type and then call init,
 * which sets the input type, a length cap and a FormatTextWatcher. Each doFormat method strips
 * spaces, moves the cursor past or back over a space, rewrites the text, and saves the spaceless
 * text in oldStr so the next call can tell typing from deleting. doCheckValid strips spaces and
 * runs the check for the current type.
 */
package com.hj.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.hj.uikit.idcard.IdCardValidator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 编辑框中的动态输入限制：
 * <p>
 *     1、手机号码3 4 4
 *     2、银行卡号4 4 4 4
 *     3、身份证6 8 4
 * <p><p>
 *      主要内容 1 类型切换 2 格式 3 验证
 */

public class FormatEditText extends AppCompatEditText {


    boolean isRun = false;//输入限制
    /**
     * Spaceless text from the previous format pass; it starts empty, so the first edit counts as
     * typing.
     */
    private String oldStr = "";//之前输入的文本
    int editTextType=0;//适配类型


    /**
     * No attributes here, so editTextType stays 0 and the field runs in phone mode.
     */
    public FormatEditText(Context context) {
        super(context);
        init();
    }

    public FormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before init, because init branches on editTextType.
        readAttrs(context, attrs);
        init();
    }

    public FormatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs);
        init();
    }

    private void readAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormatEditText);
        editTextType = a.getInt(R.styleable.FormatEditText_editTextType, 0);
        a.recycle();
    }

    private void init() {
        setSingleLine(true);
        if (editTextType==0){
            // 13 = 11 phone digits plus 2 spaces.
            this.setInputType(InputType.TYPE_CLASS_NUMBER);
            this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        }else if (editTextType==1){
            // 20 = 18 ID characters plus 2 spaces; no numeric input type is set in this mode, and
            // a FormatKeyListener is used instead.
            this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            this.setKeyListener(new FormatKeyListener(this));
        }else {
            this.setInputType(InputType.TYPE_CLASS_NUMBER);
            // 23 = 19 card digits plus 4 spaces.
            this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        }

        this.addTextChangedListener(new FormatTextWatcher(this));
    }

    //格式化手机
    final void doFormatPhone(CharSequence charSequence) {
        // The cursor position is read from the unformatted text and then shifted by one whenever a
        // space is gained or lost just before it.
        int index = this.getSelectionStart();
        String newStr = charSequence.toString().replace(" ", "");
        if (newStr.length() > oldStr.length()) {
            // Typing "4" after "123" gives length 4 and cursor 4; 4/3 == 1 and 4 % 4 == 0, so the
            // cursor moves to 5, the end of "123 4". At 8 digits the second test uses cursor 9 and
            // moves it to 10.
            if (newStr.length() / 3 == 1 && index % 4 == 0) {
                index += 1;
            } else if (newStr.length() / 7 == 1 && index % 9 == 0) {
                index += 1;
            }
        } else if (newStr.length() < oldStr.length()) {
            // Deleting "4" from "123 4" leaves cursor 4 and length 3, so the cursor moves back to
            // 3; otherwise setSelection would point past the end of the trimmed "123". The index >
            // 0 check keeps the cursor from going below zero.
            if (index > 0) {
                if (newStr.length() / 3 == 1 && index % 4 == 0) {
                    index -= 1;
                } else if (newStr.length() / 7 == 1 && index % 9 == 0) {
                    index -= 1;
                }
            }
        }
        this.setText(formatPhone(charSequence.toString()));
        this.setSelection(index);
        // Saved only after setText, so the next comparison uses this pass's length.
        oldStr = newStr;
    }

    final void doFormatBankcard(CharSequence charSequence) {
        int index = this.getSelectionStart();
        String newStr = charSequence.toString().replace(" ", "");
        if (newStr.length() > oldStr.length()) {
            // Any length of 4 or more with the cursor on a multiple of 5 crosses a space: typing
            // the fifth digit after "1234" moves the cursor from 5 to 6, the end of "1234 5".
            if (newStr.length() / 4 > 0 && index % 5 == 0) {
                index += 1;
            }
        } else if (newStr.length() < oldStr.length()) {
            if (index > 0) {
                if (newStr.length() / 4 > 0 && index % 5 == 0) {
                    index -= 1;
                }
            }
        }
        this.setText(formatCardNo(charSequence.toString()));
        this.setSelection(index);
        oldStr = newStr;
    }

    final void doFormatIdcard(CharSequence charSequence) {
        int index = this.getSelectionStart();
        String newStr = charSequence.toString().replace(" ", "");
        if (newStr.length() > oldStr.length()) {
            // Typing the seventh character moves the cursor from 7 to 8 ("123456 7"); typing the
            // fifteenth moves it from 16 to 17, after the second space.
            if (newStr.length() / 6 == 1 && index % 7 == 0) {
                index += 1;
            } else if (newStr.length() / 14 == 1 && index % 16 == 0) {
                index += 1;
            }
        } else if (newStr.length() < oldStr.length()) {
            if (index > 0) {
                if (newStr.length() / 6 == 1 && index % 7 == 0) {
                    index -= 1;
                } else if (newStr.length() / 14 == 1 && index % 16 == 0) {
                    index -= 1;
                }
            }
        }
        this.setText(formatID(charSequence.toString()));
        this.setSelection(index);
        oldStr = newStr;
    }

    private String formatPhone(String source) {
        String target = "";
        if (source != null) {
            target = source.replace(" ", "");
            // Three or fewer digits are returned unchanged; "13812345678" becomes "138 1234 5678".
            // A null source gives "".
            if (target.length() > 3) {
                if (target.length() <= 7) {
                    target = target.substring(0, 3) + " "
                            + target.substring(3, target.length());
                } else {
                    target = target.substring(0, 3) + " "
                            + target.substring(3, 7) + " "
                            + target.substring(7, target.length());
                }
            }
        }
        return target;
    }

    private String formatCardNo(String source) {
        String cardNo = "";
        if (!TextUtils.isEmpty(source)) {
            source = source.replace(" ", "");
            int p = 0;
            // The test p + 4 < length keeps the last group from getting a trailing space:
            // "12345678" gives "1234 5678", and "123" skips the loop and stays "123".
            for (p = 0; p + 4 < source.length(); p += 4) {
                cardNo += source.substring(p, p + 4) + " ";
            }
            cardNo += source.substring(p, source.length());
        }
        return cardNo;

    }

    private String formatID(String source) {
        String target = "";
        if (source != null) {
            target = source.replace(" ", "");
            // The same scheme as formatPhone with breaks after 6 and 14 characters.
            if (target.length() > 6) {
                if (target.length() <= 14) {
                    target = target.substring(0, 6) + " "
                            + target.substring(6, target.length());
                } else {
                    target = target.substring(0, 6) + " "
                            + target.substring(6, 14) + " "
                            + target.substring(14, target.length());
                }
            }
        }
        return target;
    }

    /**
     * 验证是否有效
     */
    public boolean doCheckValid() {
        // Spaces are removed first, so checks see the raw characters the user typed.
        String value = this.getText().toString().replace(" ", "");
        if (editTextType==0) {//手机
            return isValidPhone(value);
        }else if(editTextType==1){//身份证
            return isValidID(value);
        }else{//银行卡
            return isValidBankcard(value);
        }
    }

    //验证手机号
    private boolean isValidPhone(CharSequence input) {
        if (input == null || input.length() == 0) {
            return false;
        } else {
            return isMobileExact(input);
        }
    }

    //验证银行卡
    private boolean isValidBankcard(CharSequence input) {
        // Accepts any string of 16 or more characters that are all digits; the length filter on
        // the field caps it at 19 digits.
        if (TextUtils.isEmpty(input) || input.length() < 16) return false;
        return isAllNumber(input.toString());
    }
    private boolean isValidID(CharSequence input) {
        // The 18-character pattern must match before IdCardValidator is consulted.
        if (TextUtils.isEmpty(input) || !isIDCard18(input)) return false;
        return IdCardValidator.isValid(input.toString());
    }

    /**
     * 验证手机格式
     */
    private boolean isMobileExact(CharSequence input) {
        // The pattern needs exactly 11 digits: a 3-digit prefix from the listed ranges, followed
        // by 8 more digits.
        String MOBILE_EXACT = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[8,9]))\\d{8}$";
        return isMatch(MOBILE_EXACT, input);
    }

    private boolean isMatch(String regex, CharSequence input) {
        if (input == null || input.length() <= 0) {
            return false;
        } else {
            // Pattern.matches compiles the regex on every call and has to match the whole input.
            return Pattern.matches(regex, input);
        }
    }

    /**
     * 判断是否为数字
     *
     * @return boolean 返回类型
     * @Title: isAllNumber
     */
    private boolean isAllNumber(String number) {
        if (TextUtils.isEmpty(number)) return false;
        Pattern pattern = Pattern.compile("^[0-9]+$");
        Matcher matcher = pattern.matcher(number);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 验证身份证
     */
    private boolean isIDCard18(CharSequence input) {
        // The pattern checks the digit and range layout: the first digit is 1 to 9, a month group
        // of 00 to 12, a day group, and a final check character that is a digit or X/x.
        String IDCARD_18 = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$";
        //身份证号码为18位
        //第7~14位数字表示：出生年、月、日；
        //第18位数字是校检码，可以是0~9的数字，也可以是x。
        return isMatch(IDCARD_18, input);
    }

}
