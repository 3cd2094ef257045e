/*
 * Maps the SDK's negative integer error codes to user-facing messages in Korean, English or
 * Japanese. The first call to getInstance builds a single instance, whose constructor fills a map
 * from each registered code to a CodeBook holding one Code per language. getErrorString first
 * folds codes in the -9xxx and -10xxx bands onto the -8xxx entry at the same offset. It then picks
 * that code's CodeBook, or the ERROR_UNDEFINED_CODE book when none exists, and returns the text
 * for the device's current language, with English as the default. The public constants need no
 * instance; only message lookup does.
 */
package com.bratetix.sdk.media.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ErrorCodes {
    /**
     * Log tag for the debug line that getErrorString writes on every call with the detected
     * language.
     */
    private static final String TAG = "ErrorCodes";

    /**
     * -8000 is the target band of the folding in getErrorString: a code from -9000 to -9999 gains
     * 1000 and one from -10000 to -10999 gains 2000, so both land between -8000 and -8999. No
     * CodeBook is keyed at -8000 itself, so -8000, -9000 and -10000 all resolve to the
     * ERROR_UNDEFINED_CODE text.
     */
    public static final int ERROR_STOAGE_MANAGER_BASE = -8000;

    /**
     * Codes in this band are never stored in the map under their own values. For -9643,
     * getErrorString computes -9643 / 1000 == -9 and looks up -9643 + 1000 = -8643, so a code from
     * this band reuses the -8xxx message at the same offset below its base.
     */
    public static final int ERROR_DRM_CALLBACK_BASE = -9000;

    /**
     * Same folding with a 2000 step: -10670 / 1000 == -10, so the lookup uses -10670 + 2000 =
     * -8670, the ERROR_EMPTY_PLAY_CALLBACK_INFO entry. A code at -11000 or below gives an
     * errorType of -11 or less, is not folded and falls back to the undefined-code text.
     */
    public static final int ERROR_PLAY_CALLBACK_BASE = -10000;

    /**
     * No CodeBook is registered for 0. getErrorString(ERROR_OK) computes errorType 0, finds no
     * entry and returns the ERROR_UNDEFINED_CODE text, the same temporary-error message shown for
     * unknown codes.
     */
    public static final int ERROR_OK = 0;
    //--------------------------------------
    // Player errors
    //--------------------------------------
    public static final int ERROR_UNDEFINED_CODE = -1000;
    /**
     * Player codes sit in the -1xxx band. -1010 / 1000 == -1, so getErrorString never folds these
     * and looks them up under their own values.
     */
    public static final int ERROR_UNSUPPORTED = -1010;
    public static final int ERROR_UNSUPPORTED_DEVICE = -1015;
    public static final int ERROR_CODEC_INIT = -1102;
    public static final int ERROR_CODEC_DECODE = -1103;
    /**
     * Its message asks the user to choose software codec priority in the settings, whereas
     * ERROR_CODEC_INIT asks for a plain retry and ERROR_CODEC_DECODE reports that the system was
     * reinitialised.
     */
    public static final int ERROR_CHECK_SETTING_NOT_SW_CODEC = -1104;
    /**
     * For lookup, -1631 has nothing to do with -8631. This code carries the already-downloaded
     * text, while ERROR_ALREADY_DOWNLOADING at -8631 says a download is in progress. A callback
     * code of -9631 folds to -8631, not to this entry.
     */
    public static final int ERROR_ALREADY_DOWNLOADED = -1631;
    /**
     * -4105 sits numerically among the -4xxx authentication codes, but its CodeBook carries the
     * cannot-connect text it shares with ERROR_CURLE_COULDNT_CONNECT,
     * ERROR_CURLE_COULDNT_RESOLVE_HOST and INFO_NETWORK_TIMEOUT. Its errorType is -4, so it is
     * never folded.
     */
    public static final int ERROR_NETWORK_CON_TIMEOUT = -4105;
    /**
     * The run from -8482 up to -8461 is declared in descending order and has no gaps, and each
     * value in it has a CodeBook. Declaration order has no effect, because lookup goes through the
     * map key only.
     */
    public static final int ERROR_EDGE_RADIS_READING = -8482;
    public static final int ERROR_EDGE_RADIS_WRITING = -8481;
    public static final int ERROR_NOT_NORMAL_REQUEST_VIDEO_GATEWAY = -8480;
    /**
     * Its text says playback stopped because the same user ID logged in again. That is distinct
     * from ERROR_DUPLICATION_BLOCK_PROCESS at -8464, whose text is about exceeding the number of
     * playable devices.
     */
    public static final int ERROR_DUPLICATION_BLOCK_MEDIA_KEY = -8479;
    public static final int ERROR_ACCESS_DENIED_MEMCACHE_SERVER = -8478;
    public static final int ERROR_DIFFERENT_ES_KEY = -8477;
    public static final int ERROR_MAX_REQUEST_SIZE = -8476;
    public static final int ERROR_USED_MEDIA_KEY = -8475;
    public static final int ERROR_CONTENT_NOT_PUBLIC_CHANNEL = -8474;
    public static final int ERROR_USER_KEY = -8473;
    public static final int ERROR_PREVIEW_ERROR = -8472;
    public static final int ERROR_GEO_RESTRICTION = -8471;
    /**
     * A callback code of -9470 or -10470 folds onto this value and returns the payment-error text,
     * since -9470 / 1000 == -9 and -10470 / 1000 == -10.
     */
    public static final int ERROR_PLYMENT = -8470;
    public static final int ERROR_HEAVY_REQUEST = -8469;
    public static final int ERROR_MEDIA_DOMAIN_VALIDATE = -8468;
    public static final int ERROR_MEDIA_KEY_TIME_EXPIRE = -8467;
    public static final int ERROR_REQEST_URL_BLOCK = -8466;
    public static final int ERROR_VERIFY_MEDIA_KEY = -8465;
    public static final int ERROR_DUPLICATION_BLOCK_PROCESS = -8464;
    public static final int ERROR_ACCESS_DENIED_FOLDER = -8463;
    public static final int ERROR_GET_USER_IP = -8462;
    public static final int ERROR_REQUEST_URL = -8461;
    /**
     * These five codes lie just below -8000, at offsets 6, 7, 18, 28 and 56. Their callback forms
     * fold the same way: -9028 and -10028 both reach -8028 and get the unstable-network text.
     */
    public static final int ERROR_CURLE_COULDNT_RESOLVE_HOST = -8006;
    public static final int ERROR_CURLE_COULDNT_CONNECT = -8007;
    public static final int ERROR_CURLE_PARTIAL_FILE = -8018;
    public static final int ERROR_CURLE_OPERATION_TIMEDOUT = -8028;
    public static final int ERROR_CURLE_RECV_ERROR = -8056;
    /**
     * -8401 and -8402 carry identical access-denied text in all three languages, so a caller
     * cannot tell them apart from the message alone.
     */
    public static final int ERROR_UNAUTHORIZED_1 = -8401;
    public static final int ERROR_UNAUTHORIZED_2 = -8402;
    /**
     * -8400 and ERROR_REQUEST_URL at -8461 share the Korean and Japanese unknown-URL text but
     * differ in English: this one says "Unknown URL", the other "Invalid request.".
     */
    public static final int ERROR_BAD_REQUEST = -8400;
    /**
     * -8500 to -8504 are contiguous and each has a CodeBook. -8502 shares the server-overload text
     * with ERROR_HEAVY_REQUEST, and -8503 and -8504 share the maintenance text.
     */
    public static final int ERROR_INTERNAL_SERVER = -8500;
    public static final int ERROR_NOT_IMPLEMENTED = -8501;
    public static final int ERROR_BAD_GATEWAY = -8502;
    public static final int ERROR_SERVICE_UNAVAILABLE = -8503;
    public static final int ERROR_GATEWAY_TIMEOUT = -8504;
    /**
     * -8404 shares the content-not-found text with ERROR_GET_MEDIA_URL and
     * ERROR_NO_USE_CONTENT_URL.
     */
    public static final int ERROR_NOT_EXIST_FILE = -8404;
    /**
     * The -86xx run has interior holes: -8612, -8616, -8625, -8639 to -8642, -8648, -8684 and
     * -8685 have no constant and no CodeBook. Those codes, and folded callback forms such as
     * -9612, resolve to the undefined-code text.
     */
    public static final int ERROR_CREATE_DIRECTORY = -8600;
    public static final int ERROR_CREATE_FILE = -8601;
    public static final int ERROR_SAVE_DATA = -8602;
    /**
     * Database failures from -8603 to -8607 return one shared DB-error text that points the user
     * at the storage location setting. ERROR_UPDATE_RECORD, ERROR_NOT_FOUND_RECORD and
     * ERROR_ALTER_TABLE return the same text.
     */
    public static final int ERROR_OPEN_DB = -8603;
    public static final int ERROR_CREATE_TABLE = -8604;
    public static final int ERROR_SELECT_TABLE = -8605;
    public static final int ERROR_DELETE_RECORD = -8606;
    public static final int ERROR_INSERT_RECORD = -8607;
    public static final int ERROR_OPEN_FILE = -8608;
    /**
     * It is the only code in the -86xx run whose Korean and Japanese text is about device memory;
     * it asks the user to close other apps and retry.
     */
    public static final int ERROR_OUT_OF_MEMORY = -8609;
    public static final int ERROR_READ_FILE = -8610;
    public static final int ERROR_WRITE_FILE = -8611;
    /**
     * -8613, -8614 and the other content-information codes share one generic text. Codes whose
     * text adds a try-again-later line, such as ERROR_DECODE_HEADER and ERROR_EMPTY_CONTENT_INFO,
     * use a second variant of it.
     */
    public static final int ERROR_PARAM_VALUE = -8613;
    public static final int ERROR_NOT_LOAD = -8614;
    /**
     * Its CodeBook holds the same temporary-error text as ERROR_UNDEFINED_CODE, so the message
     * alone does not distinguish this code from an unknown one.
     */
    public static final int ERROR_CANCEL_DOWNLOAD = -8615;
    public static final int ERROR_GET_CONTENTS_LENGTH = -8617;
    public static final int ERROR_GET_ENCODE_LEVEL = -8618;
    public static final int ERROR_GET_MEDIA_URL = -8619;
    /**
     * -8620 returns the file-access text, not the content-information text used by its neighbour
     * -8621.
     */
    public static final int ERROR_NOT_FOUND_DATA = -8620;
    public static final int ERROR_NOT_FOUND_ID = -8621;
    public static final int ERROR_DECODE_HEADER = -8622;
    /**
     * The Korean and Japanese texts of -8623 ask the user to free storage space and retry.
     */
    public static final int ERROR_STORAGE_FULL = -8623;
    public static final int ERROR_UPDATE_RECORD = -8624;
    public static final int ERROR_NOT_FOUND_SNAPSHOT_FILENAME = -8626;
    public static final int ERROR_NOT_FOUND_THUMBNAIL_FILENAME = -8627;
    public static final int ERROR_NOT_FOUND_RECORD = -8628;
    /**
     * -8629 to -8631 report download state, and each has its own text: incomplete download,
     * content not downloadable, and download already in progress.
     */
    public static final int ERROR_NOT_DOWNLOAD_COMPLETE_ALL = -8629;
    public static final int ERROR_NOT_DOWNLOAD_TYPE = -8630;
    public static final int ERROR_ALREADY_DOWNLOADING = -8631;
    /**
     * -8632 and -8633 return the content-information text. -8634 to -8636 return the
     * authentication-information text, which refers the user to the content provider.
     */
    public static final int ERROR_DECRYPT_CONTENT_INFO_LINK = -8632;
    public static final int ERROR_PARSE_CONTENT_INFO_LINK = -8633;
    public static final int ERROR_DECRYPT_COMPANY_AUTH_INFO = -8634;
    public static final int ERROR_PARSE_COMPANY_AUTH_INFO = -8635;
    public static final int ERROR_NOT_VAILD_COMPANY_AUTH_INFO = -8636;
    public static final int ERROR_NO_USE_CONTENT_URL = -8637;
    public static final int ERROR_NOT_EXIST_DOWNLOADED_CONTENTS = -8638;
    /**
     * Its texts contain a %s placeholder. getErrorString returns the template unformatted, so the
     * caller fills it, for example with String.format(template, dateString); unformatted, the user
     * sees a literal %s.
     */
    public static final int ERROR_EXPIRATION_DATE = -8643;
    /**
     * Its texts contain a %d placeholder, which needs an integer argument. String.format(template,
     * 3) gives "Expired(3)." plus the delete-and-download line in English; passing a String
     * instead throws IllegalFormatConversionException.
     */
    public static final int ERROR_EXPIRATION_COUNT = -8644;
    /**
     * The -8645 text says the download is incomplete and can be resumed from the content page.
     * -8629 also reports an incomplete download but with a shorter text.
     */
    public static final int ERROR_REQUEST_CONTENT_URL = -8645;
    public static final int ERROR_NOT_VAILD_CONTENTS_INFO = -8646;
    public static final int ERROR_CREATE_NO_MEDIA_FILE = -8647;
    public static final int ERROR_DECRYPT = -8649;
    /**
     * The -8650 text and the ERROR_NOT_DOWNLOAD_TYPE text (-8630) share the Korean wording but
     * differ in English and Japanese.
     */
    public static final int ERROR_NOT_ALLOW_DOWNLOAD = -8650;
    public static final int ERROR_EMPTY_COMPANY_AUTH_INFO = -8651;
    public static final int ERROR_EMPTY_CONTENT_INFO = -8652;
    public static final int ERROR_NOT_FOUND_DOMAIN = -8653;
    public static final int ERROR_NOT_RECEIVE_DOMAIN = -8654;
    /**
     * -8655 to -8657 share the authentication-information text, as do ERROR_NOT_RECEIVE_ENC_DATA,
     * ERROR_ENCRYPT_KEY, ERROR_DIFFERENT_EXPIRE_RESET and ERROR_NOT_FOUND_DRM_KIND.
     */
    public static final int ERROR_ABNORMAL_DRM_INFO = -8655;
    public static final int ERROR_ABNORMAL_DRM_COMPLETE = -8656;
    public static final int ERROR_ABNORMAL_DRM_PLAY = -8657;
    /**
     * The -8658 text says only that use of the content is restricted; it gives no retry
     * instruction.
     */
    public static final int ERROR_FORCE_EXPIRED = -8658;
    public static final int ERROR_NOT_RECEIVE_ENC_DATA = -8659;
    public static final int ERROR_NOT_FOUND_MOBILE_LOGO_FILENAME = -8660;
    /**
     * The -8661 text says the API cannot be called because an inner object is being terminated.
     */
    public static final int ERROR_CANNOT_CALL_API = -8661;
    public static final int ERROR_NOT_FOUND_THUMBNAIL_URL = -8662;
    public static final int ERROR_ALTER_TABLE = -8663;
    /**
     * The -8664 text asks the user to check the system clock setting.
     */
    public static final int ERROR_DIFFERENT_TIME = -8664;
    public static final int ERROR_EMPTY_POSTER_UPLOAD_FILE_INFO = -8665;
    public static final int ERROR_PARSE_POSTER_UPLOAD_FILE_INFO = -8666;
    public static final int ERROR_NOT_FOUND_POSTER_URL = -8667;
    public static final int ERROR_GET_MEDIA_ID = -8668;
    public static final int ERROR_NOT_FOUND_SUBTITLE_FILENAME = -8669;
    /**
     * -8670 to -8675 share the try-again-later variant of the content-information text, and -10670
     * to -10675 fold onto them in getErrorString.
     */
    public static final int ERROR_EMPTY_PLAY_CALLBACK_INFO = -8670;
    public static final int ERROR_DECRYPT_PLAY_CALLBACK_INFO = -8671;
    public static final int ERROR_PARSE_PLAY_CALLBACK_INFO = -8672;
    public static final int ERROR_ABNORMAL_PLAY_CALLBACK_INFO = -8673;
    public static final int ERROR_PLAY_CALLBACK_EXPIRED = -8674;
    public static final int ERROR_ABNORMAL_PLAY_CALLBACK_INFO_PLAY = -8675;
    public static final int ERROR_ABNORMAL_UPLOAD_POSTER_INFO = -8676;
    /**
     * -8677 and the next code, -8678, have no CodeBook registered in the constructor, so
     * getErrorString returns the ERROR_UNDEFINED_CODE text for them and for their folded forms.
     */
    public static final int ERROR_GET_CONTENT_TYPE = -8677;
    public static final int ERROR_GET_CONTENT_LAST_MODIFIED = -8678;
    public static final int ERROR_ENCRYPT_KEY = -8679;
    public static final int ERROR_FORCE_DELETE = -8680;
    public static final int ERROR_DIFFERENT_EXPIRE_RESET = -8681;
    public static final int ERROR_NOT_FOUND_DRM_KIND = -8682;
    /**
     * Its texts contain a %s placeholder for the play-time value, and the same formatting rule
     * applies as for ERROR_EXPIRATION_DATE: getErrorString does not fill it.
     */
    public static final int ERROR_EXPIRATION_PLAY_TIME = -8683;
    /**
     * -8686 is the stop-playback message for exceeded play time and has no placeholder. A callback
     * code -10686 folds here.
     */
    public static final int ERROR_PLAY_CALLBACK_EXPIRATION_PLAY_TIME = -8686;
    /**
     * The -8687 text asks the user to connect to the network so that the expiry can be checked.
     */
    public static final int ERROR_CHECK_EXPIRATION_DATE = -8687;
    /**
     * -8800 to -8804 form a separate band. -9801 / 1000 == -9, so a callback -9801 folds to -8801.
     */
    public static final int ERROR_NOT_FOUND_COMMON_INFO = -8800;
    public static final int ERROR_NOT_FOUND_ITEM_IN_PLAYLIST = -8801;
    public static final int ERROR_EMPTY_PLAYLIST_INFO = -8802;
    public static final int ERROR_INTRO_CANNOT_DOWNLOAD = -8803;
    /**
     * -8804 reuses the unstable-network text of ERROR_CURLE_OPERATION_TIMEDOUT in all three
     * languages.
     */
    public static final int ERROR_DUPLICATION_NETWORK_ERR = -8804;

    //-------------------------------------------------------------------
    // Warning
    //-------------------------------------------------------------------
    public static final int INFO_NETWORK_TIMEOUT = -8899;

    //-------------------------------------------------------------------
    // VGW Error
    //-------------------------------------------------------------------
    public static final int ERROR_VIDEO_GATEWAY_ABNORMAL_RESPONSE = -8900;

    //-------------------------------------------------------------------
    // Authentication Error
    //-------------------------------------------------------------------
    public static final int ERROR_INVALID_MEDIA_CONTENT_KEY = -4001;
    public static final int ERROR_INVALID_SECURITY_KEY = -4002;
    public static final int ERROR_INVALID_CHANNEL_KEY = -4003;
    public static final int ERROR_INVALID_USER_KEY = -4004;
    public static final int ERROR_INVALID_TRANSCODING_FILE_PATH = -4005;
    public static final int ERROR_INVALID_ALIAS_KEY = -4006;
    public static final int ERROR_INVALID_JWT = -4007;
    public static final int ERROR_INVALID_MEDIA_TOKEN = -4008;
    public static final int ERROR_NO_TRANSCODING_FILE = -4011;
    public static final int ERROR_NO_MEDIA_CONTENT = -4012;
    public static final int ERROR_NO_CONTENT_OWNER = -4013;
    public static final int ERROR_NO_CONTENT_DISTRIBUTOR = -4014;
    public static final int ERROR_NO_CHANNEL = -4015;
    /**
     * -4016 uses the generic loading-failure text, unlike ERROR_PLYMENT at -8470, which has a
     * payment-error text.
     */
    public static final int ERROR_NO_PAYMENT = -4016;
    public static final int ERROR_NO_DEFAULT_MAIN_SITE = -4019;
    public static final int ERROR_NO_MAIN_MEDIA_CONTENT = -4020;
    public static final int ERROR_UNAVAILABLE_TRANSCODING_FILE = -4021;
    public static final int ERROR_UNAVAILABLE_MEDIA_CONTENT = -4022;
    public static final int ERROR_UNAVAILABLE_CONTENT_OWNER = -4023;
    public static final int ERROR_UNAVAILABLE_CONTENT_DISTRIBUTOR = -4024;
    public static final int ERROR_UNAVAILABLE_CHANNEL = -4025;
    public static final int ERROR_UNAVAILABLE_CHANNEL_DISTRIBUTION = -4026;
    /**
     * The -4031 text says the content cannot be played on an unauthorised domain.
     */
    public static final int ERROR_NOT_ALLOWED_REFERER = -4031;
    /**
     * The -4032 text tells the user that access was blocked after screen capture and refers them
     * to the content provider.
     */
    public static final int ERROR_NOT_ALLOWED_ACCESS_FOR_BLOCKING_CAPTURE = -4032;
    public static final int ERROR_NOT_PUBLIC_SHARED_CHANNEL = -4081;
    public static final int ERROR_MISMATCH_USER_KEY = -4082;
    public static final int ERROR_ACCESS_WITHOUT_MEDIA_CONTENT_KEY = -4083;
    /**
     * -4084 is separate from ERROR_UNSUPPORTED_DEVICE at -1015. Its text adds a referral to the
     * content provider, while -1015 only states the device is unsupported.
     */
    public static final int ERROR_NOT_SUPPORT_DEVICE = -4084;
    /**
     * The -4085 text says the playable period has passed and asks for a retry.
     */
    public static final int ERROR_TOKEN_EXPIRED = -4085;

    /**
     * Locale tags stored in each Code. getErrorString only ever produces these three values and
     * picks LOCALE_EN for any language it does not recognise. The numbers have no meaning beyond
     * matching Code.mLocale.
     */
    private static final int LOCALE_EN = 0;
    private static final int LOCALE_KR = 1;
    private static final int LOCALE_JA = 2;

    /**
     * Read on every getErrorString call to get the current configuration locale, so a language
     * change takes effect without rebuilding the map. It is the context passed to the first
     * getInstance call.
     */
    protected final Context mContext;
    /**
     * Keyed by error code after folding. Only addCodeString writes it, during construction;
     * getErrorString reads it afterwards. Keys are autoboxed Integer values.
     */
    protected final Map<Integer, CodeBook> mCodeBooks;

    /**
     * Lazily created singleton, assigned only inside the synchronized getInstance.
     */
    private static ErrorCodes mInstance = null;

    /**
     * The first call builds the instance and keeps its context; every later call returns that
     * instance and ignores its own argument. Construction runs under the class lock, so concurrent
     * first calls still build the map once.
     */
    public static synchronized ErrorCodes getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ErrorCodes(context);
        }

        return mInstance;
    }

    /**
     * Pairs a locale tag with one message. As a non-static inner class, each Code keeps a
     * reference to the ErrorCodes that created it. CodeBook reads its private fields directly,
     * which Java allows within one top-level class.
     */
    private class Code {
        private int mLocale;
        private String mMessage;

        /**
         * Stores the tag and text as given; no check ties the tag to the three LOCALE_ constants.
         */
        private Code(int locale, String msg) {
            mLocale = locale;
            mMessage = msg;
        }
    }

    /**
     * All translations of one error code. Lookup is a linear scan, which takes at most three
     * comparisons for the books built in the constructor.
     */
    private class CodeBook {
        private Code[] mCodeList;

        /**
         * Argument order matters, because the first Code becomes the fallback in getCodeString.
         * With no arguments the array is empty, and a lookup that misses would then throw
         * ArrayIndexOutOfBoundsException at mCodeList[0].
         */
        private CodeBook(Code... codes) {
            mCodeList = new Code[codes.length];
            // Copies element by element into a fresh array. The Code objects themselves are shared
            // with the caller, not duplicated.
            for (int i = 0; i < codes.length; i++) {
                mCodeList[i] = codes[i];
            }
        }

        /**
         * Returns the message of the first Code whose tag equals locale. If two Codes carried the
         * same tag, the earlier one would win.
         */
        private String getCodeString(int locale) {
            for(Code code : mCodeList) {
                if(code.mLocale == locale) {
                    return code.mMessage;
                }
            }

            // Reached only when no Code matches. Every CodeBook built in the constructor lists
            // LOCALE_KR first and holds all three tags, and getErrorString passes 0, 1 or 2, so
            // its calls always return from the loop before this line.
            return mCodeList[0].mMessage;
        }
    }

    /**
     * Registers a CodeBook for a code unless one is already present. The first registration of a
     * code wins, and a later one is dropped without any message.
     */
    private void addCodeString(int code, CodeBook codeBook) {
        // Without this guard, a second call for the same code would replace the earlier book
        // through put.
        if(mCodeBooks.containsKey(code) == false) {
            mCodeBooks.put(code, codeBook);
        }
    }

    /**
     * Private, so getInstance is the only way to build the table. Each registration below runs
     * once, during the first getInstance call.
     */
    private ErrorCodes(Context context) {
        mContext = context;
        // Created before any addCodeString call, because addCodeString reads and writes this map.
        mCodeBooks = new HashMap<Integer, CodeBook>();

        // Registered first, so the fallback used by getErrorString exists before any other entry
        // is added.
        addCodeString(ERROR_UNDEFINED_CODE,
            new CodeBook(
                new Code(LOCALE_KR, "일시적인 오류가 발생하였습니다. 잠시 후 다시 시도해 주세요."),
                new Code(LOCALE_EN, "A temporary error has occurred. Please try again in a little while."),
                new Code(LOCALE_JA, "一時的なエラーが起きました。しばらくしてから再度お試しください。")
            )
        );

        addCodeString(ERROR_UNSUPPORTED,
            new CodeBook(
                new Code(LOCALE_KR, "미지원 컨텐츠입니다."),
                new Code(LOCALE_EN, "Content not supported."),
                new Code(LOCALE_JA, "サポートできないコンテンツです。")
            )
        );

        addCodeString(ERROR_UNSUPPORTED_DEVICE,
            new CodeBook(
                new Code(LOCALE_KR, "미지원 단말입니다."),
                new Code(LOCALE_EN, "Unsupported device."),
                new Code(LOCALE_JA, "サポートされていない端末です。")
            )
        );

        addCodeString(ERROR_CODEC_INIT,
            new CodeBook(
                new Code(LOCALE_KR, "코덱 초기화를 실패했습니다. 재시도 해 주세요."),
                new Code(LOCALE_EN, "Failed codec initialization. Please try again."),
                new Code(LOCALE_JA, "コーデックの初期化に失敗しました。再度お試しください。")
            )
        );

        addCodeString(ERROR_CODEC_DECODE,
            new CodeBook(
                new Code(LOCALE_KR, "시스템 초기화로 재시도가 필요합니다."),
                new Code(LOCALE_EN, "System initialized, Please try again."),
                new Code(LOCALE_JA, "システム初期化による再起動が必要です。")
            )
        );

        addCodeString(ERROR_CHECK_SETTING_NOT_SW_CODEC,
            new CodeBook(
                new Code(LOCALE_KR, "설정에서 SW 코덱 우선을 선택해 주세요."),
                new Code(LOCALE_EN, "Please check SW codec in settings."),
                new Code(LOCALE_JA, "ソフトウェアコーデック優先に設定してください。")
            )
        );

        addCodeString(ERROR_ALREADY_DOWNLOADED,
            new CodeBook(
                new Code(LOCALE_KR, "이미 다운로드 된 컨텐츠입니다."),
                new Code(LOCALE_EN, "The content is already downloaded."),
                new Code(LOCALE_JA, "既にダウンロードされたコンテンツです。")
            )
        );

        // This text is repeated verbatim for most -4xxx codes below. Each CodeBook is built
        // separately, so changing the wording means editing every block that uses it.
        addCodeString(ERROR_INVALID_MEDIA_CONTENT_KEY,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_INVALID_SECURITY_KEY,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_INVALID_CHANNEL_KEY,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_INVALID_USER_KEY,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_INVALID_TRANSCODING_FILE_PATH,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_INVALID_ALIAS_KEY,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_INVALID_JWT,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_INVALID_MEDIA_TOKEN,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_NO_TRANSCODING_FILE,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_NO_MEDIA_CONTENT,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_NO_CONTENT_OWNER,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_NO_CONTENT_DISTRIBUTOR,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_NO_CHANNEL,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_NO_PAYMENT,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_NO_DEFAULT_MAIN_SITE,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_NO_MAIN_MEDIA_CONTENT,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_UNAVAILABLE_TRANSCODING_FILE,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_UNAVAILABLE_MEDIA_CONTENT,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_UNAVAILABLE_CONTENT_OWNER,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_UNAVAILABLE_CONTENT_DISTRIBUTOR,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_UNAVAILABLE_CHANNEL,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_UNAVAILABLE_CHANNEL_DISTRIBUTION,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        // Unlike its neighbours, -4031 has its own text about playback on an unauthorised domain.
        addCodeString(ERROR_NOT_ALLOWED_REFERER,
            new CodeBook(
                new Code(LOCALE_KR, "본 컨텐츠는 허용되지 않은 도메인에서 재생하실 수 없습니다."),
                new Code(LOCALE_EN, "This content cannot be played on an unauthorized domain."),
                new Code(LOCALE_JA, "許可されていないドメインでの再生は出来ません。")
            )
        );

        // The -4032 text is the longest in the table; callers that show it in a fixed-size view
        // may need room for two sentences in each language.
        addCodeString(ERROR_NOT_ALLOWED_ACCESS_FOR_BLOCKING_CAPTURE,
            new CodeBook(
                new Code(LOCALE_KR, "귀하는 무단 캡쳐 시도로 인해 서비스 담당자로부터 컨텐츠 접근이 차단된 상태입니다. 자세한 내용은 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Your access to this content has been denied due to illegal screen recording. Please apply to your content provider."),
                new Code(LOCALE_JA, "画面キャプチャーを感知したため、コンテンツへのアクセスを遮断します。サービス提供業者にお問い合わせください。")
            )
        );

        addCodeString(ERROR_NOT_PUBLIC_SHARED_CHANNEL,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_MISMATCH_USER_KEY,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        addCodeString(ERROR_ACCESS_WITHOUT_MEDIA_CONTENT_KEY,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠를 불러오는데 실패했습니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Error occurred while loading content. Please apply to your content provider."),
                new Code(LOCALE_JA, "コンテンツの読込中エラーが起きました。")
            )
        );

        // The Japanese text here ends without a closing full stop, unlike the Korean and English
        // ones.
        addCodeString(ERROR_NOT_SUPPORT_DEVICE,
            new CodeBook(
                new Code(LOCALE_KR, "본 디바이스에서 재생할 수 없는 컨텐츠입니다. 서비스 제공 업체에 문의하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "This content cannot be played on this device. Please apply to your content provider."),
                new Code(LOCALE_JA, "このデバイスには対応していません。サービス提供業者にお問い合わせください")
            )
        );

        // The -4085 expiry text asks for a retry rather than a new download, unlike
        // ERROR_EXPIRATION_COUNT.
        addCodeString(ERROR_TOKEN_EXPIRED,
            new CodeBook(
                new Code(LOCALE_KR, "재생 가능한 유효시간이 지났습니다. 다시 시도하여 주시기 바랍니다."),
                new Code(LOCALE_EN, "Avaliable period to play this content is expired. Please try again."),
                new Code(LOCALE_JA, "再生有効時間が過ぎています。再度アクセスしてください。")
            )
        );

        // The cannot-connect text is repeated below for -8007, -8006 and -8899, each with embedded
        // line breaks written as \n.
        addCodeString(ERROR_NETWORK_CON_TIMEOUT,
            new CodeBook(
                new Code(LOCALE_KR, "서버에 연결할 수 없습니다.\n네트워크를 확인 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Cannot connect to server.\nPlease try again after checking network status."),
                new Code(LOCALE_JA, "サーバーに接続できません。\nインターネット接続状況を確認してください。")
            )
        );

        // The same unstable-network text is registered again for ERROR_DUPLICATION_NETWORK_ERR at
        // -8804.
        addCodeString(ERROR_CURLE_OPERATION_TIMEDOUT,
            new CodeBook(
                new Code(LOCALE_KR, "네트워크 상태 불안정으로 서버와의 통신이 정상 연결되지 못했습니다. 네트워크 상태를 확인 후 다시 재생 시도해 주세요."),
                new Code(LOCALE_EN, "Cannot connect to server due to unstable internet connection. Please try again after checking your network status."),
                new Code(LOCALE_JA, "ネットワーク環境の不安定のためサーバーとの通信が正常に行われていません。\nしばらくしてから再度アクセスしてください。")
            )
        );

        // A callback -9018 or -10018 folds to -8018 and returns this data-receive failure text.
        addCodeString(ERROR_CURLE_PARTIAL_FILE,
            new CodeBook(
                new Code(LOCALE_KR, "네트워크 환경이 불안정하여\n데이터 수신에 실패하였습니다."),
                new Code(LOCALE_EN, "Failed to receive data for the\nunstable internet connection."),
                new Code(LOCALE_JA, "ネットワーク環境の不安定のため\nデータ受信に失敗しました。")
            )
        );

        addCodeString(ERROR_CURLE_RECV_ERROR,
            new CodeBook(
                new Code(LOCALE_KR, "네트워크 상태를 확인하신 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Please try again after checking network status."),
                new Code(LOCALE_JA, "インターネット接続状況を確認してください。")
            )
        );

        addCodeString(ERROR_CURLE_COULDNT_CONNECT,
            new CodeBook(
                new Code(LOCALE_KR, "서버에 연결할 수 없습니다.\n네트워크를 확인 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Cannot connect to server.\nPlease try again after checking network status."),
                new Code(LOCALE_JA, "サーバーに接続できません。\nインターネット接続状況を確認してください。")
            )
        );

        addCodeString(ERROR_CURLE_COULDNT_RESOLVE_HOST,
            new CodeBook(
                new Code(LOCALE_KR, "서버에 연결할 수 없습니다.\n네트워크를 확인 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Cannot connect to server.\nPlease try again after checking network status."),
                new Code(LOCALE_JA, "サーバーに接続できません。\nインターネット接続状況を確認してください。")
            )
        );

        // The English "Unknown URL" has no final full stop, unlike most entries.
        addCodeString(ERROR_BAD_REQUEST,
            new CodeBook(
                new Code(LOCALE_KR, "알 수 없는 형식의 URL입니다."),
                new Code(LOCALE_EN, "Unknown URL"),
                new Code(LOCALE_JA, "URLが正しくありません。")
            )
        );

        addCodeString(ERROR_UNAUTHORIZED_1,
            new CodeBook(
                new Code(LOCALE_KR, "접근 권한이 없습니다."),
                new Code(LOCALE_EN, "Access denied"),
                new Code(LOCALE_JA, "アクセス権限がありません。")
            )
        );

        addCodeString(ERROR_UNAUTHORIZED_2,
            new CodeBook(
                new Code(LOCALE_KR, "접근 권한이 없습니다."),
                new Code(LOCALE_EN, "Access denied"),
                new Code(LOCALE_JA, "アクセス権限がありません。")
            )
        );

        // The server-error text; -8481 and -8482 repeat it exactly.
        addCodeString(ERROR_INTERNAL_SERVER,
            new CodeBook(
                new Code(LOCALE_KR, "서버에 오류가 발생했습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Server error.\nPlease try again."),
                new Code(LOCALE_JA, "サーバーにエラーが発生しました。\nしばらくしてから再度アクセスしてください。")
            )
        );

        addCodeString(ERROR_NOT_IMPLEMENTED,
            new CodeBook(
                new Code(LOCALE_KR, "미지원 컨텐츠입니다."),
                new Code(LOCALE_EN, "Content not supported"),
                new Code(LOCALE_JA, "サポートできないコンテンツです。")
            )
        );

        addCodeString(ERROR_BAD_GATEWAY,
            new CodeBook(
                new Code(LOCALE_KR, "서버에 과부하가 발생했습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Server error.\nPlease try again."),
                new Code(LOCALE_JA, "サーバの負荷が高いです。\nしばらくしてから再度アクセスしてください。")
            )
        );

        addCodeString(ERROR_SERVICE_UNAVAILABLE,
            new CodeBook(
                new Code(LOCALE_KR, "서버 점검 중입니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Server under maintenance.\nPlease tray again."),
                new Code(LOCALE_JA, "システムメンテナンス中です。\nしばらくしてから再度アクセスしてください。")
            )
        );

        addCodeString(ERROR_GATEWAY_TIMEOUT,
            new CodeBook(
                new Code(LOCALE_KR, "서버 점검 중입니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Server under maintenance.\nPlease tray again."),
                new Code(LOCALE_JA, "システムメンテナンス中です。\nしばらくしてから再度アクセスしてください。")
            )
        );

        // The content-not-found text; -8619 and -8637 repeat it.
        addCodeString(ERROR_NOT_EXIST_FILE,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠가 존재하지 않습니다."),
                new Code(LOCALE_EN, "Cannot find content."),
                new Code(LOCALE_JA, "存在しないコンテンツです。")
            )
        );

        addCodeString(ERROR_REQUEST_URL,
            new CodeBook(
                new Code(LOCALE_KR, "알 수 없는 형식의 URL입니다."),
                new Code(LOCALE_EN, "Invalid request."),
                new Code(LOCALE_JA, "URLが正しくありません。")
            )
        );

        addCodeString(ERROR_GET_USER_IP,
            new CodeBook(
                new Code(LOCALE_KR, "사용자의 IP를 확인할 수 없습니다."),
                new Code(LOCALE_EN, "IP Address unrecornizable."),
                new Code(LOCALE_JA, "ユーザーIPの確認ができません。")
            )
        );

        addCodeString(ERROR_ACCESS_DENIED_FOLDER,
            new CodeBook(
                new Code(LOCALE_KR, "접근 권한이 없는 컨텐츠 또는 폴더입니다."),
                new Code(LOCALE_EN, "Access denied folder (or content)."),
                new Code(LOCALE_JA, "このコンテンツ/フォルダへのアクセス権限がありません。")
            )
        );

        // The device-limit text spans two lines in every language, split by \n.
        addCodeString(ERROR_DUPLICATION_BLOCK_PROCESS,
            new CodeBook(
                new Code(LOCALE_KR, "사용 가능한 기기 대수가 초과되었습니다.\n관리자에게 문의해주세요."),
                new Code(LOCALE_EN, "You have exceeded the maximum number of\nplayble devices. Please contact administrator."),
                new Code(LOCALE_JA, "使用可能台数制限のため再生できません。\n管理者にお問い合わせください。")
            )
        );

        addCodeString(ERROR_VERIFY_MEDIA_KEY,
            new CodeBook(
                new Code(LOCALE_KR, "미디어 키 오류가 발생했습니다."),
                new Code(LOCALE_EN, "Invalid media key."),
                new Code(LOCALE_JA, "メディア キーのエラーが発生しました。")
            )
        );

        addCodeString(ERROR_REQEST_URL_BLOCK,
            new CodeBook(
                new Code(LOCALE_KR, "요청한 컨텐츠가 차단되었습니다."),
                new Code(LOCALE_EN, "Request blocked."),
                new Code(LOCALE_JA, "リクエストしたコンテンツがブロックされました。")
            )
        );

        addCodeString(ERROR_MEDIA_KEY_TIME_EXPIRE,
            new CodeBook(
                new Code(LOCALE_KR, "미디어 키 유호기간이 만료되었습니다."),
                new Code(LOCALE_EN, "Media key expired."),
                new Code(LOCALE_JA, "無効なメディア キーです。")
            )
        );

        addCodeString(ERROR_MEDIA_DOMAIN_VALIDATE,
            new CodeBook(
                new Code(LOCALE_KR, "미디어 도메인이 정확하지 않습니다."),
                new Code(LOCALE_EN, "Invalid content domain."),
                new Code(LOCALE_JA, "メディアのURLが正しくありません。")
            )
        );

        // -8469 shares the overload text with -8502.
        addCodeString(ERROR_HEAVY_REQUEST,
            new CodeBook(
                new Code(LOCALE_KR, "서버에 과부하가 발생했습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Server error.\nPlease try again."),
                new Code(LOCALE_JA, "サーバの負荷が高いです。\nしばらくしてから再度アクセスしてください。")
            )
        );

        addCodeString(ERROR_PLYMENT,
            new CodeBook(
                new Code(LOCALE_KR, "과금 오류가 발생했습니다."),
                new Code(LOCALE_EN, "Payment error."),
                new Code(LOCALE_JA, "課金エラーが発生しました。")
            )
        );

        addCodeString(ERROR_GEO_RESTRICTION,
            new CodeBook(
                new Code(LOCALE_KR, "해당 국가에서 재생할 수 없는 컨텐츠입니다."),
                new Code(LOCALE_EN, "Content blocked from requested region."),
                new Code(LOCALE_JA, "この国では再生がブロックされたコンテンツです。")
            )
        );

        addCodeString(ERROR_PREVIEW_ERROR,
            new CodeBook(
                new Code(LOCALE_KR, "미리보기가 실패했습니다."),
                new Code(LOCALE_EN, "Pre-view failed."),
                new Code(LOCALE_JA, "プレビューに失敗しました。")
            )
        );

        addCodeString(ERROR_USER_KEY,
            new CodeBook(
                new Code(LOCALE_KR, "사용자키 오류가 발생했습니다."),
                new Code(LOCALE_EN, "Invalid user key."),
                new Code(LOCALE_JA, "ユーザー キーのエラーが発生しました。")
            )
        );

        addCodeString(ERROR_CONTENT_NOT_PUBLIC_CHANNEL,
            new CodeBook(
                new Code(LOCALE_KR, "공개 컨텐츠가 아닙니다."),
                new Code(LOCALE_EN, "Not public content."),
                new Code(LOCALE_JA, "非公開コンテンツです。")
            )
        );

        addCodeString(ERROR_USED_MEDIA_KEY,
            new CodeBook(
                new Code(LOCALE_KR, "미디어키가 사용중 입니다."),
                new Code(LOCALE_EN, "Media key is in use."),
                new Code(LOCALE_JA, "使用中のメディア キーです。")
            )
        );

        addCodeString(ERROR_MAX_REQUEST_SIZE,
            new CodeBook(
                new Code(LOCALE_KR, "인증 확인 최대 Request 길이를 초과했습니다."),
                new Code(LOCALE_EN, "Media key length exceeded."),
                new Code(LOCALE_JA, "認証確認リクエストの長さ制限を超過しました。")
            )
        );

        addCodeString(ERROR_DIFFERENT_ES_KEY,
            new CodeBook(
                new Code(LOCALE_KR, "비정상적인 요청입니다."),
                new Code(LOCALE_EN, "Invalid request."),
                new Code(LOCALE_JA, "キーが異なります。")
            )
        );

        // -8478 uses a cannot-connect-to-server wording that differs from the network-check text
        // of -4105.
        addCodeString(ERROR_ACCESS_DENIED_MEMCACHE_SERVER,
            new CodeBook(
                new Code(LOCALE_KR, "서버에 연결할 수 없습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Server error.\nPlease try again."),
                new Code(LOCALE_JA, "サーバーに接続できません。\nしばらくしてから再度アクセスしてください。")
            )
        );

        addCodeString(ERROR_DUPLICATION_BLOCK_MEDIA_KEY,
            new CodeBook(
                new Code(LOCALE_KR, "동일한 아이디로 중복 로그인되어\n재생을 중단합니다."),
                new Code(LOCALE_EN, "Player has been stopped for\nlogging in as the same user ID."),
                new Code(LOCALE_JA, "現在ログインしているIDの新しいログイン情報が確認されたため、\n再生を中断します。")
            )
        );

        addCodeString(ERROR_NOT_NORMAL_REQUEST_VIDEO_GATEWAY,
            new CodeBook(
                new Code(LOCALE_KR, "정상적인 접근 경로가 아닙니다."),
                new Code(LOCALE_EN, "Unauthorized access."),
                new Code(LOCALE_JA, "正しくないアクセスです。")
            )
        );

        addCodeString(ERROR_EDGE_RADIS_WRITING,
            new CodeBook(
                new Code(LOCALE_KR, "서버에 오류가 발생했습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Server error.\nPlease try again."),
                new Code(LOCALE_JA, "サーバーにエラーが発生しました。\nしばらくしてから再度アクセスしてください。")
            )
        );

        addCodeString(ERROR_EDGE_RADIS_READING,
            new CodeBook(
                new Code(LOCALE_KR, "서버에 오류가 발생했습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Server error.\nPlease try again."),
                new Code(LOCALE_JA, "サーバーにエラーが発生しました。\nしばらくしてから再度アクセスしてください。")
            )
        );

        // The file-access text, repeated for -8601, -8602, -8608, -8610, -8611 and -8620.
        addCodeString(ERROR_CREATE_DIRECTORY,
            new CodeBook(
                new Code(LOCALE_KR, "파일 접근에 실패했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "Failed to access file.\nPlease check location."),
                new Code(LOCALE_JA, "ファイルへのアクセスに失敗しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        addCodeString(ERROR_CREATE_FILE,
            new CodeBook(
                new Code(LOCALE_KR, "파일 접근에 실패했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "Failed to access file.\nPlease check location."),
                new Code(LOCALE_JA, "ファイルへのアクセスに失敗しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        addCodeString(ERROR_SAVE_DATA,
            new CodeBook(
                new Code(LOCALE_KR, "파일 접근에 실패했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "Failed to access file.\nPlease check location."),
                new Code(LOCALE_JA, "ファイルへのアクセスに失敗しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        // The DB-error text, repeated for the other table and record codes.
        addCodeString(ERROR_OPEN_DB,
            new CodeBook(
                new Code(LOCALE_KR, "DB 오류가 발생했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "DB error.\nPlease check location."),
                new Code(LOCALE_JA, "データベースのエラーが発生しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        addCodeString(ERROR_CREATE_TABLE,
            new CodeBook(
                new Code(LOCALE_KR, "DB 오류가 발생했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "DB error.\nPlease check location."),
                new Code(LOCALE_JA, "データベースのエラーが発生しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        addCodeString(ERROR_SELECT_TABLE,
            new CodeBook(
                new Code(LOCALE_KR, "DB 오류가 발생했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "DB error.\nPlease check location."),
                new Code(LOCALE_JA, "データベースのエラーが発生しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        addCodeString(ERROR_DELETE_RECORD,
            new CodeBook(
                new Code(LOCALE_KR, "DB 오류가 발생했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "DB error.\nPlease check location."),
                new Code(LOCALE_JA, "データベースのエラーが発生しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        addCodeString(ERROR_INSERT_RECORD,
            new CodeBook(
                new Code(LOCALE_KR, "DB 오류가 발생했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "DB error.\nPlease check location."),
                new Code(LOCALE_JA, "データベースのエラーが発生しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        addCodeString(ERROR_OPEN_FILE,
            new CodeBook(
                new Code(LOCALE_KR, "파일 접근에 실패했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "Failed to access file.\nPlease check location."),
                new Code(LOCALE_JA, "ファイルへのアクセスに失敗しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        // Only -8609 carries the close-other-apps memory text in Korean and Japanese.
        addCodeString(ERROR_OUT_OF_MEMORY,
            new CodeBook(
                new Code(LOCALE_KR, "메모리가 부족합니다.\n사용하지 않는 어플리케이션을 종료후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Insufficient memory.\nPlease try again after closing other apps."),
                new Code(LOCALE_JA, "メモリー容量が不足しています。\n使用しないアプリを終了してから再度試してください。")
            )
        );

        addCodeString(ERROR_READ_FILE,
            new CodeBook(
                new Code(LOCALE_KR, "파일 접근에 실패했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "Failed to access file.\nPlease check location."),
                new Code(LOCALE_JA, "ファイルへのアクセスに失敗しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        addCodeString(ERROR_WRITE_FILE,
            new CodeBook(
                new Code(LOCALE_KR, "파일 접근에 실패했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "Failed to access file.\nPlease check location."),
                new Code(LOCALE_JA, "ファイルへのアクセスに失敗しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        addCodeString(ERROR_PARAM_VALUE,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다."),
                new Code(LOCALE_EN, "Error occurred while checking content information."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。")
            )
        );

        addCodeString(ERROR_NOT_LOAD,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다."),
                new Code(LOCALE_EN, "Error occurred while checking content information."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。")
            )
        );

        // The -8615 text is identical to the ERROR_UNDEFINED_CODE text.
        addCodeString(ERROR_CANCEL_DOWNLOAD,
            new CodeBook(
                new Code(LOCALE_KR, "일시적인 오류가 발생하였습니다. 잠시 후 다시 시도해 주세요."),
                new Code(LOCALE_EN, "A temporary error has occurred. Please try again in a little while."),
                new Code(LOCALE_JA, "一時的なエラーが起きました。しばらくしてから再度お試しください。")
            )
        );

        addCodeString(ERROR_GET_CONTENTS_LENGTH,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다."),
                new Code(LOCALE_EN, "Error occurred while checking content information."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。")
            )
        );

        addCodeString(ERROR_GET_ENCODE_LEVEL,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다."),
                new Code(LOCALE_EN, "Error occurred while checking content information."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。")
            )
        );

        addCodeString(ERROR_GET_MEDIA_URL,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠가 존재하지 않습니다."),
                new Code(LOCALE_EN, "Cannot find content."),
                new Code(LOCALE_JA, "存在しないコンテンツです。")
            )
        );

        addCodeString(ERROR_NOT_FOUND_DATA,
            new CodeBook(
                new Code(LOCALE_KR, "파일 접근에 실패했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "Failed to access file.\nPlease check location."),
                new Code(LOCALE_JA, "ファイルへのアクセスに失敗しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        addCodeString(ERROR_NOT_FOUND_ID,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다."),
                new Code(LOCALE_EN, "Error occurred while checking content information."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。")
            )
        );

        // The first entry using the try-again-later variant of the content-information text.
        addCodeString(ERROR_DECODE_HEADER,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください。")
            )
        );

        addCodeString(ERROR_STORAGE_FULL,
            new CodeBook(
                new Code(LOCALE_KR, "저장공간이 부족합니다.\n저장공간을 확보 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Insufficient memory.\nPlease try again after closing other apps."),
                new Code(LOCALE_JA, "空き容量が不足しています。\n容量を確保してから再度試してください。")
            )
        );

        addCodeString(ERROR_UPDATE_RECORD,
            new CodeBook(
                new Code(LOCALE_KR, "DB 오류가 발생했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "DB error.\nPlease check location."),
                new Code(LOCALE_JA, "データベースのエラーが発生しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        addCodeString(ERROR_NOT_FOUND_SNAPSHOT_FILENAME,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다."),
                new Code(LOCALE_EN, "Error occurred while checking content information."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。")
            )
        );

        addCodeString(ERROR_NOT_FOUND_THUMBNAIL_FILENAME,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다."),
                new Code(LOCALE_EN, "Error occurred while checking content information."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。")
            )
        );

        addCodeString(ERROR_NOT_FOUND_RECORD,
            new CodeBook(
                new Code(LOCALE_KR, "DB 오류가 발생했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "DB error.\nPlease check location."),
                new Code(LOCALE_JA, "データベースのエラーが発生しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        addCodeString(ERROR_NOT_DOWNLOAD_COMPLETE_ALL,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 다운로드가 완료되지 않았습니다."),
                new Code(LOCALE_EN, "Incomplete download."),
                new Code(LOCALE_JA, "コンテンツのダウンロードが完了していません。")
            )
        );

        addCodeString(ERROR_NOT_DOWNLOAD_TYPE,
            new CodeBook(
                new Code(LOCALE_KR, "다운로드 받으실 수 없는 컨텐츠입니다."),
                new Code(LOCALE_EN, "Content not downloadable"),
                new Code(LOCALE_JA, "ダウンロードできないコンテンツです。")
            )
        );


        addCodeString(ERROR_ALREADY_DOWNLOADING,
            new CodeBook(
                new Code(LOCALE_KR, "이미 다운로드 중입니다."),
                new Code(LOCALE_EN, "Downloading in progress"),
                new Code(LOCALE_JA, "既にダウンロード中です。")
            )
        );

        addCodeString(ERROR_DECRYPT_CONTENT_INFO_LINK,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다."),
                new Code(LOCALE_EN, "Error occurred while checking content information."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。")
            )
        );

        addCodeString(ERROR_PARSE_CONTENT_INFO_LINK,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다."),
                new Code(LOCALE_EN, "Error occurred while checking content information."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。")
            )
        );

        addCodeString(ERROR_DECRYPT_COMPANY_AUTH_INFO,
            new CodeBook(
                new Code(LOCALE_KR, "인증 정보 확인 과정에서 오류가 발생하였습니다.\n컨텐츠 제공업체 홈페이지 관리자에게 문의해주세요."),
                new Code(LOCALE_EN, "Error occurred while checking authentication information.\nPlease apply to content provider."),
                new Code(LOCALE_JA, "認証情報確認中にエラーが発生しました。\nコンテンツ提供会社へお問い合わせください。")
            )
        );

        addCodeString(ERROR_PARSE_COMPANY_AUTH_INFO,
            new CodeBook(
                new Code(LOCALE_KR, "인증 정보 확인 과정에서 오류가 발생하였습니다.\n컨텐츠 제공업체 홈페이지 관리자에게 문의해주세요."),
                new Code(LOCALE_EN, "Error occurred while checking authentication information.\nPlease apply to content provider."),
                new Code(LOCALE_JA, "認証情報確認中にエラーが発生しました。\nコンテンツ提供会社へお問い合わせください。")
            )
        );

        addCodeString(ERROR_NOT_VAILD_COMPANY_AUTH_INFO,
            new CodeBook(
                new Code(LOCALE_KR, "인증 정보 확인 과정에서 오류가 발생하였습니다.\n컨텐츠 제공업체 홈페이지 관리자에게 문의해주세요."),
                new Code(LOCALE_EN, "Error occurred while checking authentication information.\nPlease apply to content provider."),
                new Code(LOCALE_JA, "認証情報確認中にエラーが発生しました。\nコンテンツ提供会社へお問い合わせください。")
            )
        );

        addCodeString(ERROR_NO_USE_CONTENT_URL,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠가 존재하지 않습니다."),
                new Code(LOCALE_EN, "Cannot find content."),
                new Code(LOCALE_JA, "存在しないコンテンツです。")
            )
        );

        addCodeString(ERROR_NOT_EXIST_DOWNLOADED_CONTENTS,
            new CodeBook(
                new Code(LOCALE_KR, "다운로드 된 컨텐츠가 존재하지 않습니다.\n먼저 다운로드를 받으신 후 컨텐츠를 재생해주시기 바랍니다."),
                new Code(LOCALE_EN, "Downloaded content does not exist.\nPlease try again after downloading."),
                new Code(LOCALE_JA, "コンテンツがダウンロードされていません。\nコンテンツをダウンロードしてから再生してください。")
            )
        );

        // This template keeps its %s; getErrorString returns it as is.
        addCodeString(ERROR_EXPIRATION_DATE,
            new CodeBook(
                new Code(LOCALE_KR, "재생 유효기간(%s)이 지났습니다."),
                new Code(LOCALE_EN, "Time expired (%s)"),
                new Code(LOCALE_JA, "再生期限(%s)が過ぎました。")
            )
        );

        // This template keeps its %d, which String.format needs an integer for.
        addCodeString(ERROR_EXPIRATION_COUNT,
            new CodeBook(
                new Code(LOCALE_KR, "재생 유효 횟수(%d회)를 모두 소진했습니다.\n삭제 후 다시 다운로드 해 주세요."),
                new Code(LOCALE_EN, "Expired(%d).\nPlease download again after deleting the file."),
                new Code(LOCALE_JA, "再生回数(%d回)が過ぎました。\nコンテンツを削除して再度ダウンロードしてください。")
            )
        );

        // A callback -9645 folds here and returns the resume-download text.
        addCodeString(ERROR_REQUEST_CONTENT_URL,
            new CodeBook(
                new Code(LOCALE_KR, "다운로드가 완료되지 않은 파일입니다.\n컨텐츠 제공 페이지에서 다시 다운로드 시 이어받기가 가능합니다."),
                new Code(LOCALE_EN, "Download is not completed.\nYou can download the rest from the content service page."),
                new Code(LOCALE_JA, "ダウンロードが完了していません。\nコンテンツ提供ページにてレジューム ダウンロードができます。")
            )
        );

        addCodeString(ERROR_NOT_VAILD_CONTENTS_INFO,
            new CodeBook(
                new Code(LOCALE_KR, "파일 접근에 실패했습니다.\n설정에서 저장소 위치를 확인해 주세요.\n저장공간이 부족한지 확인해주십시오."),
                new Code(LOCALE_EN, "File access failed.\nPlease check location"),
                new Code(LOCALE_JA, "ファイルへのアクセスに失敗しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        addCodeString(ERROR_CREATE_NO_MEDIA_FILE,
            new CodeBook(
                new Code(LOCALE_KR, "파일 접근에 실패했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "File access failed.\nPlease check location"),
                new Code(LOCALE_JA, "ファイルへのアクセスに失敗しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        addCodeString(ERROR_DECRYPT,
            new CodeBook(
                new Code(LOCALE_KR, "서버에 오류가 발생했습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "File access failed.\nPlease check location"),
                new Code(LOCALE_JA, "ファイルへのアクセスに失敗しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        addCodeString(ERROR_NOT_ALLOW_DOWNLOAD,
            new CodeBook(
                new Code(LOCALE_KR, "다운로드 받으실 수 없는 컨텐츠입니다."),
                new Code(LOCALE_EN, "Does not allow its content to download."),
                new Code(LOCALE_JA, "このコンテンツはダウンロードできません。")
            )
        );

        addCodeString(ERROR_EMPTY_COMPANY_AUTH_INFO,
            new CodeBook(
                new Code(LOCALE_KR, "인증 정보 확인 과정에서 오류가 발생하였습니다.\n컨텐츠 제공업체 홈페이지 관리자에게 문의해주세요."),
                new Code(LOCALE_EN, "Error occurred while checking authentication information.\nPlease apply to content provider."),
                new Code(LOCALE_JA, "認証情報確認中にエラーが発生しました。\nコンテンツ提供会社へお問い合わせください。")
            )
        );

        addCodeString(ERROR_EMPTY_CONTENT_INFO,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください。")
            )
        );

        addCodeString(ERROR_NOT_FOUND_DOMAIN,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください。")
            )
        );

        addCodeString(ERROR_NOT_RECEIVE_DOMAIN,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください。")
            )
        );

        addCodeString(ERROR_ABNORMAL_DRM_INFO,
            new CodeBook(
                new Code(LOCALE_KR, "인증 정보 확인 과정에서 오류가 발생하였습니다.\n컨텐츠 제공업체 홈페이지 관리자에게 문의해주세요."),
                new Code(LOCALE_EN, "Error occurred while checking authentication information.\nPlease apply to content provider."),
                new Code(LOCALE_JA, "認証情報確認中にエラーが発生しました。\nコンテンツ提供会社へお問い合わせください。")
            )
        );

        addCodeString(ERROR_ABNORMAL_DRM_COMPLETE,
            new CodeBook(
                new Code(LOCALE_KR, "인증 정보 확인 과정에서 오류가 발생하였습니다.\n컨텐츠 제공업체 홈페이지 관리자에게 문의해주세요."),
                new Code(LOCALE_EN, "Error occurred while checking authentication information.\nPlease apply to content provider."),
                new Code(LOCALE_JA, "認証情報確認中にエラーが発生しました。\nコンテンツ提供会社へお問い合わせください。")
            )
        );

        addCodeString(ERROR_ABNORMAL_DRM_PLAY,
            new CodeBook(
                new Code(LOCALE_KR, "인증 정보 확인 과정에서 오류가 발생하였습니다.\n컨텐츠 제공업체 홈페이지 관리자에게 문의해주세요."),
                new Code(LOCALE_EN, "Error occurred while checking authentication information.\nPlease apply to content provider."),
                new Code(LOCALE_JA, "認証情報確認中にエラーが発生しました。\nコンテンツ提供会社へお問い合わせください。")
            )
        );

        // This block is indented one space less than its neighbours; the registration is otherwise
        // the same as the others.
        addCodeString(ERROR_FORCE_EXPIRED,
           new CodeBook(
               new Code(LOCALE_KR, "컨텐츠 사용이 제한되었습니다."),
               new Code(LOCALE_EN, "Content viewing restricted."),
               new Code(LOCALE_JA, "コンテンツの使用が制限されました。")
           )
        );

        addCodeString(ERROR_NOT_RECEIVE_ENC_DATA,
            new CodeBook(
                new Code(LOCALE_KR, "인증 정보 확인 과정에서 오류가 발생하였습니다.\n컨텐츠 제공업체 홈페이지 관리자에게 문의해주세요."),
                new Code(LOCALE_EN, "Error occurred while checking authentication information.\nPlease apply to content provider."),
                new Code(LOCALE_JA, "認証情報確認中にエラーが発生しました。\nコンテンツ提供会社へお問い合わせください。")
            )
        );

        addCodeString(ERROR_NOT_FOUND_MOBILE_LOGO_FILENAME,
           new CodeBook(
               new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
               new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
               new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください。")
           )
        );

        // The text names an internal condition, terminating an inner object, in all three
        // languages.
        addCodeString(ERROR_CANNOT_CALL_API,
            new CodeBook(
                new Code(LOCALE_KR, "API를 호출할 수 없습니다.(내부 객체를 종료하는 시점)"),
                new Code(LOCALE_EN, "Cannot call API(terminating inner object)"),
                new Code(LOCALE_JA, "APIを呼び出すことができません。(内部オブジェクトを終了する時点)")
            )
        );

        addCodeString(ERROR_NOT_FOUND_THUMBNAIL_URL,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다."),
                new Code(LOCALE_EN, "Error occurred while checking content information."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。")
            )
        );

        addCodeString(ERROR_ALTER_TABLE,
            new CodeBook(
                new Code(LOCALE_KR, "DB 오류가 발생했습니다.\n설정에서 저장소 위치를 확인해 주세요."),
                new Code(LOCALE_EN, "DB error.\nPlease check location."),
                new Code(LOCALE_JA, "データベースのエラーが発生しました。\n設定画面にて保存場所を確認してください。")
            )
        );

        // The clock-setting text; -9664 and -10664 fold here.
        addCodeString(ERROR_DIFFERENT_TIME,
            new CodeBook(
                new Code(LOCALE_KR, "시스템시간이 정확하지 않습니다.\n시간설정을 확인하세요."),
                new Code(LOCALE_EN, "System time incorrect.\nPlease check time set up."),
                new Code(LOCALE_JA, "システムの時間設定が正しくありません。\n時間設定を確認してください。")
            )
        );

        addCodeString(ERROR_EMPTY_POSTER_UPLOAD_FILE_INFO,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください。")
            )
        );

        addCodeString(ERROR_PARSE_POSTER_UPLOAD_FILE_INFO,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください。")
            )
        );

        addCodeString(ERROR_NOT_FOUND_POSTER_URL,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください")
            )
        );

        addCodeString(ERROR_GET_MEDIA_ID,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください")
            )
        );

        addCodeString(ERROR_NOT_FOUND_SUBTITLE_FILENAME,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください")
            )
        );

        addCodeString(ERROR_EMPTY_PLAY_CALLBACK_INFO,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください")
            )
        );

        addCodeString(ERROR_DECRYPT_PLAY_CALLBACK_INFO,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください")
            )
        );

        addCodeString(ERROR_PARSE_PLAY_CALLBACK_INFO,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください")
            )
        );

        addCodeString(ERROR_ABNORMAL_PLAY_CALLBACK_INFO,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください")
            )
        );

        addCodeString(ERROR_PLAY_CALLBACK_EXPIRED,
                new CodeBook(
                        new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                        new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                        new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください")
                )
        );

        addCodeString(ERROR_ABNORMAL_PLAY_CALLBACK_INFO_PLAY,
                new CodeBook(
                        new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                        new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                        new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください。")
                )
        );

        addCodeString(ERROR_ABNORMAL_UPLOAD_POSTER_INFO,
                new CodeBook(
                        new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                        new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                        new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください。")
                )
        );

        addCodeString(ERROR_ENCRYPT_KEY,
                new CodeBook(
                        new Code(LOCALE_KR, "인증 정보 확인 과정에서 오류가 발생하였습니다.\n컨텐츠 제공업체 홈페이지 관리자에게 문의해주세요."),
                        new Code(LOCALE_EN, "Error occurred while checking authentication information.\nPlease apply to content provider."),
                        new Code(LOCALE_JA, "認証情報確認中にエラーが発生しました。\nコンテンツ提供会社へお問い合わせください。")
                )
        );

        // getErrorString only returns this text about deleting the downloaded file; nothing here
        // deletes anything.
        addCodeString(ERROR_FORCE_DELETE,
            new CodeBook(
                    new Code(LOCALE_KR, "사용하실 수 없는 컨텐츠이므로 다운로드된 파일을 삭제합니다."),
                    new Code(LOCALE_EN, "Unusable content. Downloaded file will be deleted."),
                    new Code(LOCALE_JA, "視聴できないコンテンツのため、ダウンロードしたファイルを削除します。")
            )
        );

        addCodeString(ERROR_DIFFERENT_EXPIRE_RESET,
            new CodeBook(
                    new Code(LOCALE_KR, "인증 정보 확인 과정에서 오류가 발생하였습니다.\n컨텐츠 제공업체 홈페이지 관리자에게 문의해주세요."),
                    new Code(LOCALE_EN, "Error occurred while checking authentication information.\nPlease apply to content provider."),
                    new Code(LOCALE_JA, "認証情報確認中にエラーが発生しました。\nコンテンツ提供会社へお問い合わせください。")
            )
        );

        addCodeString(ERROR_NOT_FOUND_DRM_KIND,
            new CodeBook(
                    new Code(LOCALE_KR, "인증 정보 확인 과정에서 오류가 발생하였습니다.\n컨텐츠 제공업체 홈페이지 관리자에게 문의해주세요."),
                    new Code(LOCALE_EN, "Error occurred while checking authentication information.\nPlease apply to content provider."),
                    new Code(LOCALE_JA, "認証情報確認中にエラーが発生しました。\nコンテンツ提供会社へお問い合わせください。")
            )
        );

        // This template's %s takes the play-time value and is returned unformatted.
        addCodeString(ERROR_EXPIRATION_PLAY_TIME,
            new CodeBook(
                    new Code(LOCALE_KR, "재생 유효 시간(%s)을 모두 소진했습니다.\n삭제 후 다시 다운로드 해 주세요."),
                    new Code(LOCALE_EN, "Expired(%s).\nPlease download again after deleting the file."),
                    new Code(LOCALE_JA, "再生時間(%s)が過ぎました。\nコンテンツを削除して再度ダウンロードしてください。")
            )
        );

        // The stop-playback text for -8686, with no placeholder.
        addCodeString(ERROR_PLAY_CALLBACK_EXPIRATION_PLAY_TIME,
                new CodeBook(
                        new Code(LOCALE_KR, "허용된 재생 시간이 초과되어 재생을 종료합니다."),
                        new Code(LOCALE_EN, "Playback is being stopped due to expired time."),
                        new Code(LOCALE_JA, "許容された再生時間が切れており、再生を終了します。")
                )
        );

        // The network-required expiry check text for -8687.
        addCodeString(ERROR_CHECK_EXPIRATION_DATE,
                new CodeBook(
                        new Code(LOCALE_KR, "재생 유효 시간 체크가 필요합니다.\n네트워크 연결하여 재생해주세요."),
                        new Code(LOCALE_EN, "Unable to check expiration information.\nInternet connection is required to keep playing video."),
                        new Code(LOCALE_JA, "有効期限の確認が取れませんでした。\nネットワークに接続してから再生してください。")
                )
        );

        addCodeString(ERROR_NOT_FOUND_COMMON_INFO,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다."),
                new Code(LOCALE_EN, "Error occurred while checking content information."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。")
            )
        );

        addCodeString(ERROR_NOT_FOUND_ITEM_IN_PLAYLIST,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다."),
                new Code(LOCALE_EN, "Error occurred while checking content information."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。")
            )
        );

        addCodeString(ERROR_EMPTY_PLAYLIST_INFO,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다."),
                new Code(LOCALE_EN, "Error occurred while checking content information."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。")
            )
        );

        // The -8803 text says intro videos cannot be downloaded.
        addCodeString(ERROR_INTRO_CANNOT_DOWNLOAD,
            new CodeBook(
                new Code(LOCALE_KR, "인트로 영상은 다운로드 하실 수 없습니다."),
                new Code(LOCALE_EN, "Intro content is not available for download."),
                new Code(LOCALE_JA, "イントロ動画はダウンロードできません。")
            )
        );

        addCodeString(ERROR_DUPLICATION_NETWORK_ERR,
            new CodeBook(
                new Code(LOCALE_KR, "네트워크 상태 불안정으로 서버와의 통신이 정상 연결되지 못했습니다. 네트워크 상태를 확인 후 다시 재생 시도해 주세요."),
                new Code(LOCALE_EN, "Cannot connect to server due to unstable internet connection. Please try again after checking your network status."),
                new Code(LOCALE_JA, "ネットワーク環境の不安定のためサーバーとの通信が正常に行われていません。\nしばらくしてから再度アクセスしてください。")
            )
        );

        // The cannot-connect text, registered under the warning code -8899.
        addCodeString(INFO_NETWORK_TIMEOUT,
            new CodeBook(
                new Code(LOCALE_KR, "서버에 연결할 수 없습니다.\n네트워크를 확인 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Cannot connect to server.\nPlease try again after checking network status."),
                new Code(LOCALE_JA, "サーバーに接続できません。\nインターネット接続状況を確認してください。")
            )
        );

        // The last registration; -9900 and -10900 fold here.
        addCodeString(ERROR_VIDEO_GATEWAY_ABNORMAL_RESPONSE,
            new CodeBook(
                new Code(LOCALE_KR, "컨텐츠 정보 확인 과정에서 오류가 발생하였습니다.\n잠시 후 재시도 해 주세요."),
                new Code(LOCALE_EN, "Error occurred while checking content information.\nPlease try again later."),
                new Code(LOCALE_JA, "コンテンツ情報確認中にエラーが発生しました。\nしばらくしてから再度アクセスしてください。")
            )
        );

    }

    /**
     * Folds the code, selects the CodeBook or the fallback, maps the current language to a tag and
     * returns that text. For example, getErrorString(-10670) with the language "ja" looks up -8670
     * and returns its Japanese message. Placeholders such as %s and %d are left for the caller to
     * format.
     */
    public String getErrorString(int code) {
        // Read on each call rather than cached, so the result follows the current configuration
        // locale.
        Locale locale = mContext.getResources().getConfiguration().locale;
        String localeString = locale.getLanguage();
        // Logs the language on every call at debug level.
        Log.d(TAG, "Locale:" + localeString);
        // Integer division truncates toward zero: -9643 / 1000 == -9, -10670 / 1000 == -10, -8643
        // / 1000 == -8, and any code from -999 to 999 gives 0. Only -9 and -10 change the lookup
        // key.
        int errorType = code / 1000;

        // -9000 to -9999 gain 1000, so -9643 becomes -8643. Only the local copy changes; the
        // caller's value is untouched.
        if(errorType == -9) {
            code += 1000;
        } else if(errorType == -10) {
            // -10000 to -10999 gain 2000, so -10670 becomes -8670. The result always lies between
            // -8000 and -8999.
            code += 2000;
        }

        // After the branch below it is never null, provided the ERROR_UNDEFINED_CODE entry is
        // registered.
        CodeBook codeBook;

        // Two map lookups, containsKey then get, for the same key.
        if(mCodeBooks.containsKey(code) == true) {
            codeBook = mCodeBooks.get(code);
        } else {
            // Any code without its own entry, such as 0, -8612 or -8677, lands here.
            codeBook = mCodeBooks.get(ERROR_UNDEFINED_CODE);
        }

        // English is the default for any language that the checks below do not match.
        int localeCode = LOCALE_EN;

        // Locale.getLanguage returns the language part alone, so "en", "ko" and "ja" match
        // whatever the region is. "fr" or "zh" fall through to English.
        if(localeString.equalsIgnoreCase("en")) {
            localeCode = LOCALE_EN;
        } else if(localeString.equalsIgnoreCase("ko")) {
            localeCode = LOCALE_KR;
        } else if(localeString.equalsIgnoreCase("ja")) {
            localeCode = LOCALE_JA;
        }

        // Never reaches the fallback in getCodeString, because localeCode is 0, 1 or 2 and every
        // CodeBook built here holds all three.
        return codeBook.getCodeString(localeCode);
    }
}
