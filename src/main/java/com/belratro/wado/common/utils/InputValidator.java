package com.belratro.wado.common.utils;

/**
 * Checks what a user types for a phone number, a verification code and a password.
 */
public final class InputValidator {

    private InputValidator() {
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * A code of 4 to 6 digits.
     */
    public static boolean isVerifyCode(String code) {
        return code != null && code.matches("\\d{4,6}");
    }

    /**
     * 6 to 16 visible ASCII characters.
     */
    public static boolean isPassword(String password) {
        return password != null && password.matches("[\\x21-\\x7E]{6,16}");
    }
}
