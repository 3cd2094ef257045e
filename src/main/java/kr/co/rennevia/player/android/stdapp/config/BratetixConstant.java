package kr.co.rennevia.player.android.stdapp.config;

/**
 * 콜러스 SDK
 */
public class BratetixConstant {
    public static boolean isDebug = false;                                          // 디버깅 로그 flag
    public static final String EXPIRE_DATE = "2018/10/01";                          // SDK 만료 날짜
    /**
     * KEY and PORT are not final, so they can be reassigned at runtime.
     */
    public static String KEY = "key";                                               // 콜러스 SDK 키

    public static int PORT = 0;                                                    // 콜러스 SDK 로컬 서버 포트
}
