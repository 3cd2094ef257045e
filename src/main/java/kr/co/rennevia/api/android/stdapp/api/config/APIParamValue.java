/*
 * Holds query-string fragments for API requests; each constant starts with an ampersand and ends
 * with an equals sign, so a caller appends a value right after it to add one parameter to a URL
 * that already has a query.
 */
package kr.co.rennevia.api.android.stdapp.api.config;

/**
 * api 파라미터값 저장 클래스
 */
public class APIParamValue {
    public static final String BKTYP         = "&bkTyp=";
    public static final String BOARDKND      = "&boardKnd=";
    public static final String CATE          = "&cate=";
    public static final String SCATE         = "&scate=";
    public static final String CODECD        = "&codeCd=";
    public static final String PAGE          = "&page=";
    public static final String PERPAGE       = "&perPage=";
    public static final String TCHTYP        = "&tchTyp=";
    public static final String CATETYP       = "&cateTyp=";
    public static final String STUDY_MTHD    = "&studyMthd=";
    public static final String LECTURE_CODE  = "&lectureCode=";
    public static final String CHRTYP        = "&chrTyp=";
    public static final String USER_KEY      = "&userKey=";
    public static final String BOARDCATE     = "&boardCate=";
    /**
     * Unlike most entries, this one and MTHD_MS already carry their value, so they are appended as
     * they stand.
     */
    public static final String CHARSET_UTF8  = "&charset=UTF-8";
    public static final String STATE         = "&State=";
    public static final String MTHD_MS       = "&Mthd=MS";
    public static final String DISPLAYAREA   = "&displayArea=";
    public static final String EXAMCLASS     = "&examClass=";

}
