/*
 * Checks an 18-character ID number by its final check character. The first 17 characters must be
 * digits, and their weighted sum modulo 11 picks the expected last character, which is compared
 * ignoring case. Any other length, or a non-digit among the first 17, is rejected.
 */
package com.hj.uikit.idcard;

/**
 *android中判断身份证号是否合法
 *
 *
 */
public final class IdCardValidator {

	// 校验18位身份证号的最后一位校验码
	public static boolean isValid(String id) {
		boolean returnResult = false;
		if (id.length() != 18) {
			return false;
		}
		// The last character is kept apart so it may be a letter; only the first 17 are checked as
		// digits.
		String lastStr = id.substring(17, 18);
		id = id.substring(0, 17);
		if (id == null || "".equals(id) || !id.matches("^[0-9]*$")) {
			return false;
		}
		char[] idCharArr = id.toCharArray();
		int[] idIntArr = null;
		int result = 0;
		if (idCharArr != null) {
			idIntArr = new int[idCharArr.length];
			int k = 0;
			for (char c : idCharArr) {
				idIntArr[k++] = Integer.parseInt(String.valueOf(c));
			}
		}
		result = calc18Y(idIntArr);
        String c18Y = null;

        // calc18Y returns 0 to 10 here and each value has a case, so c18Y is always set. For
        // example, a remainder of 2 expects "x", and "X" also passes.
        switch (result) {
            case 0:
                c18Y = "1";
                break;
            case 1:
                c18Y = "0";
                break;
            case 2:
                c18Y = "x";
                break;
            case 3:
                c18Y = "9";
                break;
            case 4:
                c18Y = "8";
                break;
            case 5:
                c18Y = "7";
                break;
            case 6:
                c18Y = "6";
                break;
            case 7:
                c18Y = "5";
                break;
            case 8:
                c18Y = "4";
                break;
            case 9:
                c18Y = "3";
                break;
            case 10:
                c18Y = "2";
                break;
        }
		if (c18Y != null && lastStr.equalsIgnoreCase(c18Y)) {
			returnResult = true;
		}else{
			returnResult = false;
		}
		return returnResult;
	}

	private static final int[] weights = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	private static int calc18Y(int[] numArr) {

		if (weights.length != numArr.length) {
			return 0;
		}

		int result = 0;
		for (int i = 0; i < numArr.length; i++) {
			// The inner loop adds only when j equals i, so the sum is numArr[i] times weights[i]
			// over the 17 positions.
			for (int j = 0; j < weights.length; j++) {
				if (i == j) {
					result += numArr[i] * weights[j];
				}
			}
		}
		return result % 11;

	}

}
