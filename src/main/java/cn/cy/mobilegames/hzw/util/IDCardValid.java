/*
 * Validates the ID number held by the instance: length and characters first, then the province
 * prefix and the birth date, and for the 18-character form the weighted check character.
 * 15-character numbers get no check-character test.
 */
package cn.cy.mobilegames.hzw.util;

import java.util.Calendar;

/**
 * 身份证号校验：15 位或 18 位，省份代码，出生日期，18 位的校验码(ISO 7064 MOD 11-2)
 */
public class IDCardValid {

	private static final String[] PROVINCES = { "11", "12", "13", "14", "15", "21", "22", "23", "31", "32",
			"33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61",
			"62", "63", "64", "65", "71", "81", "82", "91" };
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	private String id;

	public IDCardValid(String id) {
		this.id = id;
	}

	public boolean validate() {
		if (id == null) {
			return false;
		}
		String birth;
		if (id.length() == 18) {
			// First 17 characters must be digits; the last is a digit or X in either case.
			if (!id.substring(0, 17).matches("\\d{17}") || !id.substring(17).matches("[0-9Xx]")) {
				return false;
			}
			birth = id.substring(6, 14);
		} else if (id.length() == 15) {
			if (!id.matches("\\d{15}")) {
				return false;
			}
			// The short form holds only yyMMdd, read as 19yy.
			birth = "19" + id.substring(6, 12);
		} else {
			return false;
		}
		if (!isProvince(id.substring(0, 2)) || !isBirthday(birth)) {
			return false;
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// Example: a weighted sum with remainder 2 mod 11 requires 'X' as the last
				// character.
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
		}
		return true;
	}

	private static boolean isProvince(String code) {
		for (String province : PROVINCES) {
			if (province.equals(code)) {
				return true;
			}
		}
		return false;
	}

	/** yyyyMMdd 是存在的日期，不早于 1900 年，不晚于今天 */
	private static boolean isBirthday(String date) {
		int year = Integer.parseInt(date.substring(0, 4));
		int month = Integer.parseInt(date.substring(4, 6));
		int day = Integer.parseInt(date.substring(6, 8));
		if (year < 1900 || month < 1 || month > 12 || day < 1) {
			return false;
		}
		Calendar birthday = Calendar.getInstance();
		birthday.clear();
		// The day is set only after checking the month's length, so the lenient Calendar cannot
		// roll 19000229 into March; February 1900 has 28 days, so that date fails.
		birthday.set(year, month - 1, 1);
		if (day > birthday.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return false;
		}
		birthday.set(Calendar.DAY_OF_MONTH, day);
		// A birth date of today passes, since its midnight is not after the current time.
		return !birthday.after(Calendar.getInstance());
	}
}
