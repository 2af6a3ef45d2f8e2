/*
 * Checks that UserDao's values outlive a simulated restart. restart() drops the framework's cached
 * SharedPreferences, so the store's file is read again. It also defines UserDao's class anew in a
 * child class loader, and the new class's INSTANCE is then reached only by reflection. One test
 * writes every value and compares all getters; the other empties the file and reads the defaults.
 */
package com.zenbenor.seofast;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.gson.Gson;
import com.zenbenor.seofast.app.entity.UserInfoBean;
import com.zenbenor.seofast.app.net.UserDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** UserDao's values survive a restart, which reads the store's file again into a new UserDao. */
public class StoredStateTest extends AppTestBase {

    @Test
    public void aRestartReadsBackEveryValueWritten() throws Exception {
        UserDao dao = UserDao.INSTANCE;
        // nanoTime makes each value differ from what an earlier run stored, and each boolean is
        // flipped for the same reason, so a getter that ignores the file would fail.
        long t = System.nanoTime();
        dao.setUserToken("token" + t);
        dao.setUserId("id" + t);
        dao.setOaId("oa" + t);
        dao.setCityName("成都" + t);
        dao.setCityId((int) t);
        dao.setAdTime(t);
        dao.setLogin(!dao.isLogin());
        dao.setFirstLogin(!dao.getFirstLogin());
        dao.setPermissionAuth(!dao.getPermissionAuth());
        dao.setPermissionLocation(!dao.getPermissionLocation());
        dao.setPermissionStorage(!dao.getPermissionStorage());
        dao.setNoticeSetting(!dao.getNoticeSetting());
        dao.setMessageSetting(!dao.getMessageSetting());
        UserInfoBean info = new UserInfoBean();
        info.setNickName("name" + t);
        dao.setUserInfo(info);

        Object fresh = restart();
        int read = 0;
        for (Method m : UserDao.class.getDeclaredMethods()) {
            // Only no-argument methods named get or is plus a capital letter count: getUserToken
            // and isLogin do, and a getter taking a parameter does not.
            if (m.getParameterCount() > 0 || !m.getName().matches("(get|is)[A-Z].*")) continue;
            Object before = m.invoke(dao), after = fresh.getClass().getMethod(m.getName()).invoke(fresh);
            // Both sides go through Gson so that objects such as UserInfoBean compare by their
            // fields rather than by identity; the getter's name labels any failure.
            assertEquals(m.getName(), new Gson().toJson(before), new Gson().toJson(after));
            read++;
        }
        // Fifteen getters must have been compared, so a getter the name filter misses, or a newly
        // added one, changes this count.
        assertEquals(15, read);
    }

    @Test
    public void anEmptyStoreGivesTheDefaults() throws Exception {
        // commit empties the file that MMKV's values are kept in before restart reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("mmkv.default", Context.MODE_PRIVATE).edit().clear().commit();
        Object fresh = restart();
        assertEquals("VISIT_TOKEN_PLACEHOLDER", get(fresh, "getUserToken"));
        assertEquals("0", get(fresh, "getUserId"));
        assertEquals("重庆", get(fresh, "getCityName"));
        assertEquals(1, get(fresh, "getCityId"));
        assertEquals(true, get(fresh, "getFirstLogin"));
        assertEquals(false, get(fresh, "isLogin"));
        assertEquals(false, get(fresh, "getPermissionAuth"));
        assertEquals(0L, get(fresh, "getAdTime"));
        assertNull(((UserInfoBean) get(fresh, "getUserInfo")).getNickName());
    }

    /**
     * Reflection is needed because casting the fresh instance to UserDao would throw
     * ClassCastException, since its class comes from another loader.
     */
    private static Object get(Object dao, String getter) throws Exception {
        return dao.getClass().getMethod(getter).invoke(dao);
    }

    /** A new process: the store's file is read again, and UserDao is loaded anew from its class file. */
    private static Object restart() throws Exception {
        // Clearing the static cache makes the next getSharedPreferences load the file anew. If the
        // cache stayed, the old in-memory values would be returned and nothing would be read from
        // the file.
        Field cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
        cache.setAccessible(true);
        cache.set(null, null);
        String name = UserDao.class.getName();
        ClassLoader parent = UserDao.class.getClassLoader();
        ClassLoader loader = new ClassLoader(parent) {
            @Override
            protected synchronized Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                // Every other class goes to the parent, so only UserDao is defined again while the
                // classes it uses stay shared.
                if (!n.equals(name)) return super.loadClass(n, resolve);
                // A second request returns the class already defined, because defining the same
                // name twice in one loader throws LinkageError.
                Class<?> c = findLoadedClass(n);
                if (c != null) return c;
                try (InputStream in = parent.getResourceAsStream(n.replace('.', '/') + ".class")) {
                    byte[] b = in.readAllBytes();
                    return defineClass(n, b, 0, b.length);
                } catch (java.io.IOException e) {
                    throw new ClassNotFoundException(n, e);
                }
            }
        };
        Class<?> fresh = loader.loadClass(name);
        assertNotSame(UserDao.class, fresh);
        return fresh.getField("INSTANCE").get(null);
    }
}
