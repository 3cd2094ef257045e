/*
 * Decides which native libraries this device still needs, fetches their sizes from a version file
 * on a file server, and downloads any that are missing or fail their MD5 check into an app-private
 * directory. Callers run check() first; it posts ValidateChecker, which builds the list of
 * versioned library names and compares each stored .so against its stored .md5 file. If anything
 * is missing, SizeChecker reads the JSON version file on a new thread and fills in each entry's
 * size. download() then starts DownloadTask, which saves each .md5 and .so and reports progress.
 * All three stages share mDownloadLibraries and report through OnCheckerListener.
 */
package com.bratetix.sdk.media.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance holds the list of libraries to fetch between check() and download(), so both calls
 * must go to the same object.
 */
public class LibraryChecker {

    private static final String TAG = LibraryChecker.class.getSimpleName();
    // the system property "library.file.server" points the checker at another file server
    private final String mFileServer = System.getProperty("library.file.server", "https://files.sdk-vendor.example/public/sdk_android");

    /**
     * One library to fetch, keyed by its full versioned name such as libffmpeg_neon_1.2;
     * mLibrarySize stays 0 unless SizeChecker finds a matching entry in the version file.
     */
    private class LibraryInfo {
        public String mLibraryName;
        public int mLibrarySize;
    }

    /**
     * Callbacks arrive on different threads: checking, unsupported-device and early completion run
     * from the handler, check results and version-file errors are posted to the handler,
     * onDownloadStart and exception errors run on the AsyncTask worker thread, and progress plus
     * the final result run on the main thread.
     */
    public interface OnCheckerListener {
        public void onDownloadChecking();
        public void onUnSupportDevice();
        public void onDownloadCheckComplete(int nSize, int nTotalSize );
        public void onDownloadStart();
        public void onDownloadProgress(int nIdx, int nPercent);
        public void onDownloadComplete();
        public void onDownloadError();

    }

    /**
     * AAR_VERSION only names the version file; the other constants are base versions that check()
     * copies and may suffix.
     */
    public static final String AAR_VERSION = "2017.09.04_r1";
    public static final String SERVER_VERSION = "1.4.14";
    public static final String PLAYER_VERSION = "1.8.17";
    public static final String CACHE_VERSION  = "1.8.13";
    public static final String STORAGE_VERSION  = "1.7.23";
    public static final String FFMPEG_VERSION  = "1.2";

    /**
     * Working versions set by each check() call; checkVersion and SizeChecker read them through
     * the names they build.
     */
    private String mServerVersion;
    private String mPlayVersion;
    private String mCacheVersion;
    private String mStorageVersion;
    private String mFFMpegVersion;

    private final int CHECK_LIBRARY = 100;

    private DownloadTask mDownloadTask;
    private Handler mHandler;
    private ValidateChecker mValidateChecker;
    private SizeChecker mSizeChecker;

    private OnCheckerListener mListener;

    /**
     * Absolute path of the private "libs" directory; every .so and .md5 file is read from and
     * written to it.
     */
    private final String mStoredLibPath;
    /**
     * Cleared and refilled by each check(), given sizes by SizeChecker, then walked by
     * DownloadTask; an empty list means nothing needs downloading.
     */
    private Vector<LibraryInfo> mDownloadLibraries;

    public LibraryChecker(Context context, OnCheckerListener listener) {
        // The no-argument Handler binds to the constructing thread's Looper, so the constructor
        // must run on a thread that has one, and ValidateChecker and posted callbacks run there.
        mHandler = new Handler();
        mValidateChecker = new ValidateChecker();
        mSizeChecker = new SizeChecker();

        mListener = listener;

        mStoredLibPath = getLibraryPath(context);

        mDownloadLibraries = new Vector<LibraryInfo>();

        // Makes the directory exist before checkFile or DownloadTask look in it or write to it.
        File libFile = new File(mStoredLibPath);
        if( libFile.exists() == false )
            libFile.mkdirs();

        // Replaces the constructing thread's StrictMode thread policy with one that permits
        // network access on that thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        mDownloadTask = new DownloadTask(context);
    }

