/*
 * Turns an OkHttp response into the object JsonCallback asks for, choosing a parser from the
 * target type. convertResponse sends a parameterized type to parseParameterized, a plain class to
 * parseClass and any other Type to parseType. When neither type nor clazz is set, the type comes
 * from a subclass's generic superclass. Each parser returns null for a missing body, and
 * BaseResponse with a Void argument is read through OtherResponse.
 */
package com.pelsaren.weizhoudao.http.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.pelsaren.weizhoudao.bean.response.BaseResponse;
import com.pelsaren.weizhoudao.bean.response.OtherResponse;
import com.pelsaren.weizhoudao.utils.GsonUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public JsonConverter() {
    }

    public JsonConverter(Type type) {
        this.type = type;
    }

    public JsonConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws IOException,
            JSONException {
        // The no-argument constructor depends on this branch, so it works only for a subclass that
        // fixes T.
        if (type == null) {
            if (clazz != null) return parseClass(response, clazz);
            Type genType = getClass().getGenericSuperclass();
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            return parseParameterized(response, parameterizedType);
        }
        if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        }
        // Reached for types that are neither classes nor parameterized, such as generic arrays or
        // wildcards.
        return parseType(response, type);
    }

    private T parseClass(Response response, Class<?> cls) throws IOException, JSONException {
        if (cls == null) return null;
        T convert;
        ResponseBody body = response.body();

        if (body == null) return null;

        JsonReader jsonReader = new JsonReader(body.charStream());

        // String, JSONObject and JSONArray read the whole body as text; every other class goes
        // through GsonUtils.
        if (cls == String.class) {
            return (T) body.string();
        } else if (cls == JSONObject.class) {
            return (T) new JSONObject(body.string());
        } else if (cls == JSONArray.class) {
            return (T) new JSONArray(body.string());
        } else {
            convert = GsonUtils.fromJson(jsonReader, cls);
        }
        response.close();

        return convert;
    }

    private T parseType(Response response, Type type) {
        if (type == null) return null;
        T convert;
        ResponseBody body = response.body();

        if (body == null) return null;

        JsonReader jsonReader = new JsonReader(body.charStream());
        convert = GsonUtils.fromJson(jsonReader, type);

        response.close();
        return convert;
    }

    private T parseParameterized(Response response, ParameterizedType type) {

        if (type == null) return null;
        T convert;
        ResponseBody body = response.body();

        if (body == null) return null;

        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();
        Type typeArgument = type.getActualTypeArguments()[0];


        // Generic types other than BaseResponse, such as List<NewOrderbean>, are read as a whole
        // with their full type.
        if (rawType != BaseResponse.class) {
            convert = GsonUtils.fromJson(jsonReader, type);
            response.close();
            return convert;
        } else {
            // For BaseResponse<Void>, the JSON is parsed as OtherResponse and converted with
            // toBaseResponse, so callers still receive a BaseResponse.
            if (typeArgument == Void.class) {
                OtherResponse otherResponse = GsonUtils.fromJson(jsonReader, OtherResponse.class);
                response.close();
                //noinspection unchecked
                convert = (T) otherResponse.toBaseResponse();
                return convert;
            } else {
                // Parsing with the full type lets Gson read the nested type argument, for example
                // UserInfo for BaseResponse<UserInfo>.
                BaseResponse baseResponse = GsonUtils.fromJson(jsonReader, type);
                response.close();
                //noinspection unchecked
                convert = (T) baseResponse;
                return convert;
            }
        }

    }

}
