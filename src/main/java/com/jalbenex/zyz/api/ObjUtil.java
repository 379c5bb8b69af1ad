/*
 * Decides whether a value counts as empty: null, zero-length text, or an array, collection, map,
 * or Android sparse or array-map container with no entries. isNotEmpty is its negation, and
 * callers use it both on strings such as stored ids and on response entities.
 */
package com.jalbenex.zyz.api;

import android.os.Build;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ObjUtil {
    public static boolean isEmpty(Object obj){
        if (obj == null) return true;

        // Any CharSequence, such as a StringBuilder, is judged by the length of its toString form.
        if ((obj instanceof CharSequence) && (obj.toString().length() == 0)) return true;

        // Array.getLength accepts any array type, so primitive arrays work too.
        if (obj.getClass().isArray()) return Array.getLength(obj) == 0;

        if ((obj instanceof Collection)) return ((Collection)obj).isEmpty();

        if ((obj instanceof Map)) return ((Map)obj).isEmpty();

        if ((obj instanceof SimpleArrayMap)) return ((SimpleArrayMap)obj).isEmpty();

        if ((obj instanceof SparseArray)) return ((SparseArray)obj).size() == 0;

        if ((obj instanceof SparseBooleanArray)) return ((SparseBooleanArray)obj).size() == 0;

        if ((obj instanceof SparseIntArray)) return ((SparseIntArray)obj).size() == 0;

        // SparseLongArray exists only from API 18, so the version check runs first.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) && ((obj instanceof SparseLongArray))) return ((SparseLongArray)obj).size() == 0;
        if ((obj instanceof LongSparseArray)) {
            return ((LongSparseArray)obj).size() == 0;
        }

        // An object of any other type, such as a response entity, reaches here and yields false,
        // so it counts as not empty.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && ((obj instanceof LongSparseArray)) && (((LongSparseArray)obj).size() == 0);

    }

    public static boolean isNotEmpty(Object obj){
        return !isEmpty(obj);
    }
}