    /**
     * Starts a new check; bRelease picks the release or debug build of the server, player and
     * cache libraries.
     */
    public void check( boolean bRelease ) {

        mDownloadLibraries.clear();

        mServerVersion = SERVER_VERSION;
        mPlayVersion = PLAYER_VERSION;
        mCacheVersion = CACHE_VERSION;
        mStorageVersion = STORAGE_VERSION;
        mFFMpegVersion = FFMPEG_VERSION;

        // Only server, player and cache versions get the mark, so a release check looks for
        // 1.4.14r, 1.8.17r and 1.8.13r, while storage and ffmpeg keep 1.7.23 and 1.2.
        if( bRelease == true ) {
            mServerVersion += "r";
            mPlayVersion += "r";
            mCacheVersion += "r";
        } else {
            mServerVersion += "d";
            mPlayVersion += "d";
            mCacheVersion += "d";
        }

        // The check runs later on the handler thread, not inside this call, so results arrive only
        // through the listener.
        mHandler.post(mValidateChecker);
    }

    /**
     * Must follow a finished check(); it downloads whatever that check left in mDownloadLibraries.
     */
    public void download() {
        // With nothing to fetch, completion is reported at once, on the calling thread, without
        // touching the network.
        if( mDownloadLibraries.size() > 0 ) {
            // a task runs once, so a later download, such as a retry, takes a new one
            if( mDownloadTask.getStatus() == AsyncTask.Status.FINISHED )
                mDownloadTask = new DownloadTask(mDownloadTask.context);
            mDownloadTask.execute();
        } else {
            if( mListener != null )
                mListener.onDownloadComplete();
        }
    }

    /**
     * Context.getDir creates the directory if needed and returns a path private to the app; it is
     * static so other code can find the libraries without an instance.
     */
    public static String getLibraryPath(Context context) {
        return context.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath();
    }

    public int getDownloadCount() {
        return mDownloadLibraries.size();
    }

    /**
     * Sums the sizes SizeChecker stored, logging each entry; before SizeChecker runs, or for
     * entries it found no match for, the sizes add 0.
     */
    public int getDownloadTotalSize() {
        int nTotal = 0;

        Iterator<LibraryInfo> iterator = mDownloadLibraries.iterator();
        while( iterator.hasNext() ){
            LibraryInfo info = iterator.next();

            Log.d( TAG, String.format( "Library Name %s Size %d", info.mLibraryName, info.mLibrarySize ) );

            nTotal  += info.mLibrarySize;
        }

        return nTotal;
    }

    /**
     * Builds one versioned name for each of the five libraries from the CPU, the Android level and
     * the given versions, and adds each name whose stored files fail checkFile to
     * mDownloadLibraries.
     */
    private void checkVersion( String strServerVersion, String strPlayVersion, String strCacheVer, String strStorageVer, String strFFmpegVer  ) throws Exception {

        String strSoName = "libBratetixMediaServer_";
        CpuInfo cpuinfo = CpuInfo.getInstance();
        // Keeps only the first word of the lowercased CPU name, so a name such as "arm64
        // something" becomes "arm64".
        String strCpuName = cpuinfo.getCpuName().toLowerCase();
        if( strCpuName.indexOf(' ') > 0 ) {
            strCpuName = strCpuName.substring( 0, strCpuName.indexOf(' ') );
        }
        if( strCpuName.compareTo( "x86" ) == 0 ) {
            strSoName += "x86_";
        } else if( strCpuName.compareTo( "arm64" ) == 0 ) {
            strSoName += "arm64_";
        } else if( strCpuName.compareTo( "arm" ) == 0 ) {
            strSoName += "arm_";
        } else {
            // This first block throws before any entry is added, so on an unsupported CPU the list
            // stays empty and ValidateChecker reports onUnSupportDevice.
            throw new Exception( "NotSupportedException" );
        }
        // For example an arm64 release check gives libBratetixMediaServer_arm64_1.4.14r.
        strSoName += strServerVersion;
        if( checkFile( strSoName ) == false ) {
            LibraryInfo info = new LibraryInfo();
            info.mLibraryName = strSoName;
            mDownloadLibraries.add( info );
        }

        strSoName = "libBratetixPlayer_";
        if( strCpuName.compareTo( "x86" ) == 0 ) {
            strSoName += "x86_";
        } else if( strCpuName.compareTo( "arm64" ) == 0 ) {
            strSoName += "arm64_";
        } else if( strCpuName.compareTo( "arm" ) == 0 ) {
            strSoName += "arm_";
        } else {
            throw new Exception( "NotSupportedException" );
        }
        // Player builds differ by Android level: API 17 and below use ics, 18 jb, 19 kk and
        // anything newer l, so API 21 on arm gives libBratetixPlayer_arm_l_1.8.17r.
        if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            strSoName += "ics_";
        } else if( Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
            strSoName += "jb_";
        } else if( Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT ) {
            strSoName += "kk_";
        } else {
            strSoName += "l_";
        }
        strSoName += strPlayVersion;
        if( checkFile( strSoName ) == false ) {
            LibraryInfo info = new LibraryInfo();
            info.mLibraryName = strSoName;
            mDownloadLibraries.add( info );
        }

