package com.bytedance.ttgame.module.database;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.bytedance.ttgame.module.database.api.EncryptionMark;
import com.bytedance.ttgame.module.database.api.NeedEncryption;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import timber.log.Timber;

/**
 * Encryption at rest of the DAO entities: the text fields marked NeedEncryption are written as
 * cipher text and read back as plain text; the EncryptionMark field tells which state a row is in.
 */
public class GsdkDb {

    private static final String TAG = "GsdkDb";

    /**
     * Encrypts the entity arguments in place, then runs the DAO method.
     */
    public static Object operateEncryptMethod(Method method, Object[] args, Object dao)
            throws IllegalAccessException, InvocationTargetException {
        // A null args array means a no-argument method. Each argument is changed in place, so the
        // caller's objects hold cipher text once this returns.
        if (args != null) {
            for (Object arg : args) {
                crypt(arg, true);
            }
        }
        return args == null ? method.invoke(dao) : method.invoke(dao, args);
    }

    /**
     * Runs the DAO method and decrypts the entities it gives, one or a list, or those a LiveData
     * delivers.
     */
    @SuppressWarnings("unchecked")
    public static Object operateDecryptMethod(Object[] args, Method method, Object dao)
            throws IllegalAccessException, InvocationTargetException {
        // The entities are decrypted only after the DAO call returns.
        Object result = args == null ? method.invoke(dao) : method.invoke(dao, args);
        if (result instanceof LiveData) {
            // A LiveData is wrapped, so each value it delivers is decrypted when observed rather
            // than now.
            return Transformations.map((LiveData<Object>) result, GsdkDb::decrypt);
        }
        return decrypt(result);
    }

    private static Object decrypt(Object result) {
        // Only a List is walked item by item. Any other result goes to crypt as one object, which
        // skips it unless its class carries NeedEncryption.
        if (result instanceof List) {
            for (Object item : (List<?>) result) {
                crypt(item, false);
            }
        } else {
            crypt(result, false);
        }
        return result;
    }

    private static void crypt(Object entity, boolean encrypt) {
        if (entity == null || !entity.getClass().isAnnotationPresent(NeedEncryption.class)) {
            return;
        }
        Field mark = null;
        // Only fields declared on the entity's own class are searched. If several boolean fields
        // carry EncryptionMark, the last one found is used.
        for (Field field : entity.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(EncryptionMark.class) && field.getType() == boolean.class) {
                mark = field;
            }
        }
        // Without a boolean mark the row's state cannot be told, so the entity is left as it is.
        if (mark == null) {
            return;
        }
        try {
            mark.setAccessible(true);
            // Only rows in the other state are changed, so nothing is encrypted twice.
            if (mark.getBoolean(entity) == encrypt) {
                return;
            }
            for (Field field : entity.getClass().getDeclaredFields()) {
                if (!field.isAnnotationPresent(NeedEncryption.class) || field.getType() != String.class) {
                    continue;
                }
                field.setAccessible(true);
                String value = (String) field.get(entity);
                // Null and empty values are kept as they are and never turned into cipher text.
                if (!TextUtils.isEmpty(value)) {
                    field.set(entity, encrypt ? AesCbcUtils.encrypt(value) : AesCbcUtils.decrypt(value));
                }
            }
            // Reached only if no field threw. Errors are logged below and never thrown to the DAO
            // caller.
            mark.setBoolean(entity, encrypt);
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "%s of %s failed", encrypt ? "encryption" : "decryption", entity.getClass().getSimpleName());
        }
    }
}
