/*
 * Base type for API objects built from JSON, plus static helpers that read typed values out of a
 * JSONObject and write values back. jsonParseOptional and jsonParseMandatory report a type
 * mismatch or a missing key through a shared BoolRef flag, while the json*Field helpers just
 * return null. fromJson fills the identifier and the paging fields (from, to, total, next and
 * previous URLs) and returns this, and subclasses build on it. jsonParseCollection builds typed
 * lists by instantiating a class and calling its fromJson for each array element. Equality and
 * list removal go by iden.
 */
package io.zang.spaces.api;

import android.text.TextUtils;
import android.util.Log;

import com.jaltatia.spaces.util.ObjectsKt;
import com.briveza.extra.BoolRef;
import com.briveza.log.UcLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import util.DateUtil;

/**
 * Базовый класс API-объектов, с помощью которого типизируются
 * сетевые (JSON) объекты и в приложении.
 * <p/>
 * <p>Упрощенная семантика по разбору JSON.
 * <p/>Если элемент JSON есть, но не совпадает по типу с ожидаемым — ошибка.
 */
public class LoganObject implements LoganPageable {
    public static final String LM_MEMBER_TYPE_USER    = "userId";
    public static final String LM_ANONYMOUS_TYPE_USER = "anonymousId";

    /**
     * Identity string taken once at construction; toString computes it again instead of reading
     * this field.
     */
    protected final String  ID = ObjectsKt.getObjectIdentity(this);
    public          String  iden;

    public String  zNextUrl;
    public String  zPrevUrl;
    /**
     * from, to and total are -1 after fromJson when the JSON lacks them.
     */
    public int     from;
    public int     to;
    public int     total;
    public int     zRev;

    /**
     * Sets ref when jSrc is present but lacks key, then defers to jsonParseOptional; a missing key
     * thus yields null with ref set, whereas the optional variant yields null with ref untouched.
     */
    public static <T> T jsonParseMandatory(
            JSONObject jSrc,
            String key,
            Class<T> cls,
            /* OUT */BoolRef ref
    ) {
        if(ref != null && jSrc != null && !jSrc.has(key))
            ref.val = true;
        return jsonParseOptional(jSrc, key, cls, ref);
    }

    public static <T> T tryCast(Object o, Class<T> cls) {
        return o == null ? null : cls.cast(o);
    }

    public static <T> T jsonParseOptional(
            JSONObject jSrc,
            String key,
            Class<T> cls,
            /* OUT */BoolRef ref
    ) {
        // With a flag supplied, a null source is reported as failure and null is returned.
        if(jSrc == null && ref != null) {
            ref.val = true;
            return null;
        }

        final Object opt = jSrc.opt(key);
        // An absent key or JSON null yields null without touching ref; only a present value of an
        // unconvertible type sets it.
        if(opt != null) {
            if(JSONObject.NULL.equals(opt))
                return null;

            if(cls.isInstance(opt))
                return cls.cast(opt);

            // Integer and Long are converted into each other; narrowing a Long keeps its low 32
            // bits, so 4294967297L read as Integer gives 1.
            if(cls == Integer.class && (opt instanceof Long))
                return cls.cast((int)(long)(Long)opt);

            if(cls == Long.class && (opt instanceof Integer))
                return cls.cast((long)(int)(Integer)opt);

            if(ref != null)
                ref.val = true;
        }
        return null;
    }

    /**
     * Same conversions as jsonParseOptional but with no failure report: a missing key, JSON null
     * or a type mismatch all return null.
     */
    public static <T> T jsonField(JSONObject json, String key, Class<T> tClass) {
        final Object v = jsonObjectField(json, key);
        if(v == null || JSONObject.NULL.equals(v))
            return null;
        if(tClass.isInstance(v))
            return tClass.cast(v);
        if(tClass == Integer.class && (v instanceof Long))
            return tClass.cast((int)(long)(Long)v);
        if(tClass == Long.class && (v instanceof Integer))
            return tClass.cast((long)(int)(Integer)v);
        return null;
    }

    /**
     * Maps both an absent key and JSONObject.NULL to null, so callers test a single value.
     */
    public static Object jsonObjectField(final JSONObject o, final String key) {
        final Object v = o.opt(key);
        return v == null
        ? null
        : JSONObject.NULL.equals(v)
        ? null
        : v
                ;
    }