        // Only x86, arm64 and arm get past the throws above, so the else branch here and in the
        // storage block covers arm.
        strSoName = "libBratetixPlayer_CacheManager_";
        if( strCpuName .compareTo( "x86" ) == 0 ) {
            strSoName += "x86_";
        } else if( strCpuName.compareTo( "arm64") == 0 ) {
            strSoName += "arm64_";
        } else {
            strSoName += "arm_";
        }
        strSoName += strCacheVer;
        if( checkFile( strSoName ) == false ) {
            LibraryInfo info = new LibraryInfo();
            info.mLibraryName = strSoName;
            mDownloadLibraries.add( info );
        }

        strSoName = "libStorageMgr_";
        if( strCpuName.compareTo( "x86" ) == 0 ) {
            strSoName += "x86_";
        } else if( strCpuName.compareTo( "arm64") == 0 ) {
            strSoName += "arm64_";
        } else {
            strSoName += "arm_";
        }
        strSoName += strStorageVer;
        if( checkFile( strSoName ) == false ) {
            LibraryInfo info = new LibraryInfo();
            info.mLibraryName = strSoName;
            mDownloadLibraries.add( info );
        }

        // On arm the ffmpeg build depends on CPU features, preferring neon, then vfp, then plain
        // v6; for example a neon device gives libffmpeg_neon_1.2.
        strSoName = "libffmpeg_";
        if( strCpuName.compareTo( "x86" ) == 0 ) {
            strSoName += "x86_";
        } else if( strCpuName.compareTo( "arm64") == 0 ) {
            strSoName += "arm64_";
        } else if( strCpuName.compareTo( "arm" ) == 0 ) {
            if( cpuinfo.hasFeature( "neon" ) ) {
                strSoName += "neon_";
            } else if( cpuinfo.hasFeature( "vfp" ) ) {
                strSoName += "v6_vfp_";
            } else {
                strSoName += "v6_";
            }
        }
        // The version is always the text after the last underscore, which SizeChecker and
        // DownloadTask rely on when they split the name.
        strSoName += strFFmpegVer;
        if( checkFile( strSoName ) == false ) {
            LibraryInfo info = new LibraryInfo();
            info.mLibraryName = strSoName;
            mDownloadLibraries.add( info );
        }
    }

    /**
     * Returns true only when both the versioned .md5 file and the fixed-name .so exist and the
     * .so's MD5 equals the first 32 characters of the .md5 file; any read error counts as a failed
     * check.
     */
    private boolean checkFile(String strSoName) {
        boolean isSuccess = false;
        // The .md5 file carries the full versioned name while the .so does not, so a new version
        // finds no .md5 file and is downloaded again even if an older .so is present.
        File md5File = new File(mStoredLibPath + "/" + strSoName + ".md5");
        File soFile;

        // The CacheManager prefix is tested before the shorter libBratetixPlayer prefix, since
        // every CacheManager name also starts with libBratetixPlayer.
        if( strSoName.startsWith("libBratetixMediaServer") == true ) {
            soFile = new File(mStoredLibPath + "/libBratetixMediaServer.so");
        } else if( strSoName.startsWith( "libBratetixPlayer_CacheManager" ) == true ) {
            soFile = new File(mStoredLibPath + "/libBratetixPlayer_CacheManager.so");
        } else if( strSoName.startsWith( "libBratetixPlayer" ) == true ) {
            soFile = new File(mStoredLibPath + "/libBratetixPlayer.so");
        } else if( strSoName.startsWith( "libStorageMgr" ) == true ) {
            soFile = new File(mStoredLibPath + "/libStorageMgr.so");
        } else if( strSoName.startsWith( "libffmpeg" ) == true ) {
            soFile = new File(mStoredLibPath + "/libffmpeg.so");
        } else {
            soFile = new File(mStoredLibPath + "/" + strSoName + ".so");
        }
        if( md5File.exists() == false ) {
            Log.d( TAG, strSoName + " --> md5 file(" + md5File.getAbsolutePath() + ") not exist!!");
        } else if( soFile.exists() == false ) {
            Log.d( TAG, strSoName +" --> so file(" + soFile.getAbsolutePath() + ") not exist!!");
        } else {
            // Only 32 characters are read, so the stored checksum must start the file; anything
            // after them is ignored.
            char[] szBuffer = new char[32];
            BufferedReader reader = null;
            try {
                reader = new BufferedReader( new FileReader( md5File ) );
                reader.read( szBuffer, 0, 32 );

                String strMd5 = new String( szBuffer );
                // The comparison is an exact string match, so the case and format of the .md5 file
                // must match what Utils.getFileMD5 returns.
                String strActualMd5 = Utils.getFileMD5( soFile );

                if( strActualMd5.equals( strMd5 ) == true )
                    isSuccess = true;
                else
                    Log.d( TAG, String.format( "%s .so checksum (%s) != .md5 {%s)", strSoName, strActualMd5, strMd5 ) );
            } catch( FileNotFoundException e ) {

            } catch( IOException e ) {

            } finally {
                try {
                    if( reader != null )
                        reader.close();
                } catch( IOException e ) { }
            }
        }

        return isSuccess;
    }

    /**
     * First stage of a check, run on the handler thread: signals that checking has begun, then
     * either finishes at once or hands off to SizeChecker.
     */
    private class ValidateChecker implements Runnable {
        @Override
        public void run() {
            if( mListener != null ) {
                mListener.onDownloadChecking();
            }

            try {
                // Runs the file and MD5 checks on the handler thread, so their cost is paid there.
                checkVersion( mServerVersion, mPlayVersion, mCacheVersion, mStorageVersion, mFFMpegVersion );

                // Every library passed its check, so no version file is fetched and
                // onDownloadCheckComplete is never sent.
                if( mDownloadLibraries.isEmpty() ) {
                    if( mListener != null )
                        mListener.onDownloadComplete();
                } else {
                    // the version file is fetched off the UI thread; SizeChecker posts its
                    // callbacks back to mHandler
                    new Thread(mSizeChecker).start();
                }

            } catch( Exception e ) {
                // Any exception from checkVersion lands here, the unsupported CPU case included,
                // and is reported as an unsupported device.
                if( mListener != null )
                    mListener.onUnSupportDevice();
            }
        }
		
	};

    /**
     * Shared error callback posted from SizeChecker; it calls the listener without a null check,
     * so it is posted only after mListener was found non-null.
     */
    private final Runnable mDownloadError = new Runnable() {
        public void run() {
            mListener.onDownloadError();
        }
    };

    /**
     * Second stage, run on its own thread: downloads the JSON version file, finds the size of each
     * pending library for this device, and posts the totals to the handler.
     */
    private class SizeChecker implements Runnable {
        @Override
        public void run() {
            // The file name carries AAR_VERSION, giving for example
            // <server>/sdk_2017.09.04_r1.version.
            String strDownUrl = String.format("%s/sdk_%s.version", mFileServer, AAR_VERSION );

            Log.d(TAG, "Check Library : " + strDownUrl);

            HttpURLConnection urlConnection = null;
            InputStream input = null;
            OutputStream output = null;

            try {
                URL url = new URL(strDownUrl);
				
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                // Any status other than 200 ends the stage with a posted onDownloadError and no
                // size results.
                if( urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK ) {
                    if( mListener != null ) {
                        mHandler.post(mDownloadError);

                        Log.e(TAG, String.format("Version File(%s) Download Error : %d", strDownUrl, urlConnection.getResponseCode() ) );
                    }
                    return;
                }

                input = urlConnection.getInputStream();

                // Each chunk of up to 256 bytes is decoded to text on its own and appended to the
                // result.
                byte data[] = new byte[256];
                int count;
                String strResult = "";

                // 파일 다운로드
                while ((count = input.read(data)) != -1) {
                    String strData = new String( data, 0, count );
                    strResult +=  strData;
                }

                // Line breaks are removed before the whole text is parsed as one JSON object.
                strResult = strResult.replaceAll( "\r", "");
                strResult = strResult.replaceAll( "\n", "");

                CpuInfo cpuinfo = CpuInfo.getInstance();
                String strCpuName = cpuinfo.getCpuName().toLowerCase();
                if( strCpuName.indexOf(' ') > 0 ) {
                    strCpuName = strCpuName.substring( 0, strCpuName.indexOf( ' ' ) );
                }

                // strCpuKey picks entries for server, cache, player and storage; strCpuFeatureKey
                // picks ffmpeg entries, where arm splits into neon, v6_vfp and v6 exactly as in
                // checkVersion.
                String strCpuKey = "";
                String strCpuFeatureKey = "";
                if( strCpuName.compareTo( "x86" ) == 0 ) {
                    strCpuKey = "x86";
                    strCpuFeatureKey = "x86";
                } else if( strCpuName.compareTo( "arm64" ) == 0 ) {
                    strCpuKey = "arm64";
                    strCpuFeatureKey = "arm64";
                } else {
                    strCpuKey= "arm";
                    if( cpuinfo.hasFeature( "neon" ) ) {
                        strCpuFeatureKey = "neon";
                    } else if( cpuinfo.hasFeature( "vfp" ) ) {
                        strCpuFeatureKey = "v6_vfp";
                    } else {
                        strCpuFeatureKey = "v6";
                    }
                }

                // Same Android-level tags as checkVersion, used to pick the player size within its
                // CPU entry.
                String strOsKey = "";
                if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1 )
                    strOsKey = "ics";
                else if( Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 )
                    strOsKey = "jb";
                else if( Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT )
                    strOsKey = "kk";
                else
                    strOsKey = "l";

                // 파일 다운로드 완료
                JSONObject jsonObject = new JSONObject( strResult );
                // Each library is matched first by version, then by CPU, taking the first match at
                // each level; a missing JSON key throws and ends the stage with an error.
                Iterator<LibraryInfo> iterator = mDownloadLibraries.iterator();
                while( iterator.hasNext() ) {
                    final LibraryInfo info = iterator.next();
                    // For example libBratetixMediaServer_arm64_1.4.14r gives 1.4.14r, so the
                    // version file lists versions with their release or debug mark.
                    String strVersion = info.mLibraryName.substring( info.mLibraryName.lastIndexOf( '_' ) + 1 );
                    // Server sizes sit at server[version].cpu[type].size.
                    if( info.mLibraryName.startsWith( "libBratetixMediaServer" ) ) {
                        JSONArray jsonVersions = jsonObject.getJSONArray( "server" );
                        Log.d( TAG, "Server Info : " + jsonVersions );

                        for( int i = 0; i < jsonVersions.length(); i++ ) {
                            JSONObject jsonState = jsonVersions.getJSONObject( i );
                            if( jsonState.getString( "version" ).equals( strVersion ) ) {
                                JSONArray jsonCpus = jsonState.getJSONArray( "cpu" );
                                for( int j = 0; j < jsonCpus.length(); j++ ) {
                                    JSONObject jsonCpu = jsonCpus.getJSONObject( j );
                                    if( jsonCpu.getString( "type" ).equals( strCpuKey ) ) {
                                        info.mLibrarySize = jsonCpu.getInt( "size" );

                                        break;
                                    }
                                }

                                break;
                            }
                        }
                    } else if( info.mLibraryName.startsWith("libBratetixPlayer_CacheManager") ) {
                        // Checked before the player branch because CacheManager names also start
                        // with libBratetixPlayer; sizes sit at cache[version].cpu[type].size.
                        JSONArray jsonVersions = jsonObject.getJSONArray( "cache" );
                        Log.d( TAG, "CacheManager Info : " + jsonVersions );

                        for( int i = 0; i < jsonVersions.length(); i++ ) {
                            JSONObject jsonState = jsonVersions.getJSONObject( i );
                            if( jsonState.getString( "version" ).equals( strVersion ) ) {
                                JSONArray jsonCpus = jsonState.getJSONArray( "cpu" );
                                for( int j = 0; j < jsonCpus.length(); j++ ) {
                                    JSONObject jsonCpu = jsonCpus.getJSONObject( j );
                                    if( jsonCpu.getString( "type").equals( strCpuKey ) ) {
                                        info.mLibrarySize = jsonCpu.getInt( "size" );

                                        break;
                                    }
                                }

                                break;
                            }
                        }

                    } else if( info.mLibraryName.startsWith( "libBratetixPlayer" ) ) {
                        // Player sizes go one level deeper, to
                        // player[version].cpu[type].info[os].size, since each CPU has a build per
                        // Android level.
                        JSONArray jsonVersions = jsonObject.getJSONArray( "player" );
                        Log.d(TAG, "Player Info : " + jsonVersions);

                        for( int i = 0; i < jsonVersions.length(); i++ ) {
                            JSONObject jsonState = jsonVersions.getJSONObject( i );
                            if( jsonState.getString( "version" ).equals( strVersion ) ) {
                                JSONArray jsonCpus = jsonState.getJSONArray( "cpu" );
                                for( int j = 0; j < jsonCpus.length(); j++ ) {
                                    JSONObject jsonCpu = jsonCpus.getJSONObject( j );
                                    if( jsonCpu.getString( "type" ).equals( strCpuKey ) ) {
                                        JSONArray jsonInfos = jsonCpu.getJSONArray( "info" );

                                        for( int k = 0; k < jsonInfos.length(); k++ ) {
                                            JSONObject jsonOs = jsonInfos.getJSONObject( k );
                                            if( jsonOs.getString( "os" ).equals( strOsKey ) ) {
                                                info.mLibrarySize = jsonOs.getInt( "size" );

                                                break;
                                            }
                                        }

                                        break;
                                    }
                                }

                                break;
                            }
                        }
                    } else if( info.mLibraryName.startsWith("libStorageMgr") ) {
                        // Storage versions carry no release or debug mark, so they match the plain
                        // version strings in the storage array.
                        JSONArray jsonVersions = jsonObject.getJSONArray( "storage" );
                        Log.d( TAG, "StorageManager Info : " + jsonVersions );

                        for( int i = 0; i < jsonVersions.length(); i++ ) {
                            JSONObject jsonState = jsonVersions.getJSONObject( i );
                            if( jsonState.getString( "version").equals( strVersion ) ) {
                                JSONArray jsonCpus = jsonState.getJSONArray( "cpu" );
                                for( int j = 0; j < jsonCpus.length(); j++ ) {
                                    JSONObject jsonCpu = jsonCpus.getJSONObject( j );
                                    if( jsonCpu.getString("type" ).equals( strCpuKey ) ) {
                                        info.mLibrarySize = jsonCpu.getInt( "size" );

                                        break;
                                    }
                                }

                                break;
                            }
                        }
                    } else if( info.mLibraryName.startsWith( "libffmpeg" ) ) {
                        // ffmpeg entries are keyed by the feature key, so an arm device with neon
                        // looks for type neon rather than arm.
                        JSONArray jsonVersions = jsonObject.getJSONArray( "ffmpeg" );
                        Log.d( TAG, "FFMpeg Info : " + jsonVersions );

                        for( int i = 0; i < jsonVersions.length(); i++ ) {
                            JSONObject jsonState = jsonVersions.getJSONObject( i );
                            if( jsonState.getString( "version" ).equals( strVersion ) ) {
                                JSONArray jsonCpus = jsonState.getJSONArray( "cpu" );
                                for( int j = 0; j < jsonCpus.length(); j++ ) {
                                    JSONObject jsonCpu = jsonCpus.getJSONObject( j );
                                    if( jsonCpu.getString( "type" ).equals( strCpuFeatureKey ) ) {
                                        info.mLibrarySize = jsonCpu.getInt( "size" );

                                        break;
                                    }
                                }

                                break;
                            }
                        }
                    }
                }

                if( mListener != null ) {
                    // Count and total are taken on this thread and captured as finals, so the
                    // posted callback reports the values as they were here.
                    final int nSize = getDownloadCount(), nTotalSize = getDownloadTotalSize();
                    mHandler.post(new Runnable() {
                        public void run() {
                            mListener.onDownloadCheckComplete( nSize, nTotalSize );
                        }
                    });
                }
            } catch (Exception e) {
                // Covers connection, read and JSON errors alike; each is posted as
                // onDownloadError.
                e.printStackTrace();
                if( mListener != null ) {
                    mHandler.post(mDownloadError);
                }
            } finally {
                // The output stream is never opened in this stage, so only the input stream and
                // connection are released here.
                try {
                    if(output != null)
                        output.close();
                    if(input != null)
                        input.close();
                } catch( IOException e ) { }

                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }
    }

    /**
     * Third stage: fetches the .md5 and then the .so of each pending library into mStoredLibPath,
     * stopping at the first failure; the execute() arguments are not used.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
 
        public DownloadTask(Context context) {
            this.context = context;	
        }
 
        @Override
        protected String doInBackground(String... libraries) {
            // One connection and stream pair is reused for each file; the finally block closes and
            // nulls them before the next file.
            HttpURLConnection urlConnection = null;
            InputStream input = null;
            OutputStream output = null;

            // Runs on the worker thread, not the main thread.
            if( mListener != null ) {
                mListener.onDownloadStart();
            }

            // The .md5 file is saved before its .so, so checkFile can verify the pair on the next
            // check.
            String strExtList[] = { ".md5", ".so" };

            // 1-based number of the library whose .so is being fetched, reported as the first
            // progress value.
            int idx = 1;
            Iterator<LibraryInfo> iterator = mDownloadLibraries.iterator();
            while( iterator.hasNext() ) {
                final LibraryInfo info = iterator.next();

                for( String strExt : strExtList ) {
                    try {
                        // URLs take the form <server>/<kind>/<version dir>/<versioned name><ext>.
                        String strDownUrl = mFileServer;

                        // version directory; server, cache and player names drop their trailing release/debug mark
                        if( info.mLibraryName.startsWith( "libBratetixMediaServer" ) ) {
                            strDownUrl += "/server/";
                            // Drops the last character of the version, so
                            // libBratetixMediaServer_arm_1.4.14r is fetched from /server/1.4.14/.
                            strDownUrl += (info.mLibraryName.substring(info.mLibraryName.lastIndexOf('_') + 1, info.mLibraryName.length() - 1) + "/");
                        } else if( info.mLibraryName.startsWith("libBratetixPlayer_CacheManager") ) {
                            strDownUrl += "/cache/";
                            strDownUrl += (info.mLibraryName.substring(info.mLibraryName.lastIndexOf('_') + 1, info.mLibraryName.length() - 1) + "/");
                        } else if( info.mLibraryName.startsWith("libBratetixPlayer") ) {
                            strDownUrl += "/player/";
                            strDownUrl += (info.mLibraryName.substring(info.mLibraryName.lastIndexOf('_') + 1, info.mLibraryName.length() - 1) + "/");
                        } else if( info.mLibraryName.startsWith("libStorageMgr") ) {
                            strDownUrl += "/storage/";
                            // Storage and ffmpeg versions have no mark, so their whole version
                            // text is the directory, such as /ffmpeg/1.2/.
                            strDownUrl += (info.mLibraryName.substring( info.mLibraryName.lastIndexOf('_') + 1 ) + "/");
                        } else if( info.mLibraryName.startsWith("libffmpeg") ) {
                            strDownUrl += "/ffmpeg/";
                            strDownUrl += (info.mLibraryName.substring( info.mLibraryName.lastIndexOf('_') + 1 ) + "/");
                        }
                        strDownUrl += info.mLibraryName;
                        strDownUrl += strExt;

                        URL url = new URL(strDownUrl);

                        urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.connect();

                        Log.d(TAG, strDownUrl + " Connect " + urlConnection.getResponseCode() );
                        // expect HTTP 200 OK, so we don't mistakenly save error report
                        // instead of the file
                        if( urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK ) {
                            // Ends the whole task without fetching the remaining files; the
                            // message reaches onPostExecute as an error.
                            return "Server returned HTTP " + urlConnection.getResponseCode() + " " + urlConnection.getResponseMessage() + ":" + strDownUrl;
                        }

                        // HttpURLConnection returns -1 when the server sends no length, and
                        // progress is then not published.
                        int fileLength = urlConnection.getContentLength();

                        input = urlConnection.getInputStream();

                        // The .md5 keeps the versioned name while the .so is saved under the fixed
                        // name that checkFile and the loader look for, overwriting any older
                        // build.
                        String strFName = null;
                        if( strExt.contains(".md5") )
                            strFName = mStoredLibPath + "/" + info.mLibraryName + strExt;
                        else {
                            if( info.mLibraryName.startsWith("libBratetixMediaServer") )
                                strFName = mStoredLibPath + "/libBratetixMediaServer.so";
                            else if( info.mLibraryName.startsWith("libBratetixPlayer_CacheManager") )
                                strFName = mStoredLibPath + "/libBratetixPlayer_CacheManager.so";
                            else if( info.mLibraryName.startsWith("libBratetixPlayer") )
                                strFName = mStoredLibPath + "/libBratetixPlayer.so";
                            else if( info.mLibraryName.startsWith("libStorageMgr") )
                                strFName = mStoredLibPath + "/libStorageMgr.so";
                            else if( info.mLibraryName.startsWith("libffmpeg") )
                                strFName = mStoredLibPath + "/libffmpeg.so";
                            else
                                strFName = mStoredLibPath + "/" + info + strExt;
                        }
                        Log.d( TAG, String.format( "Download:%s Saved:%s", strDownUrl, strFName ) );
                        // FileOutputStream truncates an existing file, so a new download fully
                        // replaces it.
                        output = new FileOutputStream(strFName);
                        Log.d( TAG, "open file:" + output );

                        byte data[] = new byte[4096];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            // allow canceling
                            if (isCancelled()) {
                                input.close();
                                Log.d(TAG, "canceled");
                                // A cancelled AsyncTask calls onCancelled instead of
                                // onPostExecute, so this path sends no listener callback.
                                return null;
                            }
                            total += count;
                            // publishing the progress....
                            if( strExt.contains( ".so" ) ) {
                                if (fileLength > 0) // only if total length is known
                                    publishProgress(idx, (int) (total * 100 / fileLength));
                            }
                            output.write(data, 0, count);
                        }

                        // Counted only after a .so finishes, so each library's .md5 and .so share
                        // one number.
                        if( strExt.contains( ".so" ) )
                            idx++;
                    } catch (Exception e) {
                        // Here onDownloadError is sent from the worker thread, and the returned
                        // text also makes onPostExecute report a failure.
                        e.printStackTrace();

                        if( mListener != null )
                            mListener.onDownloadError();

                        return e.toString();
                    } finally {
                        // Runs after every file, success or failure, so the next file starts with
                        // fresh streams and connection.
                        try {
                            if (output != null) {
                                output.close();
                                output = null;
                            }

                            if (input != null) {
                                input.close();
                                input = null;
                            }
                        } catch (IOException ignored) {
                        }

                        if (urlConnection != null) {
                            urlConnection.disconnect();
                            urlConnection = null;
                        }
                    }
                }
            }

            // A null result means every file was saved and becomes onDownloadComplete.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            if( mListener != null ) {
                mListener.onDownloadProgress(progress[0], progress[1]);
            }
        }

        /**
         * Runs on the main thread with the text from doInBackground: null is success, any other
         * value is a failure message.
         */
        @Override
        protected void onPostExecute(String result) {
            if( mListener != null ) {
                if(result != null ) {
                    // Above API level 23 any download failure is reported as an unsupported
                    // device; on 23 and below it is logged and reported as onDownloadError.
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        mListener.onUnSupportDevice();
                    }
                    else {
                        Log.d(TAG, "Check Error : " + result);
                        mListener.onDownloadError();
                    }
                } else {
                    mListener.onDownloadComplete();
                }
            }
        }	
    }
}
