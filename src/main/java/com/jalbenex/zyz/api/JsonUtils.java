/*
 * Wraps one shared Gson instance that turns objects into JSON text and back, and builds OkHttp
 * request bodies from that JSON or from a file. getJson reads a bundled asset file into one
 * string, so asset JSON can be parsed with the same fromJson methods.
 */
package com.jalbenex.zyz.api;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonUtils {

    private static Gson mGson = new Gson();

    public static Gson getInstance(){
        return mGson;
    }

    public static <T> T fromJson(String json, Class<T> clazz) throws JsonSyntaxException {
        // Null or empty input returns null without calling Gson, while malformed text still throws
        // JsonSyntaxException.
        if(TextUtils.isEmpty(json))return null;

        return mGson.fromJson(json, clazz);
    }

    /**
     * Takes a reflective Type so that generic targets, such as a list of entities, keep their
     * element type.
     */
    public static <T> T fromJson(String json, Type type) throws JsonSyntaxException {
        if(TextUtils.isEmpty(json))return null;
        return mGson.fromJson(json,type);
    }

    public static String toJson(Object object){
        if(object == null)return null;
        return mGson.toJson(object);
    }

    public static RequestBody jsonToBody(String jsonStr){
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    public static RequestBody jsonToBody(Object obj){
        // toJson gives null for a null object, so in that case RequestBody.create receives a null
        // string.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(obj));
    }

    public static RequestBody parseRequestBody(File file) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    /**
     * For example, key "file" and filename "a.png" give file"; filename="a.png, which reads as
     * "file"; filename="a.png" once a header wraps it in quotes.
     */
    public static String parseMapKey(String key, String filename){
        return key+"\"; filename=\"" + filename;
    }

    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();

        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            // readLine strips line breaks, so the lines are joined with nothing between them. An
            // IOException is printed, and whatever was read so far is returned, which is empty if
            // the asset could not be opened.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}