    /**
     * Only an actual Boolean counts; a string such as "true" or a number yields null.
     */
    public static Boolean jsonBooleanField(final JSONObject o, final String key) {
        final Object a = o.opt(key);
        return (a instanceof Boolean)
        ? (Boolean)a
        : null
                ;
    }

    public static boolean optionalBooleanOrFalse(final JSONObject o, final String key) {
        Boolean a = jsonBooleanField(o, key);
        return a != null && a.booleanValue();
    }

    /**
     * Exact Integer only; unlike jsonField, a Long value is not converted and gives null.
     */
    public static Integer jsonIntegerField(JSONObject o, String key) {
        final Object a = o.opt(key);
        return (a instanceof Integer)
        ? (Integer)a
        : null
                ;
    }

    public static String jsonStringField(JSONObject o, String key) {
        Object a = jsonObjectField(o, key);
        return (a instanceof String)
        ? (String)a
        : null
                ;
    }

    public static JSONArray jsonArrayField(JSONObject parent, String key) {
        return jsonField(parent, key, JSONArray.class);
    }

    public static JSONObject jsonDictField(final JSONObject parent, final String key) {
        return jsonField(parent, key, JSONObject.class);
    }

    /**
     * When oTo implements ILoganObjectSafeAssignable, safeAssignKeepMissed(oFrom) is called on it
     * first; the result is oTo, or oFrom when oTo is null.
     */
    static public <Z> Z SAFE_ASSIGN(Z oFrom, Z oTo) {
        if (oTo instanceof ILoganObjectSafeAssignable) {
            ((ILoganObjectSafeAssignable)oTo).safeAssignKeepMissed(oFrom);
        }
        return (oTo != null) ? oTo : oFrom;
    }

    protected <Z> Z NORMAL_ASSIGN(Z oFrom, Z oTo) {
        return oTo;
    }

    @Override
    public String getNextUrl() {
        return zNextUrl;
    }

    /**
     * Joining does nothing at this level: other is ignored and this is returned; LoganTopics
     * overrides it to merge lists.
     */
    @Override
    public <T> T join(T other) {
        return (T)this;
    }

    public JSONObject toJson() { return toJsonWithFlags(0); }
    /**
     * Flag bit for toJsonWithFlags that leaves out the id keys.
     */
    public static final int LO2JSON_NOID = 1;

    /**
     * A null obj is stored as JSONObject.NULL so the key is still written; any exception from put
     * is logged at debug level and dropped, and dst is returned either way so calls can chain.
     */
    static public JSONObject jsonPutSafe(JSONObject dst, String key, Object obj) {
        try {
            dst.put(key, obj == null
                           ? JSONObject.NULL
                           : obj
            );
        } catch (Exception ex) {
            Log.d("LoganAPI", "jsonPutSafe", ex);
        }
        return dst;
    }

    public JSONObject toJsonWithFlags(int flags) {
        final JSONObject j = new JSONObject();
        // The identifier goes under both "id" and "_id"; with flags 1 the result is an empty
        // object.
        if((flags & LO2JSON_NOID) == 0) {
            jsonPutSafe(j, "id", iden);
            jsonPutSafe(j, "_id", iden);
        }
        return j;
    }

    public static Date jsonDateField(final JSONObject o, final String name) {
        final Object v = o.opt(name);
        if(v == null)
            return null;
        if(v == JSONObject.NULL)
            return null;

        // A present value that is not a string, or a string the DateUtil parser rejects, is logged
        // as an error and read as null, the same as a missing field.
        if(!(v instanceof String)) {
            // <FAIL>
            UcLog.e("jsonDateField", "jsonDateField error for " + name + ", recognized class: " + v);
            return null;
        }

        final Date d = DateUtil.dateFromISO8601String((String) v);

        if(d == null) {
            // <FAIL>
            UcLog.e("jsonDateField", "jsonDateField error for " + name + ", string: " + v);
            return null;
        }
        return d;
    }

