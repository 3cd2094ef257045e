/*
 * Splits the text after the first '?' of a URI string on '&' into key/value pairs, keeping every
 * value of a repeated key in the order it appears. parse builds the instance and its map once, and
 * the getters only read that map, handing back new collections so callers cannot change it. Keys
 * and values are kept exactly as written, with no decoding.
 */
package com.bratetix.sdk.media.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BratetixUri {
    private static final String TAG = BratetixUri.class.getSimpleName();

    Map<String, List<String>> mQueryMaps;

    /**
     * A null uri throws NullPointerException at the first indexOf call.
     */
    public static BratetixUri parse(String uri) {
        BratetixUri bratetixUri = new BratetixUri();
        bratetixUri.mQueryMaps = new HashMap<String, List<String>>();

        // A '?' at index 0 does not count, so "?a=1" and a string without '?' both give an empty
        // map.
        if (uri.indexOf('?') > 0) {
            String paramstring = uri.substring(uri.indexOf('?') + 1);

            String strings[] = paramstring.split("&");
            for (String keyvalue : strings) {
                String key, value;

                // Splits at the first '=' only, so "a=b=c" gives key "a" and value "b=c", while
                // "=x" (an '=' at index 0) becomes key "=x" with value "".
                if (keyvalue.indexOf('=') > 0) {
                    key = keyvalue.substring(0, keyvalue.indexOf('='));
                    value = keyvalue.substring(keyvalue.indexOf('=') + 1);
                } else {
                    key = keyvalue;
                    value = "";
                }

                if (!bratetixUri.mQueryMaps.containsKey(key)) {
                    bratetixUri.mQueryMaps.put(key, new ArrayList<String>());
                }

                Log.d(TAG, String.format("parse '%s' --> '%s'", key, value));

                bratetixUri.mQueryMaps.get(key).add(value);
            }
        }

        return bratetixUri;
    }

    public Set<String> getQueryParameterNames() {
        Set<String> keySet = new HashSet<String>();
        keySet.addAll(mQueryMaps.keySet());
        
        return keySet;
    }

    public String getQueryParameter(String key) {
        if (mQueryMaps.containsKey(key)) {
            // Returns the first value of the key, so "?a=1&a=2" gives "1"; a key written without
            // '=' gives "".
            return mQueryMaps.get(key).get(0);
        }

        return null;
    }

    public List<String> getQueryParameters(String key) {
        List <String> keyValues = new ArrayList<String>();

        if (mQueryMaps.containsKey(key)) {
            keyValues.addAll(mQueryMaps.get(key));
        }

        return keyValues;
    }
}
