/*
 * Checks that SdkReflectLoader returns the two plug-in implementations and the same object on
 * every call. It also checks that the loader returns null when the plug-in classes cannot be
 * found. For the second check it loads a separate copy of SdkReflectLoader through a class loader
 * that refuses every class whose name ends in SdkImp.
 */
package com.alrerix.uc;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alrerix.clogic.in.helper.plugin.mdid.SWMdidSdkImp;
import com.alrerix.clogic.in.helper.plugin.qiyu.SWQiyuSdkImp;
import com.alrerix.uc.reflect.SdkReflectLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SdkReflectLoaderTest {

    @Test
    public void loadsEachPlugInOnceAndCachesIt() {
        assertTrue(SdkReflectLoader.getQiyuSdk() instanceof SWQiyuSdkImp);
        assertSame(SdkReflectLoader.getQiyuSdk(), SdkReflectLoader.getQiyuSdk());
        assertTrue(SdkReflectLoader.getMdidSdk() instanceof SWMdidSdkImp);
        assertSame(SdkReflectLoader.getMdidSdk(), SdkReflectLoader.getMdidSdk());
    }

    @Test
    public void answersNullWhileAPlugInIsAbsent() throws Exception {
        final String loaderName = SdkReflectLoader.class.getName();
        // Loads only SdkReflectLoader child-first. This loader defines its own copy of the class
        // from the parent's bytes, so that copy starts with empty statics and resolves the classes
        // it refers to through this loader. Names ending in SdkImp throw ClassNotFoundException,
        // as if the plug-ins were absent, and every other name goes to the parent.
        ClassLoader withoutPlugIns = new ClassLoader(getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.endsWith("SdkImp")) {
                    throw new ClassNotFoundException(name);
                }
                if (!name.equals(loaderName)) {
                    return super.loadClass(name, resolve);
                }
                // findLoadedClass returns the copy already defined, since defining the same name
                // twice in one loader throws LinkageError.
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] bytes = in.readAllBytes();
                        loaded = defineClass(name, bytes, 0, bytes.length);
                    } catch (java.io.IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
                return loaded;
            }
        };
        // The methods are found and invoked reflectively on the copy with a null receiver because
        // they are static. The SdkReflectLoader the rest of the test uses is left untouched.
        Class<?> loader = withoutPlugIns.loadClass(loaderName);
        assertNull(loader.getMethod("getQiyuSdk").invoke(null));
        assertNull(loader.getMethod("getMdidSdk").invoke(null));
    }
}