    /**
     * All-or-nothing: a missing array, a non-object element, an element whose class cannot be
     * instantiated, or one whose fromJson returns null makes the whole result null. An empty array
     * gives an empty list.
     */
    protected static <T extends LoganObject> List<T> jsonParseCollection(JSONObject jSrc, String collKey, Class<? extends T> nestedClass) {
        JSONArray dataArray = jSrc.optJSONArray(collKey);

        if(dataArray == null) {
            // <FAIL>
            UcLog.w("jsonParseCollection", "[E] parseCollection error for " + collKey + ": no such field in JSON");
            return null;
        }

        List<T> newList = new ArrayList<>(dataArray.length());

        for(int i=0; i < dataArray.length(); i++) {
            JSONObject cutJson = dataArray.optJSONObject(i);

            if(cutJson == null) {
                // <FAIL>
                UcLog.e("jsonParseCollection", "[E] parseCollection error for " + collKey + " (json #"+i+")");
                return null;
            }

            T elem;
            try {
                // A fresh instance is created per element, so nestedClass needs an accessible
                // no-argument constructor.
                elem = nestedClass.newInstance().fromJson(cutJson);
            } catch (Exception ignored) {
                UcLog.ex(ignored);
                elem = null;
            }

            if(elem == null) {
                // <FAIL>
                UcLog.e("jsonParseCollection", "[E] parseCollection error for " + collKey + " (item #"+i+")");
                return null;
            }

            newList.add(elem);
        }

        return newList;
    }

    @Override
    public <T extends LoganPageable> T fromJson(JSONObject jSrc) {
        if(jSrc == null)
            return null;

        // The flag is never reset here, so once any read sets it, every later check returns null.
        final BoolRef fail = new BoolRef(false);

        String  lId     = jsonParseOptional(jSrc, "_id"      , String.class, fail);
        if(fail.val)
            return null;

        // No check follows this read: a non-string targetId leaves the flag set and the check
        // after "from" rejects the object. A non-empty targetId replaces _id as the identifier.
        String  lTid    = jsonParseOptional(jSrc, "targetId"      , String.class, fail);
        if(!TextUtils.isEmpty(lTid)) {
            lId = lTid;
        }

        Integer from    = jsonParseOptional(jSrc, "from"     , Integer.class, fail);
        if(fail.val)
            return null;

        Integer to      = jsonParseOptional(jSrc, "to"       , Integer.class, fail);
        if(fail.val)
            return null;

        String nextUrl = jsonParseOptional(jSrc, "nextPageUrl", String.class, fail);
        if(fail.val)
            return null;

        String prevUrl = jsonParseOptional(jSrc, "previousPageUrl", String.class, fail);
        if(fail.val)
            return null;

        Integer total = jsonParseOptional(jSrc, "total", Integer.class, fail);
        if(fail.val)
            return null;

        // Fields are assigned only after every read succeeded, so a rejected JSON leaves this
        // object unchanged.
        this.iden       = lId;
        this.from =  (from == null) ? -1 : from;
        this.to =    (to   == null) ? -1 : to;
        // Empty page URLs are stored as null, so getNextUrl returns null both for an absent and
        // for an empty link.
        this.zNextUrl = (nextUrl != null) && (nextUrl.length() > 0) ? nextUrl : null;
        this.zPrevUrl = (prevUrl != null) && (prevUrl.length() > 0) ? prevUrl : null;
        this.total = total != null ? total : -1;

        return (T)this;
    }

    public boolean isEqualToId(String guid) {
        // Null-safe: two objects whose iden are both null compare as equal.
        return Objects.equals(guid, iden);
    }

    /**
     * True for the same instance or a matching iden; false for null.
     */
    public boolean isEqualTo(LoganObject other) {
        return other != null && (other == this || isEqualToId(other.iden));
    }

    @Override
    public String toString() {
        return iden == null
            ? ObjectsKt.getObjectIdentity(this)
            : (ObjectsKt.getObjectIdentity(this) + ": " + iden)
            ;
    }

    /**
     * Removes only the first element that matches by isEqualTo and returns it; elements that are
     * not LoganObject are skipped, and null is returned when nothing matches or lst is null.
     */
    public LoganObject removeFrom(List lst) {
        if(lst == null)
            return null;

        for(int i=0; i < lst.size(); i++) {
            Object item = lst.get(i);

            if(item instanceof  LoganObject) {
                LoganObject candidate = (LoganObject) item;
                if(isEqualTo(candidate)) {
                    lst.remove(i);
                    return candidate;
                }
            }
        }

        return null;
    }
}
