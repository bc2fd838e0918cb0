/*
 * Pins ParamSec's signing helpers: the key order, key casing, null handling and URL encoding of
 * formatUrlMap under both flag settings, and the lower-case hex form of its MD5 and SHA-256
 * digests.
 */
package com.torrino.sjmdsp.net.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ParamSecTest {

    @Test
    public void formatUrlMapSortsByKeyAndEncodesAsAsked() {
        Map<String, String> map = new HashMap<>();
        map.put("b", "x y&z");
        map.put("Sign_Type", "md5");
        map.put("a", null);
        // Keys sort by their original case, so Sign_Type (capital S) comes before a and b. With
        // both flags true, keys are lower-cased and values URL-encoded (space to +, & to %26).
        // With both false, neither happens. A null value becomes empty in both forms.
        assertEquals("sign_type=md5&a=&b=x+y%26z", ParamSec.formatUrlMap(map, true, true));
        assertEquals("Sign_Type=md5&a=&b=x y&z", ParamSec.formatUrlMap(map, false, false));
    }

    @Test
    public void digestsAreLowerCaseHex() {
        // Known digests of "abc", expected in lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ParamSec.getMD5("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", ParamSec.getSHA256StrJava("abc"));
    }
}
