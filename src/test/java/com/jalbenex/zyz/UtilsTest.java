/*
 * Checks the api helpers under Robolectric. It covers SPUtils storing objects as hex text and its
 * login flag, and JsonUtils parsing, writing request bodies and reading assets. It also covers
 * ObjUtil's emptiness test across strings, arrays, collections, maps and Android sparse
 * containers.
 */
package com.jalbenex.zyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.collection.SimpleArrayMap;

import com.google.gson.reflect.TypeToken;
import com.jalbenex.zyz.api.CommonRequestBean;
import com.jalbenex.zyz.api.JsonUtils;
import com.jalbenex.zyz.api.ObjUtil;
import com.jalbenex.zyz.api.SPUtils;
import com.jalbenex.zyz.enitty.SiliaoEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.RequestBody;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void spUtilsKeepsObjectsAsHexAndTheLogin() {
        SPUtils sp = SPUtils.getInstance();
        ArrayList<String> rows = new ArrayList<>(Arrays.asList("a", "饲料"));
        sp.saveObject("rows", rows);
        String hex = sp.getString("rows");
        // saveObject stores the serialized object as uppercase hex, which getString can read back
        // as plain text.
        assertTrue(hex.matches("[0-9A-F]+"));
        assertEquals(rows, sp.readObject("rows"));
        // readObject still accepts the hex with surrounding spaces and lowercase digits.
        sp.setString("rows", " " + hex.toLowerCase() + " ");
        assertEquals(rows, sp.readObject("rows"));
        // A non-hex digit, an odd digit count as in ABC, and a missing key all yield null rather
        // than an exception.
        sp.setString("bad", "0G");
        assertNull(sp.readObject("bad"));
        sp.setString("bad", "ABC");
        assertNull(sp.readObject("bad"));
        assertNull(sp.readObject("none"));

        // isLogin follows the stored uid. removePreference clears every key, so the rows saved
        // above are gone too and getSetData finds nothing under rows.
        sp.setString("uid", "u1");
        assertTrue(sp.isLogin());
        sp.removePreference();
        assertFalse(sp.isLogin());
        assertTrue(sp.getSetData("rows", false).isEmpty());
    }

    @Test
    public void jsonUtilsParsesWritesAndReadsAssets() throws Exception {
        // Null or empty JSON yields null rather than an exception, and toJson(null) yields null.
        assertNull(JsonUtils.fromJson(null, SiliaoEntity.class));
        assertNull(JsonUtils.fromJson("", new TypeToken<List<String>>() { }.getType()));
        assertNull(JsonUtils.toJson(null));
        assertEquals(Arrays.asList("a", "b"), JsonUtils.fromJson("[\"a\",\"b\"]", new TypeToken<List<String>>() { }.getType()));

        CommonRequestBean bean = new CommonRequestBean();
        bean.setM("getFeed");
        RequestBody body = JsonUtils.jsonToBody(bean);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals("application/json; charset=utf-8", body.contentType().toString());
        // Gson leaves out null fields, so only m and the int fields, 0 by default, are written.
        assertEquals("{\"m\":\"getFeed\",\"num\":0,\"page\":0}", buffer.readUtf8());

        // parseMapKey builds a multipart key that carries the file name inside the name
        // parameter's quotes.
        assertEquals("file\"; filename=\"a.png", JsonUtils.parseMapKey("file", "a.png"));
        // feed.json comes from the test assets; a missing asset yields an empty string instead of
        // an error.
        String json = JsonUtils.getJson(RuntimeEnvironment.getApplication(), "feed.json");
        assertEquals("{\"num\": 42}", json);
        assertEquals(42, JsonUtils.fromJson(json, SiliaoEntity.class).getNum());
        assertEquals("", JsonUtils.getJson(RuntimeEnvironment.getApplication(), "missing.json"));
    }

    @Test
    public void objUtilTellsEmptyContainers() {
        SparseArray<String> sparse = new SparseArray<>();
        sparse.put(1, "a");
        SimpleArrayMap<String, String> map = new SimpleArrayMap<>();
        map.put("a", "b");
        // Null, an empty string, a zero-length array, and each empty collection, map and sparse
        // container type all count as empty.
        for (Object empty : new Object[]{null, "", new int[0], new ArrayList<>(), Collections.emptyMap(),
                new SimpleArrayMap<>(), new SparseArray<>(), new SparseBooleanArray(), new SparseIntArray(),
                new SparseLongArray(), new LongSparseArray<>()}) {
            assertTrue(String.valueOf(empty), ObjUtil.isEmpty(empty));
        }
        // A single space counts as not empty, so strings are judged by length without trimming. A
        // plain new Object() is none of the container types and also counts as not empty.
        for (Object full : new Object[]{" ", new int[1], Arrays.asList(1), Collections.singletonMap(1, 1), map, sparse, new Object()}) {
            assertTrue(String.valueOf(full), ObjUtil.isNotEmpty(full));
        }
    }
}
