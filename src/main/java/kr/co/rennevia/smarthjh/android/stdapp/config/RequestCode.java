/*
 * Eight int codes numbered 1000 to 1007 with no gaps or repeats, so they can serve as distinct
 * case labels in a single switch.
 */
package kr.co.rennevia.smarthjh.android.stdapp.config;

/**
 * 요청 구분 코드
 */
public class RequestCode {
    public static final int REQUEST_LOGIN       = 1000;
    public static final int REQUEST_RC_CAMERA   = 1001;
    public static final int REQUEST_RC_GALLERY  = 1002;
    public static final int REQUEST_RECORD      = 1003;
    public static final int REQUEST_QA_DETAIL   = 1004;
    public static final int REQUEST_PLAY        = 1005;
    public static final int REQUEST_STUDY       = 1006;
    public static final int REQUEST_DOWN        = 1007;
}
