package kr.co.rennevia.api.android.stdapp.api.utils;

/**
 * API 관련 유틸리티 클래스
 */
public class ApiUtils {
    // =============================================================================================
    // [START] 문자열 변환 처리 method
    // =============================================================================================

    /**
     * 바디 데이타에 있는 null 표현 값 치환 (String => null)
     */
    public static String replaceBody(String bodyString) {
        return (bodyString == null) ? null : replaceNull(bodyString);
    }

    /**
     * 문자열 치환 처리 (String => null)
     */
    public static String replaceNull(String string) {
        // Turns quoted empty values into a bare JSON null anywhere in the text, for example
        // {"a":""} becomes {"a":null}. The same happens to "[]", "{}" and "null". A quote escaped
        // with a backslash is text inside a string, so it never starts such a value.
        return (string == null) ? null : string
                .replaceAll("(?<!\\\\)\"\"", "null")
                .replaceAll("(?<!\\\\)\"\\[\\]\"", "null")
                .replaceAll("(?<!\\\\)\"\\{\\}\"", "null")
                .replaceAll("(?<!\\\\)\"null\"", "null");
    }
    /**
     * Backslash 문자(\) 치환하기
     *
     * @param string Backslash 문자를 치환할 문자열
     */
    public static String replaceBackslash(String string) {
        // Doubles every backslash, so a\b becomes a\\b.
        return (string == null) ? null : string.replace("\\", "\\\\");
    }
    // =============================================================================================
    // [END] 문자열 변환 처리 method
    // =============================================================================================
}
